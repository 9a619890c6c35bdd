/*
 * Builds the body of the "register" call: a phone and password, an optional-looking invite code
 * and a token.
 */
package com.galtevia.map.shopping.bean.request;

public class RegisterReq {
    private String cmd = "register";
    private String phone;
    private String password;
    /**
     * The code is a plain string passed on as set; an unset value stays null rather than empty.
     */
    private String userInviteCode;
    private String token;

    public void setPhone(String phone) { this.phone = phone; }
    public void setPassword(String password) { this.password = password; }
    public void setUserInviteCode(String userInviteCode) { this.userInviteCode = userInviteCode; }
    public void setToken(String token) { this.token = token; }
}
