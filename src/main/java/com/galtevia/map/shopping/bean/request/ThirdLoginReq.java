/*
 * Builds the body of the "thirdLogin" call, made after a social-platform login. Its thirdUid,
 * nickName, icon and type match the fields of LoginEntity, which LoginActivity fills from the
 * platform's answer. A token and phone are sent as well.
 */
package com.galtevia.map.shopping.bean.request;

public class ThirdLoginReq {
    private String cmd = "thirdLogin";
    private String thirdUid;
    private String nickName;
    private String icon;
    private String type;
    private String token;
    private String phone;

    public void setThirdUid(String thirdUid) { this.thirdUid = thirdUid; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public void setIcon(String icon) { this.icon = icon; }
    public void setType(String type) { this.type = type; }
    public void setToken(String token) { this.token = token; }
    public void setPhone(String phone) { this.phone = phone; }
}
