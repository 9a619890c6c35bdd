/*
 * Builds the body of the "gettradingshop" call: a page of results under one tradingId, narrowed by
 * tradingTypeId.
 */
package com.galtevia.map.shopping.bean.request;

public class GettradingshopReq {
    private String cmd = "gettradingshop";
    private String tradingId;
    private String tradingTypeId;
    /**
     * nowPage and pageCount are strings and go out exactly as set; nothing here checks them for
     * range or format.
     */
    private String nowPage;
    private String pageCount;

    public void setTradingId(String tradingId) { this.tradingId = tradingId; }
    public void setTradingTypeId(String tradingTypeId) { this.tradingTypeId = tradingTypeId; }
    public void setNowPage(String nowPage) { this.nowPage = nowPage; }
    public void setPageCount(String pageCount) { this.pageCount = pageCount; }
}
