package com.galtevia.map.shopping.ui.view;

/**
 * 支付结果
 */

public interface PayResultView {
}
