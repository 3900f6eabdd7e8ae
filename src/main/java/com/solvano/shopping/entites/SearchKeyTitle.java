/*
 * Search-key item that also carries a drawable resource id for its icon.
 */
package com.solvano.shopping.entites;

import android.support.annotation.DrawableRes;

public class SearchKeyTitle extends SearchKey {
    @DrawableRes public int icon;
}
