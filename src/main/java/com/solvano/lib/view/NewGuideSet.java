package com.solvano.lib.view;

import android.content.Context;
import android.view.View;

import com.solvano.lib.utils.GuidePrefs;

/**
 * Runs home guide steps 1 to 6 in order. A step whose key is already marked shown is passed over
 * to the next one. A skip at any step ends the chain, so every path ends in exactly one
 * onClickConfirm.
 */
public class NewGuideSet {

	private Context mContext;
	/**
	 * When false, step 3 is passed over without its key being checked.
	 */
	private boolean isShowZero;
	
	public NewGuideSet(Context context, boolean isShowZero) {
		super();
		this.mContext = context;
		this.isShowZero = isShowZero;
	}
	
	private OnClickListener listener;

	public void setOnClickListener(OnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Set the listener before calling this. If every step is already marked, onClickConfirm fires
	 * synchronously inside this call.
	 */
	public void showNewGuide1() {

		if (!GuidePrefs.isGuideShown(mContext, "home_newGuide1")) {
			NewGuideDialog1 dialog = new NewGuideDialog1(mContext);
			dialog.setOnClickListener(new NewGuideDialog1.OnClickListener() {

				@Override
				public void onClickSkip(View v) {
					if (listener != null) {
						listener.onClickConfirm(v);
					}
				}

				@Override
				public void onClickOk(View v) {
					showNewGuide2();

				}
			});
			dialog.show();
		} else {
			showNewGuide2();
		}

	}
	
	private void showNewGuide2() {
		if (!GuidePrefs.isGuideShown(mContext,
				"home_newGuide2")) {
			NewGuideDialog2 dialog = new NewGuideDialog2(mContext);
			dialog.setOnClickListener(new NewGuideDialog2.OnClickListener() {
				@Override
				public void onClickOk(View v) {
					showNewGuide3();
				}

				@Override
				public void onClickSkip(View v) {
					if (listener != null) {
						listener.onClickConfirm(v);
					}
				}
			});
			dialog.show();
		}else{
			showNewGuide3();
		}

	}

	private void showNewGuide3() {
		// Step 3 is only part of the chain when isShowZero is true.
		if(!isShowZero){
			showNewGuide4();
			return;
		}
		
		if (!GuidePrefs.isGuideShown(mContext,
				"home_newGuide3")) {
			NewGuideDialog3 dialog = new NewGuideDialog3(mContext);
			dialog.setOnClickListener(new NewGuideDialog3.OnClickListener() {
				
				@Override
				public void onClickOk(View v) {
					showNewGuide4();
				}
				
				@Override
				public void onClickSkip(View v) {
					if (listener != null) {
						listener.onClickConfirm(v);
					}
				}
			});
			dialog.show();
		}else{
			showNewGuide4();
		}

	}

	private void showNewGuide4() {
		if (!GuidePrefs.isGuideShown(mContext,
				"home_newGuide4")) {
			NewGuideDialog4 dialog = new NewGuideDialog4(mContext);
			dialog.setOnClickListener(new NewGuideDialog4.OnClickListener() {
				@Override
				public void onClickOk(View v) {
					showNewGuide5();
				}

				@Override
				public void onClickSkip(View v) {
					if (listener != null) {
						listener.onClickConfirm(v);
					}
				}
			});
			dialog.show();
		}else{
			showNewGuide5();
		}
	}

	private void showNewGuide5() {
		if (!GuidePrefs.isGuideShown(mContext,
				"home_newGuide5")) {
			NewGuideDialog5 dialog = new NewGuideDialog5(mContext);
			dialog.setOnClickListener(new NewGuideDialog5.OnClickListener() {
				@Override
				public void onClickOk(View v) {
					showNewGuide6();
				}

				@Override
				public void onClickSkip(View v) {
					if (listener != null) {
						listener.onClickConfirm(v);
					}
				}
			});
			dialog.show();
		}else{
			showNewGuide6();
		}
	}
	
	private void showNewGuide6() {
		if (!GuidePrefs.isGuideShown(mContext,
				"home_newGuide6")) {
			NewGuideDialog6 dialog = new NewGuideDialog6(mContext);
			// Skip and ok both end the chain here, so callers cannot tell which was pressed.
			dialog.setOnClickListener(new NewGuideDialog6.OnClickListener() {
				
				@Override
				public void onClickSkip(View v) {
					if (listener != null) {
						listener.onClickConfirm(v);
					}
					
				}
				
				@Override
				public void onClickOk(View v) {
					if (listener != null) {
						listener.onClickConfirm(v);
					}
				}
			});
			dialog.show();
		}else{
			//新手引导6已显示过，直接确认
			if (listener != null) {
				// The view is null when no dialog was shown, so listener code must handle a null
				// argument.
				listener.onClickConfirm(null);
			}
		}
	}
	
	
	public interface OnClickListener {
		public void onClickConfirm(View v);
	}

}
