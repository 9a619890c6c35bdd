package com.galtevia.map.shopping.ui.view;

public interface OtherLoginView {
    void ToastMessage(String msg);

    /**
     * The send-code button's text and its clickable state change together in one call.
     */
    void setCodeText(String text, boolean isEnableClick);
}
