/*
 * Request for exchangeScore, naming the user, an address id, the score item id and scorenum, all
 * as strings. cmd is fixed by its initializer.
 */
package com.galtevia.map.shopping.bean.request;

public class ExchangeScoreReq {
    private String cmd = "exchangeScore";
    private String uid;
    private String addressId;
    private String scoreCommdityId;
    private String scorenum;

    public void setUid(String uid) { this.uid = uid; }
    public void setAddressId(String addressId) { this.addressId = addressId; }
    public void setScoreCommdityId(String scoreCommdityId) { this.scoreCommdityId = scoreCommdityId; }
    public void setScorenum(String scorenum) { this.scorenum = scorenum; }
}
