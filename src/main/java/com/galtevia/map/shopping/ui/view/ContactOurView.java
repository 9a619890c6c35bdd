/*
 * Callbacks for a message, or five contact strings whose order matters.
 */
package com.galtevia.map.shopping.ui.view;

/**
 * 联系我们
 */

public interface ContactOurView {
    void ToastMessage(String msg);
    void callBack(String phone,String weixin,String qq,String official,String address);
}
