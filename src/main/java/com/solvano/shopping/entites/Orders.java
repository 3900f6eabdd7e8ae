/*
 * Plain holder for one ordered line: name, unit price, count and specification.
 */
package com.solvano.shopping.entites;

import com.solvano.lib.utils.ConvertUtils;

public class Orders {
    public String name;
    public ConvertUtils.Amount price;
    public int count;
    public String specification;
}
