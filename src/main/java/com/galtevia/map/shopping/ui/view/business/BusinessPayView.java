/*
 * Callback contract for a payment screen: a message, a pay-info string, an int code for a dialog,
 * and a change-pay message.
 */
package com.galtevia.map.shopping.ui.view.business;

public interface BusinessPayView {


    void ToastMessage(String msg);

    void setPayInfo(String payInfo);

    void setDialog(int code);

    void setChangePay(String msg);
}
