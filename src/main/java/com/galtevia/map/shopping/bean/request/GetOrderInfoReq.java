/*
 * Paged request for getOrderInfo, carrying an orderState string besides uid and the paging values.
 * All four are strings, and any left unset stays null.
 */
package com.galtevia.map.shopping.bean.request;

public class GetOrderInfoReq {
    private String cmd = "getOrderInfo";
    private String uid;
    private String orderState;
    private String nowPage;
    private String pageCount;

    public void setUid(String uid) { this.uid = uid; }
    public void setOrderState(String orderState) { this.orderState = orderState; }
    public void setNowPage(String nowPage) { this.nowPage = nowPage; }
    public void setPageCount(String pageCount) { this.pageCount = pageCount; }
}
