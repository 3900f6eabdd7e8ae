/*
 * Product model used as a home-list item and in detail and cart flows. It holds prices as Amount
 * values, image banners, a flat specification list, limited-time purchase data and default
 * addresses. GoodsDetailsMapper fills it from a detail response and turns it into a
 * ShoppingCartGoods. It travels as a Parcelable through writeToParcel and the matching Parcel
 * constructor.
 */
package com.solvano.shopping.entites;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.solvano.lib.utils.ConvertUtils.Amount;
import com.solvano.lib.view.viewpagerhelper.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品的抽象实体。
 */
public class Goods extends BaseShoppingHomeItem implements Parcelable {

    public String id;

    public String skuId;

    public String stockId;
    /**
     * 排序的维度sku
     */
    public String dimSkuOrder;
    /**
     * 商品名称
     */
    public String name;
    /**
     * 主标题
     */
    public String subTitle;
    /**
     * 原价
     */
    public Amount marketPrice = new Amount("0", 0d);
    /**
     * 售价
     */
    public Amount price = new Amount("0", 0d);
    /**
     * 定金
     */
    public Amount downPayment = new Amount("0.00", 0d);
    /**
     * url
     */
    public String goodsUrl;
    /**
     * 推荐图片
     */
    public String recommendGoodsImg;
    /**
     * 产品图片
     */
    public String productImg;
    /**
     * 商品详情
     */
    public String detailsHtml;
    /**
     * 购物车数量
     */
    public int cartCount;
    /**
     * 商品图片
     */
    public List<Banner> goodsImages = new ArrayList<>();
    /**
     * 规格
     */
    public List<Specification> specification = new ArrayList<>();
    /**
     * 当前选中的规格
     */
    public List<Specification> currentSelectedSpecification = new ArrayList<>();
    /**
     * 商品状态
     */
    public String isDelete;
    /**
     * 运费
     */
    public Amount postage = new Amount("免运费", 0d);
    /**
     * 不配送地区
     */
    public String unSupportProvince;
    /**
     * 商品来源
     */
    public String source;
    /**
     * 库存描述
     */
    public String goodsStockDes;
    /**
     * 地址
     */
    public List<Address> defAddress;
    /**
     * 当前选中的数量
     */
    public int currentCount = 1;
    /**
     * 规格选中下标
     */
    public int selectedPosition;
    /**
     * 是否是稍后加载完成数据
     */
    private boolean mRealLoadDataFlag = true;

    /**
     * 供应商编号
     */
    public String merchantCode;

    /**
     * 活动配置
     */
    public String activityCfg;

    /**
     * 商品是否支持7天无理由 Y支持 N否
     */
    public String support7dRefund;
    /**
     * 活动ID
     */
    public String proActivityId;
    /**
     * 满减活动文字描述
     */
    public List<String> proCouponList;
    /**
     * 抢购id
     */
    public String limitedTimePurchaseId;
    /**
     * 每次限购数量
     */
    public int limitedTimePurchaseQty;
    /**
     * 每个用户限购人数
     */
    public int limitedTimePersionNum;
    /**
     * 限时购价格
     */
    public Amount limitedTimePurchasePrice = new Amount("0", 0d);
    /**
     * 定金
     */
    public Amount limitedTimePurchaseDownPayment = new Amount("0", 0d);
    /**
     * 是否限时购活动包含当前商品
     */
    public boolean isLimitActivity;
    /**
     * 活动开始时间
     */
    public long limitBuyStartTime;
    /**
     * 活动终止时间
     */
    public long limitBuyEndTime;
    /**
     * 限购活动的标志
     */
    public String limitBuyFalg;

    /**
     * Leaves every field at its initializer: Amount prices of zero, postage labelled 免运费, empty
     * image and specification lists, currentCount 1 and the real-load flag true; defAddress and
     * proCouponList stay null.
     */
    public Goods() {}

    /**
     * When GoodsDetailsMapper.mapJdGoods builds the list, each group adds one header entry
     * followed by its options. A size of 2 therefore means one group with a single option, for
     * example a colour header plus one colour.
     */
    public boolean hasOnlyOneTypeSpecification() {
        return specification.size() == 2;
    }

    /**
     * Also true for a new Goods, because the list starts empty until specifications are added.
     */
    public boolean notHasSpecification() {
        return specification.isEmpty();
    }

    /**
     * The field is private and defaults to true; only the setter and the Parcel constructor change
     * it.
     */
    public boolean isRealLoadDataFlag() {
        return mRealLoadDataFlag;
    }

    public void setRealLoadDataFlag(boolean mRealLoadDataFlag) {
        this.mRealLoadDataFlag = mRealLoadDataFlag;
    }

