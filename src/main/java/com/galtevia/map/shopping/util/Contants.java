/*
 * Shared string and int constants: storage keys, a second key set, a currency prefix, server
 * result codes, request codes, and a broadcast action with its permission name.
 */
package com.galtevia.map.shopping.util;

public class Contants {

    /**
     * 本地存储
     */
    public static final String SP_LO = "longitude";
    /**
     * SP_LA and SP_CITY hold the same strings as B_LATITUDE and B_CITY, so the two key sets
     * collide if they are used in one store or bundle.
     */
    public static final String SP_LA = "latitude";
    public static final String SP_PHONE = "phone";
    public static final String SP_AREA = "area";
    public static final String SP_CITY = "city";
    public static final String SP_UID = "uid";

    /**
     * The yuan sign plus a trailing space, so prefixing 12.50 gives "¥ 12.50".
     */
    public static final String RMB = "\u00A5 ";

    public static final String GOODSLIST = "goods_list";
    public static final String SHOPLIST = "shop_list";
    public static final String LIST = "list";

    /**
     * Money and count keys use camelCase values, unlike the snake_case list keys above.
     */
    public static final String ORDERMONEY = "orderMoney";
    public static final String ORIGNAl_MONEY = "orignalMoney";
    public static final String ORDERNUM = "orderNum";
    public static final String GOODS_ID = "goodsId";
    public static final String SHOP_ID = "shopId";
    public static final String CONTENT = "content";

    /** 用户信息变更广播通知 */
    public static final String APP_REFRESH_USERINFO_RECEIVER_FILTER = "app.refresh.user.info";
    /** 该广播的收发权限（仅本应用） */
    public static final String APP_REFRESH_USERINFO_PERMISSION = "com.galtevia.map.shopping.permission.USER_INFO";

    /**
     * Result codes are strings, so compare them to server text with equals, not ==.
     */
    public static final String NET_SUCCESS = "0";
    public static final String NET_FAIL = "1";

    public static final int REQUSET_DEFAULT_CODE = 100;

    /**
     * 0xa8 is 168 in decimal.
     */
    public static final int CODE_REFRESH = 0xa8;

    /**
     * B_ keys form a separate key set whose values overlap the SP_ ones: B_LONGITUDE and SP_LO are
     * both "longitude".
     */
    public static final String B_ORDER_ID = "order_id";
    public static final String B_URL = "url";
    public static final String B_NICKNAME = "nickname";
    public static final String B_LOCAL = "local";
    public static final String B_SEARCH = "search";
    public static final String B_PRICE = "price";
    public static final String B_GOODID = "goodId";
    public static final String B_COUNT = "count";
    public static final String B_ADDRESS = "address";
    public static final String B_ADDRESS_DETAIL = "address_detail";
    public static final String B_FINSH = "finsh";
    public static final String B_LATITUDE = "latitude";
    public static final String B_LONGITUDE = "longitude";
    public static final String B_BEAN = "bean";
    public static final String B_BALANCE = "balance";
    public static final String B_PROVINCE = "province";
    public static final String B_CITY = "city";
    public static final String B_DISTRICT = "district";
    public static final String B_TITLE = "title";
    public static final String B_TYPE = "type";
    public static final String B_TYPES = "types";
    public static final String B_POSITION = "position";
    public static final String B_REFRESH = "refresh";
    public static final String B_KEY = "key";
    public static final String B_ID = "id";
}
