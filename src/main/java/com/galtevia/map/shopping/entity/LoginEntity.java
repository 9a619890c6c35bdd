/*
 * Carries the profile a social platform returns after login: avatar URL, nick name, the platform's
 * user id and the platform type. LoginActivity fills it in authListener.onComplete and hands it to
 * LoginPresenter.otherlogin. Implementing Serializable lets it be put into an Intent or Bundle as
 * a Serializable extra.
 */
package com.galtevia.map.shopping.entity;

import java.io.Serializable;

public class LoginEntity implements Serializable {
    private String icon;
    private String nickName;
    /**
     * This is the platform's own user id, taken from the "uid" entry of the auth data map, not the
     * shop server's uid.
     */
    private String thirdUid;
    /**
     * LoginActivity sets this to platform.toString() of the SHARE_MEDIA used for the login.
     */
    private String type;

    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getThirdUid() { return thirdUid; }
    public void setThirdUid(String thirdUid) { this.thirdUid = thirdUid; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
