/*
 * Holds one plate or module record of 21 fields. Each field has a setter and a getter that store
 * or return it unchanged, with no validation and no derived values. The int fields read as 0 and
 * the String fields read as null until set, so a stored 0 can't be told apart from a value that
 * was never set. Nothing here sorts, filters or checks the record, so the display and link rules
 * belong to whatever code reads it.
 */
package com.altevia.gfb.data.remote.model.resp;

/**
 * Unlike GoodsList this class does not implement Serializable, so it can't go through Java
 * serialization as it stands, and neither can an IsShowFgDialog that holds one.
 */
public class PlateInfoDTO {

    /**
     * id, productId and brandId are ints, so 0 reads the same as an unset id. A value outside the
     * int range can't be held.
     */
    private int id;
    private String plateName;
    private String plateType;
    private String activityId;
    private String addressLink;
    private String imgUrl;
    /**
     * displayOrder is only stored. No method here sorts by it, so any ordering is left to the code
     * that reads a group of these records.
     */
    private int displayOrder;
    private String moduleDesc;
    private int status;
    private String modulePosition;
    private String linkType;
    private String srcType;
    /**
     * limit is a String, not a number. A reader that needs a count must parse it and handle null
     * or non-numeric text.
     */
    private String limit;
    private int productId;
    private int brandId;
    private String brandName;
    private String applyPerson;
    private String channel;
    /**
     * The two OptType ints are stored apart from the applyPerson and channel Strings next to them.
     * Setting one does not change the other, so keeping them consistent is up to the caller.
     */
    private int applyPersonOptType;
    private int channelOptType;
    private String vipType;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public String getPlateName() {
        return plateName;
    }

    public void setPlateType(String plateType) {
        this.plateType = plateType;
    }

    public String getPlateType() {
        return plateType;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setAddressLink(String addressLink) {
        this.addressLink = addressLink;
    }

    public String getAddressLink() {
        return addressLink;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setModuleDesc(String moduleDesc) {
        this.moduleDesc = moduleDesc;
    }

    public String getModuleDesc() {
        return moduleDesc;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setModulePosition(String modulePosition) {
        this.modulePosition = modulePosition;
    }

    public String getModulePosition() {
        return modulePosition;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setSrcType(String srcType) {
        this.srcType = srcType;
    }

    public String getSrcType() {
        return srcType;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getLimit() {
        return limit;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getProductId() {
        return productId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setApplyPerson(String applyPerson) {
        this.applyPerson = applyPerson;
    }

    public String getApplyPerson() {
        return applyPerson;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void setApplyPersonOptType(int applyPersonOptType) {
        this.applyPersonOptType = applyPersonOptType;
    }

    public int getApplyPersonOptType() {
        return applyPersonOptType;
    }

    public void setChannelOptType(int channelOptType) {
        this.channelOptType = channelOptType;
    }

    public int getChannelOptType() {
        return channelOptType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public String getVipType() {
        return vipType;
    }
}
