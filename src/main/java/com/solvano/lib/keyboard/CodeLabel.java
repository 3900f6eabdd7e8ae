/*
 * Pairs a mutable Integer key code with its display label; shuffleKeyLabels in KeyboardHelper
 * builds these to move a digit's code and text together during a shuffle.
 */
package com.solvano.lib.keyboard;

public class CodeLabel {

    private Integer code;
    private String label;

    public CodeLabel(Integer code, String label) {
        this.code = code;
        this.label = label;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
