package com.solvano.lib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * MainActivity's tab bar: it checks the default tab from code, hears each change through
 * onCheckedChanged and refuses a logged-out user's tab tap through hookCheckedChanged. Each tab
 * button sits in its own frame, as in the tab bar.
 */
@RunWith(RobolectricTestRunner.class)
public class ExRadioGroupTest {

    private ExRadioGroup group;
    private RadioButton home;
    private RadioButton mine;
    private final List<Integer> changes = new ArrayList<>();
    private final List<Integer> hooked = new ArrayList<>();
    private boolean refuse;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        group = new ExRadioGroup(context);
        home = addTab(context, 11);
        mine = addTab(context, 22);
        group.setOnCheckedChangeListener(new ExRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ExRadioGroup g, int checkedId) {
                changes.add(checkedId);
            }

            @Override
            public boolean hookCheckedChanged(ExRadioGroup g, int checkedId) {
                hooked.add(checkedId);
                return refuse;
            }
        });
    }

    private RadioButton addTab(Context context, int id) {
        FrameLayout frame = new FrameLayout(context);
        RadioButton button = new RadioButton(context);
        button.setId(id);
        frame.addView(button);
        group.addView(frame);
        return button;
    }

    @Test
    public void checkFromCodeSwitchesOnceWithoutTheHook() {
        group.check(11);
        group.check(11);
        assertTrue(home.isChecked());
        assertEquals(11, group.getCheckedRadioButtonId());

        group.check(22);
        assertTrue(mine.isChecked());
        assertFalse(home.isChecked());
        assertEquals(22, group.getCheckedRadioButtonId());
        assertEquals(2, changes.size());
        assertEquals(22, (int) changes.get(1));
        assertTrue(hooked.isEmpty());
    }

    @Test
    public void aTapAskedThroughTheHookSwitchesTabs() {
        group.check(11);
        mine.performClick();
        assertEquals(22, (int) hooked.get(0));
        assertEquals(22, group.getCheckedRadioButtonId());
        assertTrue(mine.isChecked());
        assertFalse(home.isChecked());
        assertEquals(22, (int) changes.get(changes.size() - 1));
    }

    @Test
    public void aTapTheHookRefusesLeavesTheCheckedTab() {
        group.check(11);
        refuse = true;
        mine.performClick();
        assertEquals(1, hooked.size());
        assertEquals(11, group.getCheckedRadioButtonId());
        assertTrue(home.isChecked());
        assertFalse(mine.isChecked());
        assertEquals(1, changes.size());
    }
}
