/*
 * Request for editUserPassword holding the user id with old and new passwords as plain strings;
 * nothing in this class checks or compares them.
 */
package com.galtevia.map.shopping.bean.request;

public class EditUserPasswordReq {
    private String cmd = "editUserPassword";
    private String uid;
    private String oldPassword;
    private String newPassword;

    public void setUid(String uid) { this.uid = uid; }
    public void setOldPassword(String oldPassword) { this.oldPassword = oldPassword; }
    public void setNewPassword(String newPassword) { this.newPassword = newPassword; }
}
