/*
 * Single callback through which the feedback screen shows a message.
 */
package com.galtevia.map.shopping.ui.view;

public interface FeedBackView {
    void ToastMessage(String msg);
}
