package com.galtevia.map.shopping.ui.view;

public interface OtherLoginView {
    void ToastMessage(String msg);

    /**
     * The code and its clickable state change together in one call.
     */
    void setCodeText(String code, boolean isEnableClick);
}
