/*
 * Builds the body of the "searchList" call. It carries the search text in content, a type, a city
 * and area scope, and paging, all for the user uid.
 */
package com.galtevia.map.shopping.bean.request;

public class SearchListReq {
    private String cmd = "searchList";
    private String uid;
    private String city;
    private String area;
    private String content;
    /**
     * type is a free string with no fixed set of values defined here; it goes out exactly as set.
     */
    private String type;
    /**
     * Both paging fields are strings, as in the other list requests.
     */
    private String nowPage;
    private String pageCount;

    public void setUid(String uid) { this.uid = uid; }
    public void setCity(String city) { this.city = city; }
    public void setArea(String area) { this.area = area; }
    public void setContent(String content) { this.content = content; }
    public void setType(String type) { this.type = type; }
    public void setNowPage(String nowPage) { this.nowPage = nowPage; }
    public void setPageCount(String pageCount) { this.pageCount = pageCount; }
}
