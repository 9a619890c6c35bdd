/*
 * Builds the body of the "shopCategoryGoodsList" call: a page of goods from one shop, narrowed to
 * one categoryId, for the user uid.
 */
package com.galtevia.map.shopping.bean.request;

public class ShopCategoryGoodsListReq {
    private String cmd = "shopCategoryGoodsList";
    private String uid;
    private String shopId;
    private String categoryId;
    /**
     * nowPage and pageCount are strings, like the paging in every other list request here.
     */
    private String nowPage;
    private String pageCount;

    public void setUid(String uid) { this.uid = uid; }
    public void setShopId(String shopId) { this.shopId = shopId; }
    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
    public void setNowPage(String nowPage) { this.nowPage = nowPage; }
    public void setPageCount(String pageCount) { this.pageCount = pageCount; }
}
