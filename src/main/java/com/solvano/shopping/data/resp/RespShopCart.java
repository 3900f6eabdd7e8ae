/*
 * Holds a cart response: a cart-wide goods count plus a list of per-merchant groups, each carrying
 * its own goods lines. The outer map() flattens it into ShoppingCartGoods rows. It walks each
 * group in list order and maps each goods line through that line's own map(). It then marks the
 * first row of each group with groupingFlag, so a list can start a new merchant section there.
 * Both nested beans are Parcelable, but a group writes only merchantCode and its goods list, so
 * its count and sync fields come back null after a parcel round trip.
 */
package com.solvano.shopping.data.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvano.lib.entity.Mapper;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.shopping.entites.ShoppingCartGoods;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 文件名称: RespShopCart.java
 * <p>
 * 内容摘要: 购物车请求响应实体类
 */
public class RespShopCart implements Mapper<List<ShoppingCartGoods>> {
    /**
     * Cart-wide count kept as an int; each group bean keeps its own count as a String, and nothing
     * here keeps the two in step.
     */
    private int goodsAmountInCart;

    public RespShopCart() {
        super();
    }

    public int getGoodsAmountInCart() {
        return goodsAmountInCart;
    }

    public void setGoodsAmountInCart(int goodsAmountInCart) {
        this.goodsAmountInCart = goodsAmountInCart;
    }

    public List<CartDtoListBean> getCartDtoList() {
        return cartDtoList;
    }

    public void setCartDtoList(List<CartDtoListBean> cartDtoList) {
        this.cartDtoList = cartDtoList;
    }

    /**
     * Must be non-null before map() runs, and so must every group's goods list, because map()
     * iterates both without null checks.
     */
    private List<CartDtoListBean> cartDtoList;

    /**
     * One merchant group in the response: its merchant code, its goods lines and a few status
     * strings.
     */
    public static class CartDtoListBean implements Parcelable {

        private String goodsAmountInCart;


        private String merchantCode;
        /**
         * synFlag and synMessage are only stored and exposed; writeToParcel does not write them,
         * so the parcel constructor leaves them null.
         */
        private String synFlag;
        private String synMessage;

        public String getMerchantCode() {
            return merchantCode;
        }

        public void setMerchantCode(String merchantCode) {
            this.merchantCode = merchantCode;
        }

        private List<GoodsInfoInCartListBean> goodsInfoInCartList;



        public List<GoodsInfoInCartListBean> getGoodsInfoInCartList() {
            return goodsInfoInCartList;
        }

        public void setGoodsInfoInCartList(List<GoodsInfoInCartListBean> goodsInfoInCartList) {
            this.goodsInfoInCartList = goodsInfoInCartList;
        }


        public String getGoodsAmountInCart() {
            return goodsAmountInCart;
        }

        public void setGoodsAmountInCart(String goodsAmountInCart) {
            this.goodsAmountInCart = goodsAmountInCart;
        }

        public String getSynFlag() {
            return synFlag;
        }

        public void setSynFlag(String synFlag) {
            this.synFlag = synFlag;
        }

        public String getSynMessage() {
            return synMessage;
        }

        public void setSynMessage(String synMessage) {
            this.synMessage = synMessage;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes merchantCode and then the goods list; the parcel constructor must read them
            // in exactly this order.
            dest.writeString(this.merchantCode);
            dest.writeTypedList(this.goodsInfoInCartList);
        }

        public CartDtoListBean() {
        }

        protected CartDtoListBean(Parcel in) {
            this.merchantCode = in.readString();
            // Each element is rebuilt through GoodsInfoInCartListBean.CREATOR, so that bean's
            // parcel layout must match its writeToParcel.
            this.goodsInfoInCartList = in.createTypedArrayList(GoodsInfoInCartListBean.CREATOR);
        }

