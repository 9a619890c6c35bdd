/*
 * Builds the body of the "getSeconfCategory" call, which carries only the chosen firstCategoryId.
 */
package com.galtevia.map.shopping.bean.request;

public class GetSeconfCategoryReq {
    private String cmd = "getSeconfCategory";
    private String firstCategoryId;

    public void setFirstCategoryId(String firstCategoryId) { this.firstCategoryId = firstCategoryId; }
}
