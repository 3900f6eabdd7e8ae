/*
 * Read-only pair of strings, dictName and mappingDictValue, with no setters in this class.
 */
package com.altevia.gfb.data.remote.model.req;

public class ConstMapping {

    private String dictName;
    private String mappingDictValue;

    public String getDictName() {
        return dictName;
    }

    public String getMappingDictValue() {
        return mappingDictValue;
    }
}
