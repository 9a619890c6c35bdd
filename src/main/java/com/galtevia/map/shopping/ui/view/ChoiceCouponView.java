package com.galtevia.map.shopping.ui.view;

/**
 * 优惠券选择
 */

public interface ChoiceCouponView {
}
