/*
 * Recycler view item that pairs a display title with the keyword used for searching.
 */
package com.solvano.shopping.entites;

import com.solvano.lib.view.recyclerview.compat.Item;

public class SearchKey implements Item {
    /** 标题 **/
    public String title;
    /** 搜索关键词 **/
    public String key;
}
