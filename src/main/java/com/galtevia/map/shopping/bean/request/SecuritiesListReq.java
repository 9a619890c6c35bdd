/*
 * Builds the body of the "securitiesList" call: one page of securities for the user, narrowed by a
 * type and a shopId.
 */
package com.galtevia.map.shopping.bean.request;

public class SecuritiesListReq {
    private String cmd = "securitiesList";
    private String uid;
    private String type;
    /**
     * shopId is only set when the caller scopes the list to one shop; otherwise it stays null.
     */
    private String shopId;
    private String nowPage;
    private String pageCount;

    public void setUid(String uid) { this.uid = uid; }
    public void setType(String type) { this.type = type; }
    public void setShopId(String shopId) { this.shopId = shopId; }
    public void setNowPage(String nowPage) { this.nowPage = nowPage; }
    public void setPageCount(String pageCount) { this.pageCount = pageCount; }
}
