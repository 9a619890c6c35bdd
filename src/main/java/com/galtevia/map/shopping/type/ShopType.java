/*
 * Three member tiers, from ordinary (PRIMARY) through bronze to crown (SENIOR).
 */
package com.galtevia.map.shopping.type;

public enum ShopType {
    /**
     * 普通会员
     */
    PRIMARY,
    /**
     * 青铜会员
     */
    MEDIUM,

    /**
     * 皇冠会员
     */
    SENIOR

}
