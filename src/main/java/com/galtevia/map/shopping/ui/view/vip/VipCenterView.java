/*
 * Callback contract for a member centre screen: a parameterless balance update and a message.
 */
package com.galtevia.map.shopping.ui.view.vip;

public interface VipCenterView {


    void setUserBanance();
    void ToastMessage(String msg);
}
