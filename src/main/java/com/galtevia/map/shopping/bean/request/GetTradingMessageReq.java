/*
 * Builds the body of the "getTradingMessage" call, which carries only the user's uid.
 */
package com.galtevia.map.shopping.bean.request;

public class GetTradingMessageReq {
    private String cmd = "getTradingMessage";
    private String uid;

    public void setUid(String uid) { this.uid = uid; }
}
