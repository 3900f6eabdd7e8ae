package com.solvano.lib.view.recyclerview.compat;

/**
 * 空 <code>Item</code>
 */
public class Empty implements Item {
}
