package com.solvano.lib.view;

import android.content.Context;
import android.view.View;

import com.solvano.lib.utils.GuidePrefs;

/**
 * Two-step person guide. Steps already marked are passed over, and every path ends in one
 * onClickConfirm.
 */
public class PersonGuideSet {

	private Context mContext;
	private boolean isShowZero;
	
	public PersonGuideSet(Context context, boolean isShowZero) {
		super();
		this.mContext = context;
		this.isShowZero = isShowZero;
	}
	
	private OnClickListener listener;

	public void setOnClickListener(OnClickListener listener) {
		this.listener = listener;
	}

	public void showNewGuide1() {

		if (!GuidePrefs.isGuideShown(mContext, "home_personGuide1")) {
			PersonGuideDialog1 dialog = new PersonGuideDialog1(mContext);
			dialog.setOnClickListener(new PersonGuideDialog1.OnClickListener() {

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
				"home_personGuide2")) {
			PersonGuideDialog2 dialog = new PersonGuideDialog2(mContext);
			dialog.setOnClickListener(new PersonGuideDialog2.OnClickListener() {
				// This is the last step, so ok and skip both end the chain.
				@Override
				public void onClickOk(View v) {
					if (listener != null) {
						listener.onClickConfirm(v);
					}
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
			if (listener != null) {
				// The view is null here because no dialog was shown.
				listener.onClickConfirm(null);
			}
		}

	}
	
	
	public interface OnClickListener {
		public void onClickConfirm(View v);
	}

}
