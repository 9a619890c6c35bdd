/*
 * Builds the body of the "getShopCategory" call, naming a shop by shopId for the user uid.
 */
package com.galtevia.map.shopping.bean.request;

public class GetShopCategoryReq {
    private String cmd = "getShopCategory";
    private String uid;
    private String shopId;

    public void setUid(String uid) { this.uid = uid; }
    public void setShopId(String shopId) { this.shopId = shopId; }
}
