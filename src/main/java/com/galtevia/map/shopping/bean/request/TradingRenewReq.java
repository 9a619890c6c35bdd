/*
 * Builds the body of the "tradingRenew" call, naming one record by tradingId for the user uid.
 */
package com.galtevia.map.shopping.bean.request;

public class TradingRenewReq {
    private String cmd = "tradingRenew";
    private String uid;
    private String tradingId;

    public void setUid(String uid) { this.uid = uid; }
    public void setTradingId(String tradingId) { this.tradingId = tradingId; }
}
