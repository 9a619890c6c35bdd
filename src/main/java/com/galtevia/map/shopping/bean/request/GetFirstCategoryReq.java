/*
 * Request with only the fixed cmd "getFirstCategory" and no settable fields.
 */
package com.galtevia.map.shopping.bean.request;

public class GetFirstCategoryReq {
    private String cmd = "getFirstCategory";
}
