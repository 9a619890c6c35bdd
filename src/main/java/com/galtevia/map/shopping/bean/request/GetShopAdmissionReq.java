/*
 * Builds the body of the "getShopAdmission" call, keyed by the user's uid.
 */
package com.galtevia.map.shopping.bean.request;

public class GetShopAdmissionReq {
    private String cmd = "getShopAdmission";
    private String uid;

    public void setUid(String uid) { this.uid = uid; }
}
