package com.galtevia.map.shopping.type;

/**
 * USR stands alone; each other group has three states: unverified, passed, failed.
 */
public enum  UserType {
    /**
     * 普通用户
     */
    USR,
    /**
     * 商家未认证
     */
    CHECKED,
    /**
     * 商家认证通过
     */
    PASS,
    /**
     * 商家认证失败
     */
    FAILED,
    /**
     * 个人未认证
     */
    SHOP_CHECKED,
    /**
     * 个人已认证
     */
    SHOP_PASS,
    /**
     * 个人认证失败
     */
    SHOP_FAILED;
}
