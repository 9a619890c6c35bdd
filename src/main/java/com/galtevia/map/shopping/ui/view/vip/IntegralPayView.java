package com.galtevia.map.shopping.ui.view.vip;

/**
 * Points payment contract. setPayInfo receives the total points price to show.
 */
public interface IntegralPayView {


    void ToastMessage(String msg);

    void setCodeText(String text, boolean enable);

    void setPayInfo(String total_price);
}
