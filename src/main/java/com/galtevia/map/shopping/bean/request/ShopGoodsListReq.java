/*
 * Builds the body of the "shopGoodsList" call: a page of one shop's goods, narrowed by the content
 * text, for the user uid.
 */
package com.galtevia.map.shopping.bean.request;

public class ShopGoodsListReq {
    private String cmd = "shopGoodsList";
    private String uid;
    private String shopId;
    private String content;
    private String nowPage;
    private String pageCount;

    public void setUid(String uid) { this.uid = uid; }
    public void setShopId(String shopId) { this.shopId = shopId; }
    public void setContent(String content) { this.content = content; }
    public void setNowPage(String nowPage) { this.nowPage = nowPage; }
    public void setPageCount(String pageCount) { this.pageCount = pageCount; }
}
