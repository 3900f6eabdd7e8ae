/*
 * Holds the settings screen model read from JSON: one header plus an ordered list of rows.
 * Transient fields are skipped by JSON parsing and hold resource ids that the loader resolves from
 * the matching name fields.
 */
package com.altevia.gfb.main.more;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;

import com.solvano.lib.view.recyclerview.compat.Item;

import java.util.List;

public class Settings {

    public HeaderBean header;

    public List<ItemsBean> items;


    public static class HeaderBean implements Item {
        public String layoutName;
        @LayoutRes
        public transient int layuot;

        public transient String versionName;
    }

    public static class ItemsBean implements Item {

        public String title;
        public String subTitle;
        public String iconName;
        @DrawableRes
        public transient int icon;
        public String action;

        public String dividerColorName;
        @ColorRes
        public transient int dividerColor;
        /**
         * Read from JSON in dp, then overwritten in place with pixels by the loader.
         */
        public int dividerHeight;
    }
}
