/*
 * Request for the cooperationMessage command, pairing a user id with free text content; unset
 * fields stay null.
 */
package com.galtevia.map.shopping.bean.request;

public class CooperationMessageReq {
    private String cmd = "cooperationMessage";
    private String uid;
    private String content;

    public void setUid(String uid) { this.uid = uid; }
    public void setContent(String content) { this.content = content; }
}
