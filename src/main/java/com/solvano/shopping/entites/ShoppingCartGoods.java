/*
 * Represents one goods line in the shopping cart. It is a Parcelable so it can move between
 * components, and map() turns it into a ReqPlaceOrder.BuyInfoBean when an order is placed. get()
 * supplies merchantCode as the key for CommonUtils.GroupKeyGetter. The parcel constructor reads
 * fields in the same order writeToParcel writes them, with booleans packed as single bytes and the
 * three Amount values written as nested parcelables.
 */
package com.solvano.shopping.entites;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvano.lib.entity.Mapper;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.view.recyclerview.compat.Item;
import com.solvano.shopping.data.req.ReqPlaceOrder;

public class ShoppingCartGoods implements Parcelable, Mapper<ReqPlaceOrder.BuyInfoBean>, CommonUtils.GroupKeyGetter<String>, Item  {

	public boolean groupingFlag;          //分组标识
	public String  merchantCode;          //供应商编号
	public String  goodsId;               //商品编号
	public String  stockId;               //库存编号
	public String  img;                   //商品图片url
	public String  name;                  //商品名称
	public String  specification;         //规格描述
	/**
	 * The Amounts start as "0.00"/0, so map() can read .real on a freshly built instance. After
	 * unparcelling they hold whatever was written.
	 */
	public ConvertUtils.Amount price = new ConvertUtils.Amount("0.00", 0); // 商品单价
	public ConvertUtils.Amount limitedTimePurchasePrice = new ConvertUtils.Amount("0.00", 0);
	public ConvertUtils.Amount postage = new ConvertUtils.Amount("0.00", 0); // 邮费
	public int     count;                 //商品数量
	public int     stockCurrAmt;          //商品的当前库存数量
	public String  unSupportProvince;
	public boolean isSupportDelivery = true;   //能否配送至此地址 true 可以 false 不可以
	public boolean stockDesc=true;
	public String proActivityId;          //此商品参与的活动id
	public String limitedTimePurchaseId; //限时购买id
	public int limitedTimePurchaseQty; //限时购买数量

	public String source;




    public ShoppingCartGoods() {
	}

	/**
	 * source is read after stockDesc and before proActivityId even though it is declared last.
	 * That position matches writeToParcel, and changing one side alone misaligns every later
	 * field.
	 */
	protected ShoppingCartGoods(Parcel in) {
		groupingFlag = in.readByte() != 0;
		merchantCode = in.readString();
		goodsId = in.readString();
		stockId = in.readString();
		img = in.readString();
		name = in.readString();
		specification = in.readString();
		price = in.readParcelable(ConvertUtils.Amount.class.getClassLoader());
		limitedTimePurchasePrice = in.readParcelable(ConvertUtils.Amount.class.getClassLoader());
		postage = in.readParcelable(ConvertUtils.Amount.class.getClassLoader());
		count = in.readInt();
		stockCurrAmt = in.readInt();
		unSupportProvince = in.readString();
		isSupportDelivery = in.readByte() != 0;
		stockDesc = in.readByte() != 0;
		source = in.readString();
		proActivityId = in.readString();
		limitedTimePurchaseId = in.readString();
		limitedTimePurchaseQty = in.readInt();

	}



	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(this.groupingFlag ? (byte) 1 : (byte) 0);
		dest.writeString(this.merchantCode);
		dest.writeString(this.goodsId);
		dest.writeString(this.stockId);
		dest.writeString(this.img);
		dest.writeString(this.name);
		dest.writeString(this.specification);
		dest.writeParcelable(this.price, flags);
		dest.writeParcelable(this.limitedTimePurchasePrice, flags);
		dest.writeParcelable(this.postage, flags);
		dest.writeInt(this.count);
		dest.writeInt(this.stockCurrAmt);
		dest.writeString(this.unSupportProvince);
		dest.writeByte(this.isSupportDelivery ? (byte) 1 : (byte) 0);
		dest.writeByte(this.stockDesc ? (byte) 1 : (byte) 0);
		dest.writeString(this.source);
		dest.writeString(this.proActivityId);
		dest.writeString(this.limitedTimePurchaseId);
		dest.writeInt(limitedTimePurchaseQty);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ShoppingCartGoods> CREATOR = new Parcelable.Creator<ShoppingCartGoods>() {
		@Override
		public ShoppingCartGoods createFromParcel(Parcel source) {
			return new ShoppingCartGoods(source);
		}

		@Override
		public ShoppingCartGoods[] newArray(int size) {
			return new ShoppingCartGoods[size];
		}
	};

	/**
	 * Copies the ids, the count as the buy number, and the activity ids into a new BuyInfoBean.
	 * The price string comes from the limited-time Amount when its real value is positive, and
	 * from the regular price otherwise.
	 */
	@Override
	public ReqPlaceOrder.BuyInfoBean map() {
		ReqPlaceOrder.BuyInfoBean infoBean = new ReqPlaceOrder.BuyInfoBean();
		infoBean.setGoodsId(goodsId);
		infoBean.setGoodsStockId(stockId);
		infoBean.setBuyNum(count);
		// A zero or negative limited-time value counts as having no limited price. For example,
		// with limitedTimePurchasePrice.real at 0 the string is built from price.real. Any
		// positive limited value takes priority, even one above the regular price.
		if (limitedTimePurchasePrice.real > 0){
            infoBean.setPrice("" + limitedTimePurchasePrice.real);
        } else {
            infoBean.setPrice("" + price.real);
        }
		infoBean.setProActivityId(proActivityId);
		infoBean.setLimitActivityId(limitedTimePurchaseId);
		return infoBean;
	}

	/**
	 * Returns merchantCode as the grouping key, so cart lines with equal merchant codes share a
	 * key.
	 */
	@Override
	public String get() {
		return merchantCode;
	}
}
