/*
 * Shows a full-screen overlay dialog in which GuideView highlights three screen regions passed in
 * as Rect arguments. The dialog closes only through the guide's confirm button. The fragment
 * strips the title and background from the dialog window, tints the inflated view, hands the rects
 * to GuideView and consumes the back key. GuideView is released in onDestroy.
 */
package com.altevia.gfb.main.home;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.solvano.lib.view.GuideView;
import com.altevia.gfb.R;

public class GuideDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {
	private GuideView guideView;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle has to run before the dialog is created for the fullscreen theme to apply;
		// below KitKat the default dialog style stays.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setStyle(STYLE_NORMAL, android.R.style.Theme_NoTitleBar_Fullscreen);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Window window = getDialog().getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setOnKeyListener(this);
		View view = inflater.inflate(R.layout.fragment_main_guide, (ViewGroup) window.findViewById(android.R.id.content),
				false);
		// A transparent window background plus MATCH_PARENT size lets the overlay cover the whole
		// screen instead of the default dialog frame.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Alpha 0x7D (125 of 255) gives a roughly half-opaque black behind the guide.
			view.setBackgroundColor(Color.parseColor("#7D000000"));
		}

		// The caller must supply arguments holding Rect parcelables under "msg", "wallet" and
		// "recommendation".
		Bundle arguments = getArguments();
		Rect msgRect = arguments.getParcelable("msg");
		Rect walletRect = arguments.getParcelable("wallet");
		Rect recommendationRect = arguments.getParcelable("recommendation");

		guideView = (GuideView) view.findViewById(R.id.guideview);
		guideView.setRect(msgRect, walletRect, recommendationRect);
		guideView.setConfirmClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	public void onDestroy() {
		guideView.release();
		super.onDestroy();
	}

	@Override
	public boolean onKey(DialogInterface dialog, int args, KeyEvent event) {
		// Returning true for the back key consumes both its down and up events, so back cannot
		// dismiss the dialog; other keys get default handling.
		return args == KeyEvent.KEYCODE_BACK;
	}
}
