/*
 * Callbacks for registration: code button text with its clickable state, and messages.
 */
package com.galtevia.map.shopping.ui.view;

public interface RegisterView {
    void setCodeText(String text, boolean isEnableClick);

    void ToastMessage(String msg);
}
