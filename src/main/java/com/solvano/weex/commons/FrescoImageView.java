/*
 * A SimpleDraweeView that Weex's image component renders into. It holds its WXImage weakly,
 * forwards touches to a registered Weex gesture listener, and reports a natural size.
 * FrescoImageAdapter writes that size straight into the public naturalWidth and naturalHeight
 * fields, which stay 0 until an image has loaded.
 */
package com.solvano.weex.commons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.taobao.weex.ui.component.WXImage;
import com.taobao.weex.ui.view.IRenderResult;
import com.taobao.weex.ui.view.IRenderStatus;
import com.taobao.weex.ui.view.gesture.WXGesture;
import com.taobao.weex.ui.view.gesture.WXGestureObservable;

import java.lang.ref.WeakReference;

public class FrescoImageView extends SimpleDraweeView implements WXImage.Measurable,IRenderResult<WXImage>,IRenderStatus<WXImage>,WXGestureObservable{

    private WXGesture gestureListener;
    private boolean animated = false;
    private boolean enabled = true;
    private boolean loaded;
    /**
     * Held weakly so the view does not keep the component alive.
     */
    private WeakReference<WXImage> componentRef;
    /**
     * Written directly by FrescoImageAdapter, first from Fresco's intermediate ImageInfo and then
     * from the Glide-decoded bitmap.
     */
    public int naturalWidth;
    public int naturalHeight;

    public FrescoImageView(Context context) {
        super(context);
    }

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrescoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FrescoImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public void registerGestureListener(WXGesture wxGesture) {
        this.gestureListener = wxGesture;
    }

    @Override
    public WXGesture getGestureListener() {
        return gestureListener;
    }

    /**
     * super runs first, so the view's own touch handling always happens. Its result is ORed with
     * the gesture listener's, so the event counts as consumed if either one handles it.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        if (gestureListener != null) {
            result |= gestureListener.onTouch(this, event);
        }
        return result;
    }

    /**
     * Each call replaces the previous reference.
     */
    @Override
    public void holdComponent(WXImage wxImage) {
        this.componentRef = new WeakReference<WXImage>(wxImage);
    }

    /**
     * Returns null before holdComponent is called, or once the component has been
     * garbage-collected.
     */
    @Nullable
    @Override
    public WXImage getComponent() {
        return componentRef != null ? componentRef.get() : null;
    }

    @Override
    public void setImageRequest(ImageRequest request) {
        super.setImageRequest(request);
    }

    /**
     * Returns 0 until the adapter has set a size.
     */
    @Override
    public int getNaturalWidth() {
        return naturalWidth;
    }

    @Override
    public int getNaturalHeight() {
        return naturalHeight;
    }

}
