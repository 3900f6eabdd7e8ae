/*
 * Static conversions between goods models. mapJdGoods builds a Goods from a product-detail
 * response and flattens its similar-SKU groups into one specification list. mapToOrders turns a
 * Goods plus the chosen Specification into a ShoppingCartGoods line with a quantity. Neither
 * method keeps state between calls.
 */
package com.solvano.shopping.entites;

import android.text.TextUtils;

import com.solvano.lib.entity.MapperCompat;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.view.viewpagerhelper.Banner;
import com.solvano.shopping.data.resp.RespJdGoodsDetails;

import java.util.List;

/**
 * 映射相关
 */
public class GoodsDetailsMapper {

    /**
     * specification must not be null, because its stockImg is always read. The Goods' Amount
     * objects are assigned directly, so the cart line shares them with the Goods. The limited-time
     * fields are copied only when limitedTimePurchaseId is non-empty, otherwise they are left
     * unset.
     */
    public static ShoppingCartGoods mapToOrders(Goods goods, Specification specification, String count,
                                                String specificationText) {
        ShoppingCartGoods shoppingCartGoods = new ShoppingCartGoods();
        shoppingCartGoods.goodsId = goods.id;
        shoppingCartGoods.name = goods.name;
        shoppingCartGoods.unSupportProvince = goods.unSupportProvince;
        shoppingCartGoods.merchantCode = goods.merchantCode;
        shoppingCartGoods.price = goods.price;
        shoppingCartGoods.specification = specificationText;
        shoppingCartGoods.proActivityId = goods.proActivityId;
        if(!TextUtils.isEmpty(goods.limitedTimePurchaseId)) {
            shoppingCartGoods.limitedTimePurchaseId = goods.limitedTimePurchaseId;
            shoppingCartGoods.limitedTimePurchaseQty = goods.limitedTimePurchaseQty;
            shoppingCartGoods.limitedTimePurchasePrice = goods.limitedTimePurchasePrice;
        }

        // The chosen option's stockImg wins. If it is empty, the first goods image is used, and
        // with no images img is left unset.
        if (TextUtils.isEmpty(specification.stockImg)) {
            if (goods.goodsImages != null && !goods.goodsImages.isEmpty()) {
                shoppingCartGoods.img = goods.goodsImages.get(0).getImage();
            }
        } else {
            shoppingCartGoods.img = specification.stockImg;
        }

        shoppingCartGoods.stockId = goods.stockId;
        // isDigitsOnly returns true for an empty string, so isEmpty is checked as well: "3" gives
        // 3, while "" or "3a" give 0. A digit string beyond int range, such as "99999999999",
        // still makes parseInt throw.
        shoppingCartGoods.count = TextUtils.isDigitsOnly(count) && !TextUtils.isEmpty(count)
                ? Integer.parseInt(count) : 0;
        shoppingCartGoods.source = goods.source;

        return shoppingCartGoods;
    }

    /**
     * The id comes from the caller, not from the response.
     */
    public static com.solvano.shopping.entites.Goods mapJdGoods(String id, RespJdGoodsDetails respJdGoodsDetails) {
        com.solvano.shopping.entites.Goods goods = new com.solvano.shopping.entites.Goods();
        goods.merchantCode = respJdGoodsDetails.getMerchantCode();
        goods.id = id;
        goods.name = respJdGoodsDetails.getGoodsName();
        goods.subTitle = respJdGoodsDetails.getGoodsTitle();
        goods.detailsHtml = respJdGoodsDetails.getGoogsDetail();
        goods.postage = ConvertUtils.toTruncatedAmount((double) respJdGoodsDetails.getPostage());
        goods.price = ConvertUtils.toTruncatedAmount(respJdGoodsDetails.getGoodsPrice());
        goods.downPayment = ConvertUtils.toTruncatedAmount(respJdGoodsDetails.getGoodsPriceFirstPayment());
        goods.source = respJdGoodsDetails.getSource();
        goods.goodsStockDes = respJdGoodsDetails.getGoodsStockDes();
        // Status "G03" sets isDelete to "00"; any other status, including null, sets "01".
        goods.isDelete = "G03".equals(respJdGoodsDetails.getStatus()) ? "00" : "01";
        goods.defAddress = MapperCompat.map(respJdGoodsDetails.getAddressList());
        goods.cartCount = respJdGoodsDetails.getAmountInCart();
        goods.activityCfg = respJdGoodsDetails.getActivityCfg();
        goods.support7dRefund = respJdGoodsDetails.getSupport7dRefund();
        goods.unSupportProvince = respJdGoodsDetails.getUnSupportProvince();
        goods.proActivityId =  respJdGoodsDetails.getProActivityId();
        goods.proCouponList =  respJdGoodsDetails.getProCouponList();
        // Paths are appended to the empty list the new Goods already holds, so the result has
        // exactly the response's image paths in order, each wrapped in a Banner.
        List<Banner> bannerList = goods.goodsImages;
        List<String> jdImagePathList = respJdGoodsDetails.getJdImagePathList();

        if (jdImagePathList != null && !jdImagePathList.isEmpty()) {
            for (String imagePath : jdImagePathList) {
                Banner banner = new Banner();
                banner.setImage(imagePath);
                bannerList.add(banner);
            }
        }

        List<RespJdGoodsDetails.JdSimilarSkuListBean> jdSimilarSkuList = respJdGoodsDetails.getJdSimilarSkuList();
        if (jdSimilarSkuList != null) {
            List<Specification> specificationList = goods.specification;
            // One counter numbers headers and options together, so positions run across the whole
            // flat list. A group with two options followed by a group with one gives header 0,
            // options 1 and 2, header 3, option 4.
            int positionAll = -1;
            for (RespJdGoodsDetails.JdSimilarSkuListBean jdSimilarSkuListBean : jdSimilarSkuList) {
                // The group header uses saleName for both of its text arguments, and its id is the
                // group's dim value.
                Specification.SpecificationGroup specificationGroup = new Specification.SpecificationGroup(true,
                        jdSimilarSkuListBean.getSaleName(), jdSimilarSkuListBean.getSaleName());
                specificationGroup.position = ++positionAll;
                specificationGroup.id = String.valueOf(jdSimilarSkuListBean.getDim());
                specificationList.add(specificationGroup);

                for (RespJdGoodsDetails.JdSimilarSkuListBean.SaleAttrListBean saleAttrListBean : jdSimilarSkuListBean.getSaleAttrList()) {
                    Specification specification = new Specification();
                    specification.position = ++positionAll;
                    specification.groupKey = jdSimilarSkuListBean.getSaleName();
                    specification.specification = saleAttrListBean.getSaleValue();
                    specification.id = jdSimilarSkuListBean.getDim() + saleAttrListBean.getSaleValueId();
                    specification.stockImg = saleAttrListBean.getImagePath();
                    // The option marked selected at the start is whatever the response flags.
                    specification.isSelected = saleAttrListBean.isSelect();
                    // Stock text depends only on the goods-level description: exactly "有货" gives
                    // "库存充足", and anything else, including null, gives "库存紧张".
                    specification.stockCurrAmtDesc = TextUtils.equals(goods.goodsStockDes, "有货")?"库存充足":"库存紧张";
                    specificationList.add(specification);
                }
            }
        }

        return goods;
    }

}
