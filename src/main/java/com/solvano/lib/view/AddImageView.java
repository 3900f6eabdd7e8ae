/*
 * Compound view for picking one image. It starts by showing an add prompt, and setImage swaps that
 * for a circle-cropped picture and a clear icon. Tapping the clear icon, wired through the
 * ButterKnife binding, restores the prompt and notifies the listener given to
 * setClearClickListener. The view's enabled state follows this: it is disabled while an image
 * shows and enabled when empty.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvano.lib.R;
import com.solvano.lib.R2;
import com.bumptech.glide.Glide;

public class AddImageView extends RelativeLayout {

    @BindView(R2.id.iv_image)
    ImageView mImageview;

    @BindView(R2.id.iv_clear)
    ImageView mClearview;

    @BindView(R2.id.tv_add_image)
    TextView mAddText;

    private View.OnClickListener mClearListener;

    public AddImageView(Context context) {
        this(context, null);
    }

    public AddImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated before ButterKnife.bind, because binding looks up iv_image,
        // iv_clear and tv_add_image among the inflated children.
        inflate(context, R.layout.item_view_add_picture, this);
        setBackground(ContextCompat.getDrawable(context, R.drawable.shape_round_f4f4f4));
        ButterKnife.bind(this);
    }

    public void setImage(String path) {
        mImageview.setVisibility(VISIBLE);
        mClearview.setVisibility(VISIBLE);
        mAddText.setVisibility(GONE);
        setEnabled(false);

        Glide.with(getContext())
                .asBitmap()
                .load(path)
                .circleCrop()
                .into(mImageview);
    }

    @OnClick(R2.id.iv_clear)
    void clearImage() {
        mImageview.setImageBitmap(null);
        mImageview.setVisibility(GONE);
        mClearview.setVisibility(GONE);
        mAddText.setVisibility(VISIBLE);
        setEnabled(true);

        // There is no null check here, so setClearClickListener must be called before the clear
        // icon can be tapped.
        mClearListener.onClick(AddImageView.this);
    }

    public void setClearClickListener(View.OnClickListener listener) {
        mClearListener = listener;
    }
}
