package com.galtevia.map.shopping.type;

/**
 * 用户单个商家缴费枚举
 */

public enum ShopPayType {

    /**
     * 入驻缴费
     */
    pay,
    /**
     * 续费
     */
    add,
    /**
     * 商家入驻缴费
     */
    shopadd,
    /**
     * 商家入驻缴费
     */
    shoppay,
    /**
     * 缴费类型改变
     */
    changeType,
    /**
     * 店铺续费
     */
    shopExtension,

}
