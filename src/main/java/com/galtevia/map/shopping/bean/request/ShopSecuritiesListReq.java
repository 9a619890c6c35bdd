/*
 * Builds the body of the "shopSecuritiesList" call, naming one shop by shopId for the user uid.
 */
package com.galtevia.map.shopping.bean.request;

public class ShopSecuritiesListReq {
    private String cmd = "shopSecuritiesList";
    private String uid;
    private String shopId;

    public void setUid(String uid) { this.uid = uid; }
    public void setShopId(String shopId) { this.shopId = shopId; }
}
