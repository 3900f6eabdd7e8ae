/*
 * Checks that a field with an AmountFormatTextWatcher groups its digits by thousands, both when
 * the whole text is set and when a digit is appended after commas are already there.
 */
package com.solvano.lib.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Amount fields group whole amounts by thousands as they are typed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AmountFormatTextWatcherTest {

    @Test
    public void groupsThousands() {
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        // The watcher is never stored, so the assertions below pass only if its constructor
        // attaches it to the field.
        new AmountFormatTextWatcher(amount);

        amount.setText("1234567");
        assertEquals("1,234,567", amount.getText().toString());
        // Appending gives "1,234,5678", and the watcher must regroup that to "12,345,678".
        amount.append("8");
        assertEquals("12,345,678", amount.getText().toString());
    }
}
