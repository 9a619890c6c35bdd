package com.galtevia.map.shopping.ui.view;

/**
 * 购买商品
 */

public interface BuyWareDetailView {
}
