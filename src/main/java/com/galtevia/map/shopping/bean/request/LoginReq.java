/*
 * Builds the body of the "login" call: a phone and password, with a token sent alongside them.
 */
package com.galtevia.map.shopping.bean.request;

public class LoginReq {
    private String cmd = "login";
    private String phone;
    private String password;
    private String token;

    public void setPhone(String phone) { this.phone = phone; }
    /**
     * The value is stored exactly as given, with nothing trimmed; LoginActivity passes the
     * password field untrimmed.
     */
    public void setPassword(String password) { this.password = password; }
    public void setToken(String token) { this.token = token; }
}
