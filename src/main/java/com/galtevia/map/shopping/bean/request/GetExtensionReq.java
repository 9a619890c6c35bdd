/*
 * Request for getExtension, carrying only the user id.
 */
package com.galtevia.map.shopping.bean.request;

public class GetExtensionReq {
    private String cmd = "getExtension";
    private String uid;

    public void setUid(String uid) { this.uid = uid; }
}
