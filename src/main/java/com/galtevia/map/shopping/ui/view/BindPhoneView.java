/*
 * Callbacks for phone binding: messages, and code button text with its enabled state.
 */
package com.galtevia.map.shopping.ui.view;

public interface BindPhoneView {
    void ToastMessage(String msg);
    void setCodeText(String text, boolean isEnable);
}