        /**
         * Required by Parcelable so that Android can rebuild groups, and arrays of groups, from a
         * Parcel.
         */
        public static final Parcelable.Creator<CartDtoListBean> CREATOR = new Parcelable.Creator<CartDtoListBean>() {
            @Override
            public CartDtoListBean createFromParcel(Parcel source) {
                return new CartDtoListBean(source);
            }

            @Override
            public CartDtoListBean[] newArray(int size) {
                return new CartDtoListBean[size];
            }
        };

        /**
         * One goods line in a group, parcelable for passing between screens and mappable to a
         * display row.
         */
        public static class GoodsInfoInCartListBean implements Parcelable, Mapper<ShoppingCartGoods> {
            private String userId;
            private String goodsId;
            private String goodsStockId;
            private double goodsSelectedPrice;
            private int goodsNum;
            /**
             * Quantity being edited; 0 means not yet set, and getEditGoodsNum then falls back to
             * goodsNum.
             */
            private int editGoodsNum;
            private String goodsName;
            private String goodsSkuAttr;
            private String goodsLogoUrl;
            private String goodsLogoUrlNew;
            private long delistTime;
            private String isDelete;
            private String isSelect;
            private int stockCurrAmt;
            private String merchantCode;
            //is editSelect
            public boolean isEditSelect;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.userId);
                dest.writeString(this.goodsId);
                dest.writeString(this.goodsStockId);
                dest.writeDouble(this.goodsSelectedPrice);
                dest.writeInt(this.goodsNum);
                dest.writeInt(this.editGoodsNum);
                dest.writeString(this.goodsName);
                dest.writeString(this.goodsSkuAttr);
                dest.writeString(this.goodsLogoUrl);
                dest.writeString(this.goodsLogoUrlNew);
                dest.writeLong(this.delistTime);
                dest.writeString(this.isDelete);
                dest.writeString(this.isSelect);
                dest.writeInt(this.stockCurrAmt);
                dest.writeString(this.merchantCode);
                dest.writeByte(this.isEditSelect ? (byte) 1 : (byte) 0);
            }

            public String getGoodsLogoUrlNew() {
                return goodsLogoUrlNew;
            }

            public void setGoodsLogoUrlNew(String goodsLogoUrlNew) {
                this.goodsLogoUrlNew = goodsLogoUrlNew;
            }

            public int getEditGoodsNum() {
                // Lazy default: with goodsNum 3 and editGoodsNum 0, the first call stores 3 and
                // returns it. Because 0 is the unset marker, setting the edit quantity to 0 makes
                // the next call return goodsNum again.
                if (editGoodsNum == 0) {
                    editGoodsNum = goodsNum;
                }
                return editGoodsNum;
            }

            /**
             * Returns goodsNum directly, unaffected by any edit quantity set through
             * setEditGoodsNum.
             */
            public int getRawGoodsNum() {
                return goodsNum;
            }

            public void setEditGoodsNum(int editGoodsNum) {
                this.editGoodsNum = editGoodsNum;
            }

            /**
             * Reads the fields in the same order that writeToParcel writes them; any mismatch
             * shifts every later value.
             */
            protected GoodsInfoInCartListBean(Parcel in) {
                this.userId = in.readString();
                this.goodsId = in.readString();
                this.goodsStockId = in.readString();
                this.goodsSelectedPrice = in.readDouble();
                this.goodsNum = in.readInt();
                this.editGoodsNum = in.readInt();
                this.goodsName = in.readString();
                this.goodsSkuAttr = in.readString();
                this.goodsLogoUrl = in.readString();
                this.goodsLogoUrlNew = in.readString();
                this.delistTime = in.readLong();
                this.isDelete = in.readString();
                this.isSelect = in.readString();
                this.stockCurrAmt = in.readInt();
                this.merchantCode = in.readString();
                // Any non-zero byte reads back as true, matching the 1 or 0 written.
                this.isEditSelect = in.readByte() != 0;
            }

