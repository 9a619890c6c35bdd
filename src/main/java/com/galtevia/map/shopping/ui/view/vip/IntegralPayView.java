package com.galtevia.map.shopping.ui.view.vip;

/**
 * Points payment contract. setPayInfo receives the order id used to carry on with payment.
 */
public interface IntegralPayView {


    void ToastMessage(String msg);

    void setCodeText(String msg, boolean location);

    void setPayInfo(String order_id);
}
