/*
 * Single callback through which the password reset screen shows a message.
 */
package com.galtevia.map.shopping.ui.view;

/**
 * 重置密码
 */

public interface ResetPasswordView {
    void ToastMessage(String msg);
}
