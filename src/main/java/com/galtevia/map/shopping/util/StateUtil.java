/*
 * Maps server status codes, sent as strings, to Chinese display labels or to ShopType and UserType
 * enum values. Each method compares with constant.equals(flag), so a null flag matches nothing and
 * falls through to the default.
 */
package com.galtevia.map.shopping.util;

import com.galtevia.map.shopping.type.ShopType;
import com.galtevia.map.shopping.type.UserType;

public class StateUtil {

    /**
     * Codes "1" to "9" give order stages from awaiting payment to completed. Any other value, e.g.
     * "10" or " 1", gives the unknown-state label.
     */
    public static String getOrderState(String flag) {
        if ("1".equals(flag)) {
            return "待付款";
        } else if ("2".equals(flag)) {
            return "待配送";
        }else if ("3".equals(flag)) {
            return "配送中";
        }else if ("4".equals(flag)) {
            return "待取货";
        }else if ("5".equals(flag)) {
            return "退款中";
        }else if ("6".equals(flag)) {
            return "已退款";
        }else if ("7".equals(flag)) {
            return "退款拒绝";
        }else if ("8".equals(flag)) {
            return "待评价";
        }else if ("9".equals(flag)) {
            return "已完成";
        }
        return "未知订单状态";
    }
    /**
     * "0" is balance, "1" Alipay and "2" WeChat; anything else is shown as unpaid.
     */
    public static String getOrderPayStyle(String flag) {
        if ("0".equals(flag)) {
            return "零钱";
        } else if ("1".equals(flag)) {
            return "支付宝";
        }else if ("2".equals(flag)) {
            return "微信";
        }
        return "未付款";
    }


    /**
     * Codes 1, 2 and 3 name the basic, intermediate and premium tiers. Unknown codes give an empty
     * string, unlike getShopTypeEnum, which gives null.
     */
    public static String getShopType(String flag) {
        if ("3".equals(flag)) {
            return "高级版";
        } else if ("1".equals(flag)) {
           return "基础版";
        }else if ("2".equals(flag)) {
               return "进阶版";
            }
        return "";
    }

    /**
     * 获取商铺版本状态
     */
    public static ShopType getShopTypeEnum(String flag) {
        if ("3".equals(flag)) {
            return ShopType.SENIOR;
        } else if ("1".equals(flag)) {
            return ShopType.PRIMARY;
        }else if ("2".equals(flag)) {
            return ShopType.MEDIUM;
        }
        return null;
    }

    /** 获取用户状态
     */
    public static UserType getUserTypeEnum(String flag) {
        // Codes "0" to "6" map to UserType values; others return null, which callers must check
        // before use.
        if ("0".equals(flag)) {
            return UserType.USR;
        } else if ("1".equals(flag)) {
            return UserType.CHECKED;
        }else if ("2".equals(flag)) {
            return UserType.PASS;
        }else if ("3".equals(flag)) {
            return UserType.FAILED;
        }else if ("4".equals(flag)) {
            return UserType.SHOP_CHECKED;
        }else if ("5".equals(flag)) {
            return UserType.SHOP_PASS;
        }else if ("6".equals(flag)) {
            return UserType.SHOP_FAILED;
        }
        return null;
    }


}
