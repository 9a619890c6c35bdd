package com.galtevia.map.shopping.ui.view;

/**
 * 支付
 */

public interface PayView {
}
