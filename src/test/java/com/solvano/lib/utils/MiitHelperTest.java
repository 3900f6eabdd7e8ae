package com.solvano.lib.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * MainActivity's ad-click report waits for the device ids. Without a device-id service the SDK
 * answers "unsupported device", and MiitHelper must still call back, with placeholders, so the
 * report goes out without an oaid.
 */
@RunWith(RobolectricTestRunner.class)
public class MiitHelperTest {

    @Test
    public void unsupportedDeviceStillAnswersWithPlaceholders() {
        final List<String> ids = new ArrayList<>();
        new MiitHelper(new MiitHelper.AppIdsListener() {
            @Override
            public void onIdsAvailable(String oaid, String vaid, String aaid) {
                ids.add(oaid);
                ids.add(vaid);
                ids.add(aaid);
            }
        }).requestIds(RuntimeEnvironment.getApplication());

        assertEquals("[unknown1008612, unknown, unknown]", ids.toString());
    }
}
