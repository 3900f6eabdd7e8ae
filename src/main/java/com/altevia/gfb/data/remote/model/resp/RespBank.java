/*
 * Holds one dictionary-style bank entry as eight String fields with plain accessors. Every field
 * is null until set, and nothing checks the values or links them to each other.
 */
package com.altevia.gfb.data.remote.model.resp;

public class RespBank {

    /**
     * id and parentId are Strings, so comparing them needs equals rather than ==. An unset
     * parentId reads as null.
     */
    private String id;
    private String dictCode;
    private String dictName;
    /**
     * Each mapping field is stored apart from its plain counterpart: setDictCode does not touch
     * mappingDictCode, and setDictValue does not touch mappingDictValue.
     */
    private String mappingDictCode;
    private String dictValue;
    private String mappingDictValue;
    private String cardCode;
    private String parentId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDictCode() {
        return dictCode;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public String getMappingDictCode() {
        return mappingDictCode;
    }

    public void setMappingDictCode(String mappingDictCode) {
        this.mappingDictCode = mappingDictCode;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }

    public String getMappingDictValue() {
        return mappingDictValue;
    }

    public void setMappingDictValue(String mappingDictValue) {
        this.mappingDictValue = mappingDictValue;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
