/*
 * Builds the body of the "signIn" call, which carries only the user's uid.
 */
package com.galtevia.map.shopping.bean.request;

public class SignInReq {
    private String cmd = "signIn";
    private String uid;

    public void setUid(String uid) { this.uid = uid; }
}
