/*
 * Builds the body of the "receiveSecurities" call, which names one securitiesid to claim for the
 * user uid.
 */
package com.galtevia.map.shopping.bean.request;

public class ReceiveSecuritiesReq {
    private String cmd = "receiveSecurities";
    private String uid;
    private String securitiesid;

    public void setUid(String uid) { this.uid = uid; }
    public void setSecuritiesid(String securitiesid) { this.securitiesid = securitiesid; }
}
