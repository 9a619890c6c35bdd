/*
 * Search targets: the default, products (WARE) or shops (SHOP).
 */
package com.galtevia.map.shopping.type;

/**
 * 搜索枚举对象
 */

public enum SearchType {

    DEFAULT,
    /**
     * 商品
     */
    WARE,
    /**
     * 商家
     */
    SHOP
}
