package com.solvano.lib.view.recyclerview.compat;

/**
 * RecyclerView 中的每个 item 对象对应的数据类。
 */
public interface Item {
}
