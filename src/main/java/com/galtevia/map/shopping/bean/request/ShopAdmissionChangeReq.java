/*
 * Builds the body of the "shopAdmissionChange" call, naming a shop and a type string for the user
 * uid.
 */
package com.galtevia.map.shopping.bean.request;

public class ShopAdmissionChangeReq {
    private String cmd = "shopAdmissionChange";
    private String uid;
    private String shopId;
    private String type;

    public void setUid(String uid) { this.uid = uid; }
    public void setShopId(String shopId) { this.shopId = shopId; }
    public void setType(String type) { this.type = type; }
}
