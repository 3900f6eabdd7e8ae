/*
 * Empty Item type that can stand in for a placeholder row.
 */
package com.solvano.lib.view.recyclerview.compat;

public class PlaceHolderItem implements Item {

}
