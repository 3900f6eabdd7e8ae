/*
 * Holds one product-detail response and its nested option data as Parcelable beans, so the whole
 * tree can be passed between Android components through a Parcel. The outer object carries price,
 * name, stock, cart count, address, image and coupon values, plus two nested lists: attribute
 * groups (JdSimilarSkuListBean, each holding SaleAttrListBean options) and ordered sku entries
 * (JdSimilarSkuToListBean, each wrapping one JdSimilarSkuVoBean with pricing and limited-buy
 * data). In each of the four classes, writeToParcel writes fields in exactly the order the Parcel
 * constructor reads them, and nested lists and objects are rebuilt through each class's CREATOR. A
 * field added to or moved on one side must be mirrored on the other. Setters store values as
 * given, with no checks or copies.
 */
package com.solvano.shopping.data.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Top-level bean built either by the no-arg constructor plus setters or by CREATOR from a Parcel;
 * with the no-arg constructor, ints and doubles start at 0 and every String and List starts as
 * null.
 */
public class RespJdGoodsDetails implements Parcelable {

    /**
     * A Parcel stores no field names, only values in sequence, so this must read in the same order
     * writeToParcel writes; reading goodsPrice before postage, for example, would take the int's
     * bytes as part of a double and misalign every later value.
     */
    protected RespJdGoodsDetails(Parcel in) {
        postage = in.readInt();
        goodsPrice = in.readDouble();
        googsDetail = in.readString();
        jdSimilarSkuListSize = in.readInt();
        goodsPriceFirstPayment = in.readDouble();
        source = in.readString();
        goodsName = in.readString();
        goodsTitle = in.readString();
        skuId = in.readString();
        goodsStockDes = in.readString();
        amountInCart = in.readInt();
        // Address entries are rebuilt with DefAddress.CREATOR from RespDefAddress; a list written
        // as null (length -1) comes back as null rather than an empty list.
        addressList = in.createTypedArrayList(RespDefAddress.DefAddress.CREATOR);
        // Each attribute group, and through it each SaleAttrListBean option, is rebuilt by that
        // nested class's own Parcel constructor.
        jdSimilarSkuList = in.createTypedArrayList(JdSimilarSkuListBean.CREATOR);
        // Each ordered sku entry is rebuilt through JdSimilarSkuToListBean.CREATOR, which in turn
        // reads its nested JdSimilarSkuVoBean.
        JdSimilarSkuToList = in.createTypedArrayList(JdSimilarSkuToListBean.CREATOR);
        // String lists pair writeStringList with createStringArrayList; a null list round-trips as
        // null.
        jdImagePathList = in.createStringArrayList();
        status = in.readString();
        merchantCode = in.readString();
        activityCfg = in.readString();
        support7dRefund = in.readString();
        proActivityId = in.readString();
        proCouponList = in.createStringArrayList();
        // Read last because writeToParcel writes it last; any new field appended here must also be
        // appended at the end of writeToParcel.
        unSupportProvince= in.readString();
    }

    /**
     * Writes the same sequence the Parcel constructor reads; primitives take fixed sizes while
     * strings and lists carry their own length prefix.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(postage);
        dest.writeDouble(goodsPrice);
        dest.writeString(googsDetail);
        dest.writeInt(jdSimilarSkuListSize);
        dest.writeDouble(goodsPriceFirstPayment);
        dest.writeString(source);
        dest.writeString(goodsName);
        dest.writeString(goodsTitle);
        dest.writeString(skuId);
        dest.writeString(goodsStockDes);
        dest.writeInt(amountInCart);
        // writeTypedList writes the element count, then each element through its own
        // writeToParcel, so nested classes must keep their own read and write order matched too.
        dest.writeTypedList(addressList);
        dest.writeTypedList(jdSimilarSkuList);
        dest.writeTypedList(JdSimilarSkuToList);
        dest.writeStringList(jdImagePathList);
        // These six values were added after the list fields on both sides, which keeps the two
        // sequences aligned.
        dest.writeString(status);
        dest.writeString(merchantCode);
        dest.writeString(activityCfg);
        dest.writeString(support7dRefund);
        dest.writeString(proActivityId);
        dest.writeStringList(proCouponList);
        dest.writeString(unSupportProvince);
    }

    public String getUnSupportProvince() {
        return unSupportProvince;
    }

    public void setUnSupportProvince(String unSupportProvince) {
        this.unSupportProvince = unSupportProvince;
    }

    /**
     * Zero means no file descriptors are carried in any of the parceled fields.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances, for example when
     * the bean is read back from Intent extras or a Bundle.
     */
    public static final Parcelable.Creator<RespJdGoodsDetails> CREATOR = new Parcelable.Creator<RespJdGoodsDetails>() {
        @Override
        public RespJdGoodsDetails createFromParcel(Parcel in) {
            return new RespJdGoodsDetails(in);
        }

        @Override
        public RespJdGoodsDetails[] newArray(int size) {
            return new RespJdGoodsDetails[size];
        }
    };
    /**
     * activityCfg
     * proActivityId
     * proCouponList
     * support7dRefund
     */
    private String activityCfg;
    /**
     * Merchant, status, promotion and refund values are kept as raw strings; nothing in this class
     * parses or checks them.
     */
    private String merchantCode;
    private String status;
    private String proActivityId;
    private String support7dRefund;
    /**
     * Parceled with writeStringList and read with createStringArrayList, between proActivityId and
     * unSupportProvince.
     */
    private List<String> proCouponList;
    private String unSupportProvince;

