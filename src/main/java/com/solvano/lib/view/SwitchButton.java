package com.solvano.lib.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * On/off switch: a {@link SlideButton} seen as checked/unchecked. A tap toggles it and, once the
 * slide has finished, reports the new state; {@link #setChecked(boolean)} changes it silently.
 */
public class SwitchButton extends SlideButton {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton buttonView, boolean isChecked);
    }

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return isOpen();
    }

    public void setChecked(boolean checked) {
        setSwitchState(checked);
    }

    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        StateChangeLisenter(listener == null ? null : new SlideStateChangeLisenter() {
            @Override
            public void onChangeLisenter(boolean isOpen) {
                listener.onCheckedChanged(SwitchButton.this, isOpen);
            }
        });
    }
}
