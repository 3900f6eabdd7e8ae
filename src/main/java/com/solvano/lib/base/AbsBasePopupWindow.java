/*
 * PopupWindow-backed WindowViewHolder that inflates a layout, builds a focusable popup sized from
 * layout params, and dims the owning activity's window. Four constructors funnel into one,
 * defaulting to wrap-content size and outside-touchable true. initPopupWindow runs from the
 * constructor: it calls the subclass initView, then dims the window and adds a dismiss listener
 * that restores full opacity. Showing the popup is left to callers through getPopupWindow.
 */
package com.solvano.lib.base;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public abstract class AbsBasePopupWindow implements WindowViewHolder {
    PopupWindow popupWindow;
    View contentView;
    Activity activity;
    boolean outsideTouchable;
    ViewGroup.LayoutParams layoutParams;

    @Override
    public View findViewAndSetText(@IdRes int id,String text) {
        return findTextView(id,text);
    }

    public AbsBasePopupWindow(Activity activity, @LayoutRes int resource, ViewGroup.LayoutParams params, boolean outsideTouchable){
        this.activity = activity;
        // Inflated into a throwaway FrameLayout with attach set to true, so contentView is that
        // FrameLayout wrapping the layout and the XML root's layout params take effect.
        contentView = LayoutInflater.from(activity).inflate(resource,new FrameLayout(activity),true);
        this.outsideTouchable = outsideTouchable;
        this.layoutParams = params;
        initPopupWindow();
    }

    public AbsBasePopupWindow(Activity activity, @LayoutRes int resource, ViewGroup.LayoutParams layoutParams){
        this(activity,resource,layoutParams,true);
    }

    public AbsBasePopupWindow(Activity activity, @LayoutRes int resource,boolean outsideTouchable){
        this(activity,resource,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT),outsideTouchable);

    }

    public AbsBasePopupWindow(Activity activity, @LayoutRes int resource){
        this(activity,resource,true);
    }


    /**
     * 初始化PopupWindow
     */
    public void initPopupWindow(){
        // The last argument makes the popup focusable; width and height come from layoutParams,
        // WRAP_CONTENT for the shorter constructors.
        popupWindow = new PopupWindow(contentView, layoutParams.width, layoutParams.height, true);
        initView(this);
        // The flag is applied as given: passing true makes the popup outside-touchable.
        popupWindow.setOutsideTouchable(outsideTouchable);
        final Window window = activity.getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        // The activity is dimmed to half opacity as soon as the popup is built, even before it is
        // shown.
        attributes.alpha = 0.5f;
        window.setAttributes(attributes);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Changes the same attributes object captured above and reapplies it, bringing
                // opacity back to full on dismiss.
                attributes.alpha = 1f;
                window.setAttributes(attributes);
            }
        });
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

    }

    public abstract void initView(WindowViewHolder holder);

    /**
     * Only affects size if initPopupWindow runs again, because the constructor has already built
     * the popup.
     */
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    @Override
    public Dialog getDialog() {
        return null;
    }

    @Override
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    @Override
    public <T extends View> T findViewById(@IdRes int id) {
        return (T)contentView.findViewById(id);
    }
    @Override
    public <T extends View>T findViewWithClick(@IdRes int id, View.OnClickListener listener) {
        View view = findViewById(id);
        view.setOnClickListener(listener);
        return (T)view;
    }

    public TextView findTextView(@IdRes int id, String text) {
        TextView textView = (TextView)findViewById(id);
        textView.setText(text);
        return textView;
    }


    /**
     * Click callback that receives the popup along with the clicked view.
     */
    public interface OnClickListener{
        void onClick(PopupWindow window,View view);
    }

    public interface PpwLisenter {

        void onAction();

    }
}
