package com.solvano.lib.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * A radio group whose buttons may sit at any depth below it (a tab bar puts each button in its
 * own frame with an icon). At most one button is checked.
 * <p>
 * A tap on an unchecked button first asks {@link OnCheckedChangeListener#hookCheckedChanged};
 * when that returns true the tap is refused and the checked button stays. {@link #check(int)}
 * from code is never hooked. Each change of the checked button is reported once through
 * {@link OnCheckedChangeListener#onCheckedChanged}.
 */
public class ExRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ExRadioGroup group, @IdRes int checkedId);

        /**
         * @return true to refuse the user's switch to checkedId
         */
        boolean hookCheckedChanged(ExRadioGroup group, @IdRes int checkedId);
    }

    private int checkedId = View.NO_ID;
    /** True while the group itself changes button states, so the button listener stays out. */
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener childListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    if (protectFromCheckedChange) {
                        return;
                    }
                    if (!isChecked) {
                        // A radio button can only be unchecked by the group.
                        setButtonChecked(button, true);
                        return;
                    }
                    if (onCheckedChangeListener != null
                            && onCheckedChangeListener.hookCheckedChanged(ExRadioGroup.this, button.getId())) {
                        setButtonChecked(button, false);
                        return;
                    }
                    setCheckedId(button.getId());
                }
            };

    public ExRadioGroup(Context context) {
        super(context);
    }

    public ExRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An inflated child arrives with its own children already in it, so its buttons are found
     * here.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        watchButtons(child);
    }

    private void watchButtons(View view) {
        if (view instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) view;
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(childListener);
            if (button.isChecked() && button.getId() != checkedId) {
                setCheckedId(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                watchButtons(group.getChildAt(i));
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    /**
     * Checks the button with this id and unchecks the one before. Checking the checked button
     * again changes nothing and reports nothing.
     */
    public void check(@IdRes int id) {
        if (id == checkedId) {
            return;
        }
        View button = id == View.NO_ID ? null : findViewById(id);
        if (button instanceof CompoundButton) {
            setButtonChecked((CompoundButton) button, true);
        }
        setCheckedId(id);
    }

    @IdRes
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    private void setCheckedId(@IdRes int id) {
        if (checkedId != View.NO_ID && checkedId != id) {
            View previous = findViewById(checkedId);
            if (previous instanceof CompoundButton) {
                setButtonChecked((CompoundButton) previous, false);
            }
        }
        checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    private void setButtonChecked(CompoundButton button, boolean checked) {
        protectFromCheckedChange = true;
        button.setChecked(checked);
        protectFromCheckedChange = false;
    }
}