    /**
     * Returns the stored list itself, so a caller that modifies it changes this bean's state.
     */
    public List<String> getProCouponList() {
        return proCouponList;
    }

    public void setProCouponList(List<String> proCouponList) {
        this.proCouponList = proCouponList;
    }

    public String getProActivityId() {
        return proActivityId;
    }

    public void setProActivityId(String proActivityId) {
        this.proActivityId = proActivityId;
    }

    public String getSupport7dRefund() {
        return support7dRefund;
    }

    public void setSupport7dRefund(String support7dRefund) {
        this.support7dRefund = support7dRefund;
    }

    public String getActivityCfg() {
        return activityCfg;
    }

    public void setActivityCfg(String activityCfg) {
        this.activityCfg = activityCfg;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * No-arg constructor for building the bean field by field; it sets nothing, so callers must
     * fill lists before iterating them.
     */
    public RespJdGoodsDetails() {
    }

    private int postage;
    private double goodsPrice;
    private String googsDetail;
    /**
     * Stored separately from jdSimilarSkuList; nothing here keeps this count equal to that list's
     * size.
     */
    private int jdSimilarSkuListSize;
    /**
     * Parceled with writeDouble directly after jdSimilarSkuListSize and before source.
     */
    private double goodsPriceFirstPayment;
    private String source;
    private String goodsName;
    private String goodsTitle;
    private String skuId;
    private String goodsStockDes;
    private int amountInCart;
    /**
     * List of address entries from RespDefAddress, parceled as a typed list.
     */
    private List<RespDefAddress.DefAddress> addressList;
    private List<JdSimilarSkuListBean> jdSimilarSkuList;
    /**
     * Holds the ordered sku entries; its name starts with a capital letter, unlike the other
     * fields.
     */
    private List<JdSimilarSkuToListBean> JdSimilarSkuToList;
    private List<String> jdImagePathList;

    public int getPostage() {
        return postage;
    }

    public void setPostage(int postage) {
        this.postage = postage;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoogsDetail() {
        return googsDetail;
    }

    public void setGoogsDetail(String googsDetail) {
        this.googsDetail = googsDetail;
    }

    public int getJdSimilarSkuListSize() {
        return jdSimilarSkuListSize;
    }

    public void setJdSimilarSkuListSize(int jdSimilarSkuListSize) {
        this.jdSimilarSkuListSize = jdSimilarSkuListSize;
    }

    public double getGoodsPriceFirstPayment() {
        return goodsPriceFirstPayment;
    }

    public void setGoodsPriceFirstPayment(double goodsPriceFirstPayment) {
        this.goodsPriceFirstPayment = goodsPriceFirstPayment;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    /**
     * Getters for lists return the stored reference directly, not a copy.
     */
    public List<RespDefAddress.DefAddress> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<RespDefAddress.DefAddress> addressList) {
        this.addressList = addressList;
    }

    public List<JdSimilarSkuListBean> getJdSimilarSkuList() {
        return jdSimilarSkuList;
    }

    public void setJdSimilarSkuList(List<JdSimilarSkuListBean> jdSimilarSkuList) {
        this.jdSimilarSkuList = jdSimilarSkuList;
    }

    public List<JdSimilarSkuToListBean> getJdSimilarSkuToList() {
        return JdSimilarSkuToList;
    }

    public void setJdSimilarSkuToList(List<JdSimilarSkuToListBean> jdSimilarSkuToList) {
        // The parameter differs from the field only in the case of its first letter, so it does
        // not shadow the field and the plain assignment writes the field.
        JdSimilarSkuToList = jdSimilarSkuToList;
    }

    public List<String> getJdImagePathList() {
        return jdImagePathList;
    }

    public void setJdImagePathList(List<String> jdImagePathList) {
        this.jdImagePathList = jdImagePathList;
    }

    public String getGoodsStockDes() {
        return goodsStockDes;
    }

    public void setGoodsStockDes(String goodsStockDes) {
        this.goodsStockDes = goodsStockDes;
    }

    public int getAmountInCart() {
        return amountInCart;
    }

    public void setAmountInCart(int amountInCart) {
        this.amountInCart = amountInCart;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    /**
     * One ordered sku entry: a string key plus a single JdSimilarSkuVoBean holding that sku's
     * pricing and stock data.
     */
    public static class JdSimilarSkuToListBean implements Parcelable {
        /**
         * skuIdOrder : 10002450
         * jdSimilarSkuVo : {"goodsId":"126791534274","skuId":"10002450","goodsStockId":"10002450","price":2899,"priceFirst":1449.5,"stockDesc":"0"}
         */

        protected JdSimilarSkuToListBean(Parcel in) {
            // Read in the same order as writeToParcel below: the key string first, then the nested
            // object.
            skuIdOrder = in.readString();
            // writeParcelable records the object's class name before its contents, so this read
            // needs a class loader that can find JdSimilarSkuVoBean; a null object written there
            // reads back as null.
            jdSimilarSkuVo = in.readParcelable(JdSimilarSkuVoBean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(skuIdOrder);
            dest.writeParcelable(jdSimilarSkuVo, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by the outer class's createTypedArrayList to rebuild each entry of
         * JdSimilarSkuToList.
         */
        public static final Creator<JdSimilarSkuToListBean> CREATOR = new Creator<JdSimilarSkuToListBean>() {
            @Override
            public JdSimilarSkuToListBean createFromParcel(Parcel in) {
                return new JdSimilarSkuToListBean(in);
            }

            @Override
            public JdSimilarSkuToListBean[] newArray(int size) {
                return new JdSimilarSkuToListBean[size];
            }
        };

        private String skuIdOrder;
        private JdSimilarSkuVoBean jdSimilarSkuVo;

        public JdSimilarSkuToListBean() {
        }

        public String getSkuIdOrder() {
            return skuIdOrder;
        }

        public void setSkuIdOrder(String skuIdOrder) {
            this.skuIdOrder = skuIdOrder;
        }

        public JdSimilarSkuVoBean getJdSimilarSkuVo() {
            return jdSimilarSkuVo;
        }

        public void setJdSimilarSkuVo(JdSimilarSkuVoBean jdSimilarSkuVo) {
            this.jdSimilarSkuVo = jdSimilarSkuVo;
        }

        /**
         * Flat record for one sku: ids, normal and first-payment prices, limited-activity prices,
         * stock text, promotion fields and limited-buy settings, all parceled as primitives or
         * strings.
         */
        public static class JdSimilarSkuVoBean implements Parcelable {
            /**
             * goodsId : 126791534274
             * skuId : 10002450
             * goodsStockId : 10002450
             * price : 2899
             * priceFirst : 1449.5
             * stockDesc : 0
             * limitActivityPrice :0
             * limitActivityPriceFirst:0
             */
            private String goodsId;
            private String skuId;
            private String goodsStockId;
            private double price;//价格
            private double priceFirst;//首付价格
            private String stockDesc;//商品购买类型
            /**
             * Limited-activity prices sit beside price and priceFirst as doubles and are parceled
             * right after them.
             */
            private double limitActivityPrice;
            private double limitActivityPriceFirst;
            private String stockCurrAmt;//剩余条数不用拼接
            /**
             * Parceled as one byte, 1 for true and 0 for false.
             */
            private boolean isLimitActivity;//true 限时抢购 false 不限时抢购
            private String activityCfg;
            private String support7dRefund;
            private String proActivityId;
            private List<String> proCouponList;
            private int limitNum;//商品可选的最大数目
            private double priceOriginal;//商品原始金额
            private String limitBuyActId;//限时抢购ID 有id就显示立即抢购
            private String limitBuyFalg;//0 抢购商品状态(1即将开启 2抢购中 3 已结束 4已售罄）
            /**
             * The three timing fields are longs, parceled with writeLong so their full 64-bit
             * values survive.
             */
            private long limitBuyTime;//限时抢购起止时间bundle传递   抢购商品存在：“0”
            private long limitBuyStartTime;//限时抢购起始时间四个时间点 分别传递  抢购商品存在：“0”
            private long limitBuyEndTime;//限时抢购起止时间   抢购商品存在：“0”
            private int limitPersonNum;//每人限购条数

            /**
             * No-arg constructor; all prices and times start at 0, the flag at false and the
             * strings and coupon list at null.
             */
            public JdSimilarSkuVoBean() {
            }

            public int getLimitPersonNum() {
                return limitPersonNum;
            }

            public void setLimitPersonNum(int limitPersonNum) {
                this.limitPersonNum = limitPersonNum;
            }

            public double getLimitActivityPrice() {
                return limitActivityPrice;
            }

            public void setLimitActivityPrice(double limitActivityPrice) {
                this.limitActivityPrice = limitActivityPrice;
            }

            public double getLimitActivityPriceFirst() {
                return limitActivityPriceFirst;
            }

            public void setLimitActivityPriceFirst(double limitActivityPriceFirst) {
                this.limitActivityPriceFirst = limitActivityPriceFirst;
            }

            /**
             * Reads 22 values in the same order writeToParcel writes them; the doubles and longs
             * take fixed widths, so a missed read misaligns every later field.
             */
            protected JdSimilarSkuVoBean(Parcel in) {
                goodsId = in.readString();
                skuId = in.readString();
                goodsStockId = in.readString();
                price = in.readDouble();
                priceFirst = in.readDouble();
                limitActivityPrice = in.readDouble();
                limitActivityPriceFirst = in.readDouble();
                stockDesc = in.readString();
                activityCfg = in.readString();
                support7dRefund = in.readString();
                proActivityId = in.readString();
                // Coupon list is read between proActivityId and stockCurrAmt, matching its write
                // position.
                proCouponList = in.createStringArrayList();
                stockCurrAmt = in.readString();
                // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
                isLimitActivity = in.readByte() != 0;
                priceOriginal = in.readDouble();
                limitNum = in.readInt();
                limitBuyActId = in.readString();
                limitBuyFalg = in.readString();
                limitBuyTime = in.readLong();
                limitBuyStartTime = in.readLong();
                limitBuyEndTime = in.readLong();
                // limitPersonNum is read last because it is written last.
                limitPersonNum = in.readInt();
            }

            /**
             * Used by JdSimilarSkuToListBean through readParcelable to rebuild the nested object.
             */
            public static final Creator<JdSimilarSkuVoBean> CREATOR = new Creator<JdSimilarSkuVoBean>() {
                @Override
                public JdSimilarSkuVoBean createFromParcel(Parcel in) {
                    return new JdSimilarSkuVoBean(in);
                }

                @Override
                public JdSimilarSkuVoBean[] newArray(int size) {
                    return new JdSimilarSkuVoBean[size];
                }
            };

            public String getGoodsStockId() {
                return goodsStockId;
            }

            public void setGoodsStockId(String goodsStockId) {
                this.goodsStockId = goodsStockId;
            }

            public String getSkuId() {
                return skuId;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getPriceFirst() {
                return priceFirst;
            }

            public void setPriceFirst(double priceFirst) {
                this.priceFirst = priceFirst;
            }

            public String getStockDesc() {
                return stockDesc;
            }

            public void setStockDesc(String stockDesc) {
                this.stockDesc = stockDesc;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getActivityCfg() {
                return activityCfg;
            }

            public void setActivityCfg(String activityCfg) {
                this.activityCfg = activityCfg;
            }

            public String getSupport7dRefund() {
                return support7dRefund;
            }

            public void setSupport7dRefund(String support7dRefund) {
                this.support7dRefund = support7dRefund;
            }

            public String getProActivityId() {
                return proActivityId;
            }

            public void setProActivityId(String proActivityId) {
                this.proActivityId = proActivityId;
            }

            /**
             * Returns the stored list reference, not a copy.
             */
            public List<String> getProCouponList() {
                return proCouponList;
            }

            public void setProCouponList(List<String> proCouponList) {
                this.proCouponList = proCouponList;
            }

            public static final String IN_PROGRESS = "InProgress";
            public static final String NOT_BEGINNING = "NotBeginning";

            public String getStockCurrAmt() {
                return stockCurrAmt;
            }

            public void setStockCurrAmt(String stockCurrAmt) {
                this.stockCurrAmt = stockCurrAmt;
            }

            public boolean isLimitActivity() {
                return isLimitActivity;
            }

            /**
             * Bean accessors for the boolean field isLimitActivity drop the leading "is", so the
             * pair is isLimitActivity() and setLimitActivity().
             */
            public void setLimitActivity(boolean limitActivity) {
                isLimitActivity = limitActivity;
            }

            public double getPriceOriginal() {
                return priceOriginal;
            }

            public void setPriceOriginal(double priceOriginal) {
                this.priceOriginal = priceOriginal;
            }

            public int getLimitNum() {
                return limitNum;
            }

            public void setLimitNum(int limitNum) {
                this.limitNum = limitNum;
            }

            public String getLimitBuyActId() {
                return limitBuyActId;
            }

            public void setLimitBuyActId(String limitBuyActId) {
                this.limitBuyActId = limitBuyActId;
            }

            public String getLimitBuyFalg() {
                return limitBuyFalg;
            }

            public void setLimitBuyFalg(String limitBuyFalg) {
                this.limitBuyFalg = limitBuyFalg;
            }

            public long getLimitBuyTime() {
                return limitBuyTime;
            }

            public void setLimitBuyTime(long limitBuyTime) {
                this.limitBuyTime = limitBuyTime;
            }

            public long getLimitBuyStartTime() {
                return limitBuyStartTime;
            }

            public void setLimitBuyStartTime(long limitBuyStartTime) {
                this.limitBuyStartTime = limitBuyStartTime;
            }

            public long getLimitBuyEndTime() {
                return limitBuyEndTime;
            }

            public void setLimitBuyEndTime(long limitBuyEndTime) {
                this.limitBuyEndTime = limitBuyEndTime;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Must mirror the Parcel constructor field for field; a new field goes at the same
             * position in both.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(goodsId);
                dest.writeString(skuId);
                dest.writeString(goodsStockId);
                dest.writeDouble(price);
                dest.writeDouble(priceFirst);
                dest.writeDouble(limitActivityPrice);
                dest.writeDouble(limitActivityPriceFirst);
                dest.writeString(stockDesc);
                dest.writeString(activityCfg);
                dest.writeString(support7dRefund);
                dest.writeString(proActivityId);
                dest.writeStringList(proCouponList);
                dest.writeString(stockCurrAmt);
                // Booleans have no direct Parcel write call in this class, so the flag is written
                // as byte 1 or 0.
                dest.writeByte((byte) (isLimitActivity ? 1 : 0));
                dest.writeDouble(priceOriginal);
                dest.writeInt(limitNum);
                dest.writeString(limitBuyActId);
                dest.writeString(limitBuyFalg);
                dest.writeLong(limitBuyTime);
                dest.writeLong(limitBuyStartTime);
                dest.writeLong(limitBuyEndTime);
                dest.writeInt(limitPersonNum);
            }



        }
    }

    /**
     * One attribute group: an int dim, a display name and the list of selectable SaleAttrListBean
     * options within it.
     */
    public static class JdSimilarSkuListBean implements Parcelable {
        /**
         * Declared before the fields, which is allowed for static members; the outer Parcel
         * constructor calls it through createTypedArrayList.
         */
        public static final Creator<JdSimilarSkuListBean> CREATOR = new Creator<JdSimilarSkuListBean>() {
            @Override
            public JdSimilarSkuListBean createFromParcel(Parcel in) {
                return new JdSimilarSkuListBean(in);
            }

            @Override
            public JdSimilarSkuListBean[] newArray(int size) {
                return new JdSimilarSkuListBean[size];
            }
        };
        /**
         * dim : 1
         * saleName : 颜色
         * saleAttrList : [{"imagePath":"ac49d7c0c99c80925f9a9fbe90bee7e7.jpg","saleValue":"庭灰","saleValueId":"19318564024","skuIds":["10002455"]},{"imagePath":"fd63e194be85ad1d4dcb5efeac4f4e8d.jpg","saleValue":"纯黑","saleValueId":"19318564015","skuIds":["10002450"]}]
         */

        private int dim;
        private String saleName;
        private List<SaleAttrListBean> saleAttrList;

        public JdSimilarSkuListBean() {
        }

        /**
         * Reads dim, saleName and the option list in the same order writeToParcel writes them; the
         * options are rebuilt with SaleAttrListBean.CREATOR.
         */
        protected JdSimilarSkuListBean(Parcel in) {
            dim = in.readInt();
            saleName = in.readString();
            saleAttrList = in.createTypedArrayList(SaleAttrListBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(dim);
            dest.writeString(saleName);
            // Writes the option count, then each option through SaleAttrListBean.writeToParcel.
            dest.writeTypedList(saleAttrList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public int getDim() {
            return dim;
        }

        public void setDim(int dim) {
            this.dim = dim;
        }

        public String getSaleName() {
            return saleName;
        }

        public void setSaleName(String saleName) {
            this.saleName = saleName;
        }

        /**
         * Returns the stored option list, so changes to an option, such as its selected flag, show
         * up in this group.
         */
        public List<SaleAttrListBean> getSaleAttrList() {
            return saleAttrList;
        }

        public void setSaleAttrList(List<SaleAttrListBean> saleAttrList) {
            this.saleAttrList = saleAttrList;
        }

        /**
         * One selectable option value with its image path, value, id, list of sku ids, a single
         * skuIdStr string and an isSelect flag.
         */
        public static class SaleAttrListBean implements Parcelable {
            public static final Creator<SaleAttrListBean> CREATOR = new Creator<SaleAttrListBean>() {
                @Override
                public SaleAttrListBean createFromParcel(Parcel in) {
                    return new SaleAttrListBean(in);
                }

                @Override
                public SaleAttrListBean[] newArray(int size) {
                    return new SaleAttrListBean[size];
                }
            };
            /**
             * imagePath : ac49d7c0c99c80925f9a9fbe90bee7e7.jpg
             * saleValue : 庭灰
             * saleValueId : 19318564024
             * skuIds : ["10002455"]
             */

            private String imagePath;
            private String saleValue;
            private String saleValueId;
            /**
             * Stored apart from skuIds; nothing in this class derives one from the other.
             */
            private String skuIdStr;
            /**
             * Parceled along with the data, so the selected state of an option survives a round
             * trip through a Parcel.
             */
            private boolean isSelect;
            private List<String> skuIds;

            public SaleAttrListBean() {
            }

            /**
             * Reads five single values, then the sku id list, matching writeToParcel's order.
             */
            protected SaleAttrListBean(Parcel in) {
                imagePath = in.readString();
                saleValue = in.readString();
                saleValueId = in.readString();
                skuIdStr = in.readString();
                // Nonzero byte means selected; writeToParcel writes only 1 or 0.
                isSelect = in.readByte() != 0;
                skuIds = in.createStringArrayList();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(imagePath);
                dest.writeString(saleValue);
                dest.writeString(saleValueId);
                dest.writeString(skuIdStr);
                // Flag written as a byte before the sku id list.
                dest.writeByte((byte) (isSelect ? 1 : 0));
                dest.writeStringList(skuIds);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public String getImagePath() {
                return imagePath;
            }

            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }

            public String getSaleValue() {
                return saleValue;
            }

            public void setSaleValue(String saleValue) {
                this.saleValue = saleValue;
            }

            public String getSaleValueId() {
                return saleValueId;
            }

            public void setSaleValueId(String saleValueId) {
                this.saleValueId = saleValueId;
            }

            public String getSkuIdStr() {
                return skuIdStr;
            }

            public void setSkuIdStr(String skuIdStr) {
                this.skuIdStr = skuIdStr;
            }

            /**
             * Returns the stored list reference; a null list parceled earlier comes back as null
             * here.
             */
            public List<String> getSkuIds() {
                return skuIds;
            }

            public void setSkuIds(List<String> skuIds) {
                this.skuIds = skuIds;
            }


            public boolean isSelect() {
                return isSelect;
            }

            /**
             * Setter named for the boolean field isSelect without its "is" prefix, matching the
             * isSelect() getter.
             */
            public void setSelect(boolean select) {
                isSelect = select;
            }

        }
    }
}
