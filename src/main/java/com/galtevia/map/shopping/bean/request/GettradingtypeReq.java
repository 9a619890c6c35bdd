/*
 * Builds the body of the "gettradingtype" call, which names one record by tradingId.
 */
package com.galtevia.map.shopping.bean.request;

public class GettradingtypeReq {
    private String cmd = "gettradingtype";
    private String tradingId;

    public void setTradingId(String tradingId) { this.tradingId = tradingId; }
}