            public static final Creator<GoodsInfoInCartListBean> CREATOR = new Creator<GoodsInfoInCartListBean>() {
                @Override
                public GoodsInfoInCartListBean createFromParcel(Parcel source) {
                    return new GoodsInfoInCartListBean(source);
                }

                @Override
                public GoodsInfoInCartListBean[] newArray(int size) {
                    return new GoodsInfoInCartListBean[size];
                }
            };

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsStockId() {
                return goodsStockId;
            }

            public void setGoodsStockId(String goodsStockId) {
                this.goodsStockId = goodsStockId;
            }

            public double getGoodsSelectedPrice() {
                return goodsSelectedPrice;
            }

            public void setGoodsSelectedPrice(double goodsSelectedPrice) {
                this.goodsSelectedPrice = goodsSelectedPrice;
            }

            public int getGoodsNum() {
                return goodsNum;
            }

            public void setGoodsNum(int goodsNum) {
                this.goodsNum = goodsNum;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsSkuAttr() {
                return goodsSkuAttr;
            }

            public void setGoodsSkuAttr(String goodsSkuAttr) {
                this.goodsSkuAttr = goodsSkuAttr;
            }

            public String getGoodsLogoUrl() {
                return goodsLogoUrl;
            }

            public void setGoodsLogoUrl(String goodsLogoUrl) {
                this.goodsLogoUrl = goodsLogoUrl;
            }

            public long getDelistTime() {
                return delistTime;
            }

            public void setDelistTime(long delistTime) {
                this.delistTime = delistTime;
            }

            public String getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(String isDelete) {
                this.isDelete = isDelete;
            }

            /**
             * Returns the raw flag string; isSelected below turns it into a boolean.
             */
            public String getIsSelected() {
                return isSelect;
            }

            public boolean isSelected() {
                // Only the exact string "1" counts as selected; null or any other value gives
                // false.
                return "1".equals(isSelect);
            }

            public void setIsSelected(String isSelect) {
                this.isSelect = isSelect;
            }

            public int getStockCurrAmt() {
                return stockCurrAmt;
            }

            public void setStockCurrAmt(int stockCurrAmt) {
                this.stockCurrAmt = stockCurrAmt;
            }

            public String getMerchantCode() {
                return merchantCode;
            }

            public void setMerchantCode(String merchantCode) {
                this.merchantCode = merchantCode;
            }

            public GoodsInfoInCartListBean() {
            }

            @Override
            public ShoppingCartGoods map() {
                ShoppingCartGoods item = new ShoppingCartGoods();
                // String.valueOf turns a null id into the text "null" rather than leaving the
                // field null; the same holds for the stock id below.
                item.goodsId = String.valueOf(this.goodsId);
                item.merchantCode = merchantCode;
                item.stockId = String.valueOf(this.goodsStockId);
                item.img = this.goodsLogoUrlNew;
                item.count = this.goodsNum;
                item.groupingFlag = false;
                item.price = ConvertUtils.toTruncatedAmount(this.goodsSelectedPrice);
                item.name = goodsName;
                item.specification = this.goodsSkuAttr;
                item.stockCurrAmt = this.stockCurrAmt;
                return item;
            }
        }
    }

    @Override
    public List<ShoppingCartGoods> map() {
        List<ShoppingCartGoods> shoppingCartGoods = new ArrayList<>();
        for (CartDtoListBean cartDtoListBean : cartDtoList) {
            List<CartDtoListBean.GoodsInfoInCartListBean> list = cartDtoListBean.getGoodsInfoInCartList();
            // A group with an empty goods list adds no rows and therefore no header flag.
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ShoppingCartGoods item = list.get(i).map();
                // Only the first row of each group is flagged, marking where a new merchant
                // section begins.
                if (i == 0) {
                    item.groupingFlag = true;
                }
                shoppingCartGoods.add(item);
            }
        }
        return shoppingCartGoods;
    }
}
