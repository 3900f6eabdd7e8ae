/*
 * Subtype of BaseShoppingHomeItem that adds no fields or methods of its own.
 */
package com.solvano.shopping.entites;

public class OtherGoods extends BaseShoppingHomeItem {
}
