/*
 * Supplies the text a picker view shows for one data item.
 */
package com.solvano.lib.view.wheelview.model;

public interface IPickerViewData {
    /**
     * PickerView会根据此方法的返回值作为显示文本
     */
    public String getPickerViewText();
}
