/*
 * Builds the body of the "getShopDetilInfo" call, asking about one shop by shopId, with the user's
 * uid.
 */
package com.galtevia.map.shopping.bean.request;

public class GetShopDetilInfoReq {
    private String cmd = "getShopDetilInfo";
    private String uid;
    private String shopId;

    public void setUid(String uid) { this.uid = uid; }
    public void setShopId(String shopId) { this.shopId = shopId; }
}
