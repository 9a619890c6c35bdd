/*
 * Single callback through which the online message screen shows a message.
 */
package com.galtevia.map.shopping.ui.view;

/**
 * 在线留言
 */

public interface SubmitMessageView {
    void ToastMessage(String msg);
}
