/*
 * Builds the body of the "gettradingdetail" call, which names one record by tradingId.
 */
package com.galtevia.map.shopping.bean.request;

public class GettradingdetailReq {
    private String cmd = "gettradingdetail";
    private String tradingId;

    public void setTradingId(String tradingId) { this.tradingId = tradingId; }
}
