/*
 * Single callback that receives an order number and an amount, both as strings.
 */
package com.galtevia.map.shopping.ui.view;

public interface VipRechargeView {
    void orderNum(String orderNo, String money);
}
