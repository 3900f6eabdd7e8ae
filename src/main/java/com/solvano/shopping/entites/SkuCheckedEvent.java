/*
 * Event that carries what the checked SKU shows: regular and limited-time prices, down payment,
 * discount texts, the checked specification, activity config and ids, and the limited quantity. It
 * also carries the hasRepertory and support7DRefund flags. It has no logic of its own; senders set
 * the public fields directly.
 */
package com.solvano.shopping.entites;

import com.solvano.lib.utils.ConvertUtils;

import java.util.List;

public class SkuCheckedEvent {
    public ConvertUtils.Amount    price;
    public ConvertUtils.Amount    downPayment;
    public List<String>  discounts;
    public String        checkedSpecification;
    public String activityCfg;
    public String proActivityId;
    public String limitedTimePurchaseId;
    public ConvertUtils.Amount limitedTimePurchasePrice;
    public int limitedTimePurchaseQty;
    public boolean hasRepertory;
    public boolean support7DRefund;
}
