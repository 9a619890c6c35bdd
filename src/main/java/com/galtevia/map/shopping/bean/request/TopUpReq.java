/*
 * Builds the body of the "topUp" call: an amount for the user uid.
 */
package com.galtevia.map.shopping.bean.request;

public class TopUpReq {
    private String cmd = "topUp";
    private String uid;
    /**
     * The amount is a string, so callers format the number themselves; nothing here checks its
     * sign or format.
     */
    private String amount;

    public void setUid(String uid) { this.uid = uid; }
    public void setAmount(String amount) { this.amount = amount; }
}
