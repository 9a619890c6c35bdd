/*
 * Callbacks for a forgotten password: code button text with its clickable state, and messages.
 */
package com.galtevia.map.shopping.ui.view;

/**
 * 忘记密码
 */

public interface ForgetPasswordView {
    void setCodeText(String text, boolean isEnableClick);

    void ToastMessage(String msg);
}