    /**
     * Only the exact uppercase "Y" counts; "N", "y", null or empty gives false.
     */
    public boolean support7DRefund() {
        return TextUtils.equals("Y", support7dRefund);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format, and the Parcel constructor reads the same sequence. It
        // differs from declaration order (stockId comes before skuId, selectedPosition sits
        // between goodsImages and specification, goodsUrl is last), so a new field must be added
        // at the same position in both methods.
        dest.writeString(this.id);
        dest.writeString(this.stockId);
        dest.writeString(this.skuId);
        dest.writeString(this.dimSkuOrder);
        dest.writeString(this.name);
        dest.writeString(this.subTitle);
        // writeParcelable writes the class name before the contents so readParcelable can rebuild
        // the Amount; a null price is written as a null marker and comes back null, not zero.
        dest.writeParcelable(this.marketPrice, flags);
        dest.writeParcelable(this.price, flags);
        dest.writeParcelable(this.downPayment, flags);
        dest.writeString(this.recommendGoodsImg);
        dest.writeString(this.productImg);
        dest.writeString(this.detailsHtml);
        dest.writeInt(this.cartCount);
        // writeTypedList writes the size and then each element without class names, so the reader
        // must pass Banner.CREATOR; a null list comes back null, not empty.
        dest.writeTypedList(this.goodsImages);
        dest.writeInt(this.selectedPosition);
        dest.writeTypedList(this.specification);
        dest.writeTypedList(this.currentSelectedSpecification);
        dest.writeString(this.isDelete);
        dest.writeParcelable(this.postage, flags);
        dest.writeString(this.unSupportProvince);
        dest.writeString(this.source);
        dest.writeString(this.goodsStockDes);
        dest.writeTypedList(this.defAddress);
        dest.writeInt(this.currentCount);
        // A boolean travels as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.mRealLoadDataFlag ? (byte) 1 : (byte) 0);
        dest.writeString(this.merchantCode);
        dest.writeString(this.activityCfg);
        dest.writeString(this.support7dRefund);
        dest.writeString(this.proActivityId);
        dest.writeStringList(this.proCouponList);
        dest.writeString(this.limitedTimePurchaseId);
        dest.writeInt(this.limitedTimePurchaseQty);
        dest.writeInt(this.limitedTimePersionNum);
        dest.writeParcelable(this.limitedTimePurchasePrice,flags);
        dest.writeParcelable(this.limitedTimePurchaseDownPayment,flags);
        dest.writeByte(this.isLimitActivity?(byte)1:(byte)0);
        dest.writeLong(this.limitBuyStartTime);
        dest.writeLong(this.limitBuyEndTime);
        dest.writeString(this.limitBuyFalg);
        dest.writeString(this.goodsUrl);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. If one read is out of order,
     * every later value lands in the wrong field. Values read here replace the non-null
     * initializers, so a null that was written comes back null.
     */
    protected Goods(Parcel in) {
        this.id = in.readString();
        this.stockId = in.readString();
        this.skuId = in.readString();
        this.dimSkuOrder = in.readString();
        this.name = in.readString();
        this.subTitle = in.readString();
        // Amount's class loader is passed so readParcelable can resolve the Amount class named in
        // the stream.
        this.marketPrice = in.readParcelable(Amount.class.getClassLoader());
        this.price = in.readParcelable(Amount.class.getClassLoader());
        this.downPayment = in.readParcelable(Amount.class.getClassLoader());
        this.recommendGoodsImg = in.readString();
        this.productImg = in.readString();
        this.detailsHtml = in.readString();
        this.cartCount = in.readInt();
        this.goodsImages = in.createTypedArrayList(Banner.CREATOR);
        this.selectedPosition = in.readInt();
        this.specification = in.createTypedArrayList(Specification.CREATOR);
        this.currentSelectedSpecification = in.createTypedArrayList(Specification.CREATOR);
        this.isDelete = in.readString();
        this.postage = in.readParcelable(Amount.class.getClassLoader());
        this.unSupportProvince = in.readString();
        this.source = in.readString();
        this.goodsStockDes = in.readString();
        this.defAddress = in.createTypedArrayList(Address.CREATOR);
        this.currentCount = in.readInt();
        this.mRealLoadDataFlag = in.readByte() != 0;
        this.merchantCode = in.readString();
        this.activityCfg = in.readString();
        this.support7dRefund = in.readString();
        this.proActivityId = in.readString();
        this.proCouponList = in.createStringArrayList();
        this.limitedTimePurchaseId = in.readString();
        this.limitedTimePurchaseQty = in.readInt();
        this.limitedTimePersionNum = in.readInt();
        this.limitedTimePurchasePrice = in.readParcelable(Amount.class.getClassLoader());
        this.limitedTimePurchaseDownPayment = in.readParcelable(Amount.class.getClassLoader());
        this.isLimitActivity = in.readByte()==0?false:true;
        this.limitBuyStartTime = in.readLong();
        this.limitBuyEndTime = in.readLong();
        this.limitBuyFalg = in.readString();
        this.goodsUrl = in.readString();
    }

    /**
     * The Parcelable contract requires this static CREATOR field; Android uses it to rebuild a
     * Goods from a Parcel.
     */
    public static final Creator<Goods> CREATOR = new Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel source) {
            return new Goods(source);
        }

        @Override
        public Goods[] newArray(int size) {
            return new Goods[size];
        }
    };
}
