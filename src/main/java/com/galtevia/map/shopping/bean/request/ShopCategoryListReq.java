/*
 * Builds the body of the "shopCategoryList" call, the widest query among these classes. It
 * combines a two-level category, an area scope given both as names (city, area) and as
 * coordinates, a sort choice and paging. All of its members are strings sent as set, and any left
 * unset stays null.
 */
package com.galtevia.map.shopping.bean.request;

public class ShopCategoryListReq {
    private String cmd = "shopCategoryList";
    private String uid;
    private String firstCategoryId;
    private String secondCategoryId;
    private String city;
    private String area;
    /**
     * The coordinates travel next to city and area; this class does not check that they agree.
     */
    private String longitude;
    private String latitude;
    /**
     * orderType picks what to sort by and orderAsc its direction. Both are free strings whose
     * accepted values are not defined in this class.
     */
    private String orderType;
    private String orderAsc;
    private String nowPage;
    private String pageCount;

    public void setUid(String uid) { this.uid = uid; }
    public void setFirstCategoryId(String firstCategoryId) { this.firstCategoryId = firstCategoryId; }
    public void setSecondCategoryId(String secondCategoryId) { this.secondCategoryId = secondCategoryId; }
    public void setCity(String city) { this.city = city; }
    public void setArea(String area) { this.area = area; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public void setOrderType(String orderType) { this.orderType = orderType; }
    public void setOrderAsc(String orderAsc) { this.orderAsc = orderAsc; }
    public void setNowPage(String nowPage) { this.nowPage = nowPage; }
    public void setPageCount(String pageCount) { this.pageCount = pageCount; }
}
