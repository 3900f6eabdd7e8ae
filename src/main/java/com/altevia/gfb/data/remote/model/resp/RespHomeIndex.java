/*
 * Nests an apply status and a credit-expiry flag two levels deep, under products and then cash,
 * with no logic beyond accessors.
 */
package com.altevia.gfb.data.remote.model.resp;

public class RespHomeIndex {

    /**
     * products and cash are null until set, so getProducts().getCash() can throw
     * NullPointerException.
     */
    private ProductsBean products;

    public ProductsBean getProducts() {
        return products;
    }

    public void setProducts(ProductsBean products) {
        this.products = products;
    }

    public static class ProductsBean {

        private CashBean cash;

        public CashBean getCash() {
            return cash;
        }

        public void setCash(CashBean cash) {
            this.cash = cash;
        }

        public static class CashBean {

            private int applyStatus;
            private boolean isCreditExpire;

            public int getApplyStatus() {
                return applyStatus;
            }

            public void setApplyStatus(int applyStatus) {
                this.applyStatus = applyStatus;
            }

            /**
             * The accessors follow bean naming for a property called creditExpire while the field
             * is named isCreditExpire, so tools that bind by field and tools that bind by accessor
             * see different names.
             */
            public boolean isCreditExpire() {
                return isCreditExpire;
            }

            public void setCreditExpire(boolean creditExpire) {
                isCreditExpire = creditExpire;
            }
        }
    }
}
