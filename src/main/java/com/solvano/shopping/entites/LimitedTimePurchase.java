/*
 * Two-span home-list row with a start-time distance and three string fields.
 */
package com.solvano.shopping.entites;

public class LimitedTimePurchase extends BaseShoppingHomeItem {
    public long startTimeDistance;
    public String hh;
    public String mm;
    public String ss;
    public LimitedTimePurchase() {
        setSpanSize(2);
    }
}
