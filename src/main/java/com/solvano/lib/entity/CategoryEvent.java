/*
 * Event carrying a category id, a name and an isFirstCategory flag.
 */
package com.solvano.lib.entity;

public class CategoryEvent {
    public String categoryId;
    public String name;
    public boolean isFirstCategory;
}
