/*
 * Request for forgetPassword, keyed by phone rather than uid and carrying a password string.
 */
package com.galtevia.map.shopping.bean.request;

public class ForgetPasswordReq {
    private String cmd = "forgetPassword";
    private String phone;
    private String password;

    public void setPhone(String phone) { this.phone = phone; }
    public void setPassword(String password) { this.password = password; }
}
