package com.solvano.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The once-a-day keys of the home activity dialog and the flip-card dialog carry today's date; the
 * cash dialog's countdown keeps counting hours past a day.
 */
public class TimeFormatUtilsTest {

    @Test
    public void formatsTodayAndCountdowns() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String before = day.format(new Date());
        String now = TimeFormatUtils.formatNow("yyyy-MM-dd");
        String after = day.format(new Date());
        assertTrue(now, now.equals(before) || now.equals(after));

        assertEquals("25:01:01", ConvertUtils.formatMillisHms(90061000L));
    }
}
