/*
 * Single callback through which the login screen shows a message.
 */
package com.galtevia.map.shopping.ui.view;

public interface LoginView {
    void ToastMessage(String msg);
}
