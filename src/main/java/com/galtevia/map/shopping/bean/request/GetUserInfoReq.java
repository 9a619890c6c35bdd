/*
 * Builds the body of the "getUserInfo" call, which carries only the user's uid.
 */
package com.galtevia.map.shopping.bean.request;

public class GetUserInfoReq {
    private String cmd = "getUserInfo";
    private String uid;

    public void setUid(String uid) { this.uid = uid; }
}
