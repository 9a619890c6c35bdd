/*
 * Paged request for getCollectGoodsList with uid, nowPage and pageCount, all strings that stay
 * null until set.
 */
package com.galtevia.map.shopping.bean.request;

public class GetCollectGoodsListReq {
    private String cmd = "getCollectGoodsList";
    private String uid;
    private String nowPage;
    private String pageCount;

    public void setUid(String uid) { this.uid = uid; }
    public void setNowPage(String nowPage) { this.nowPage = nowPage; }
    public void setPageCount(String pageCount) { this.pageCount = pageCount; }
}
