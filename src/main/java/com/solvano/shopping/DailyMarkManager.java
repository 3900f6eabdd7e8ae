/*
 * Keeps a once-per-day flag in the "CommonValue" shared preferences, keyed by the current local
 * date formatted as yyyy-MM-dd. markToday sets the flag, getTodayMark reads it and clearTodayMark
 * removes it.
 */
package com.solvano.shopping;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DailyMarkManager {

    /**
     * Dates are formatted in the default time zone, so the key changes at local midnight.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public static DailyMarkManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void markToday(Context mCon) {
        Date currentDate = new Date();
        String currentDateStr = dateFormat.format(currentDate);
        SharedPreferences sp = mCon.getSharedPreferences("CommonValue", Context.MODE_PRIVATE);
        sp.edit().putString(currentDateStr, "mark").apply();
    }

    public String getTodayMark(Context mCon) {
        Date currentDate = new Date();
        String currentDateStr = dateFormat.format(currentDate);
        SharedPreferences sp = mCon.getSharedPreferences("CommonValue", Context.MODE_PRIVATE);
        // Returns "mark" after markToday on the same day, otherwise "".
        return sp.getString(currentDateStr, "");
    }

    public void clearTodayMark(Context mCon) {
        Date currentDate = new Date();
        String currentDateStr = dateFormat.format(currentDate);
        SharedPreferences sp = mCon.getSharedPreferences("CommonValue", Context.MODE_PRIVATE);
        // Only today's key is removed; marks from earlier days stay in the preferences file.
        sp.edit().remove(currentDateStr).apply();
    }

    /**
     * The holder class defers creation to the first getInstance call, and class initialization
     * guarantees a single instance.
     */
    private static class SingletonHolder {
        private static final DailyMarkManager INSTANCE = new DailyMarkManager();
    }
}
