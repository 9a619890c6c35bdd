package com.galtevia.map.shopping.ui.biz;

import android.widget.ImageView;
import android.widget.TextView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.util.AmountUtil;

import java.util.List;

/**
 * Cart rules kept on the beans: the tick flags of shops (groups) and goods (children), the count
 * of each good, and the totals of the ticked goods. Nothing here talks to the server.
 */
public class ShoppingCartBiz {

    /**
     * Toggles one good; its shop is ticked when all of the shop's goods are. Returns whether every
     * good of the cart is now ticked.
     */
    public static boolean selectOne(List<BaseResData.DataListBean> list, int groupPosition, int childPosition) {
        BaseResData.DataListBean shop = list.get(groupPosition);
        BaseResData.DataListBean.GoodsListBean goods = shop.getGoodsList().get(childPosition);
        goods.setChildSelected(!goods.isChildSelected());
        shop.setGroupSelected(isShopAllSelected(shop));
        return isAllSelected(list);
    }

    /**
     * Toggles a shop and gives all its goods the same flag. Returns whether everything is ticked.
     */
    public static boolean selectGroup(List<BaseResData.DataListBean> list, int groupPosition) {
        BaseResData.DataListBean shop = list.get(groupPosition);
        boolean selected = !shop.isGroupSelected();
        shop.setGroupSelected(selected);
        for (BaseResData.DataListBean.GoodsListBean goods : shop.getGoodsList()) {
            goods.setChildSelected(selected);
        }
        return isAllSelected(list);
    }

    /**
     * Ticks everything when currentAll is false, unticks everything otherwise; returns the new
     * state, also shown on ivAll.
     */
    public static boolean selectAll(List<BaseResData.DataListBean> list, boolean currentAll, ImageView ivAll) {
        boolean selected = !currentAll;
        for (BaseResData.DataListBean shop : list) {
            shop.setGroupSelected(selected);
            for (BaseResData.DataListBean.GoodsListBean goods : shop.getGoodsList()) {
                goods.setChildSelected(selected);
            }
        }
        checkItem(selected, ivAll);
        return selected;
    }

    /**
     * Adds or takes one from the good's count (never below 1) and shows it in tvNum.
     */
    public static void addOrReduceGoodsNum(boolean isAdd, BaseResData.DataListBean.GoodsListBean goods, TextView tvNum) {
        int count = Integer.parseInt(goods.getCount());
        if (isAdd) {
            count++;
        } else if (count > 1) {
            count--;
        }
        goods.setCount(count + "");
        tvNum.setText(count + "");
    }

    public static boolean hasSelectedGoods(List<BaseResData.DataListBean> list) {
        for (BaseResData.DataListBean shop : list) {
            for (BaseResData.DataListBean.GoodsListBean goods : shop.getGoodsList()) {
                if (goods.isChildSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void checkItem(boolean checked, ImageView iv) {
        iv.setImageResource(checked ? R.drawable.ic_xuanze_check : R.drawable.ic_xuanze);
    }

    /**
     * {number of ticked pieces, "¥" + their price sum}, e.g. 2 × 12.5 and 1 × 5 give {"3", "¥30.00"}.
     */
    public static String[] getShoppingCount(List<BaseResData.DataListBean> list) {
        int count = 0;
        double money = 0;
        for (BaseResData.DataListBean shop : list) {
            for (BaseResData.DataListBean.GoodsListBean goods : shop.getGoodsList()) {
                if (goods.isChildSelected()) {
                    int num = Integer.parseInt(goods.getCount());
                    count += num;
                    money += Double.parseDouble(goods.getSpecifPrice()) * num;
                }
            }
        }
        return new String[]{count + "", "¥" + AmountUtil.get2Double(money)};
    }

    /**
     * Run after each cart load: nothing is ticked yet.
     */
    public static void updateShopList(List<BaseResData.DataListBean> list) {
        for (BaseResData.DataListBean shop : list) {
            shop.setGroupSelected(false);
            for (BaseResData.DataListBean.GoodsListBean goods : shop.getGoodsList()) {
                goods.setChildSelected(false);
            }
        }
    }

    private static boolean isShopAllSelected(BaseResData.DataListBean shop) {
        for (BaseResData.DataListBean.GoodsListBean goods : shop.getGoodsList()) {
            if (!goods.isChildSelected()) {
                return false;
            }
        }
        return true;
    }

    private static boolean isAllSelected(List<BaseResData.DataListBean> list) {
        for (BaseResData.DataListBean shop : list) {
            if (!isShopAllSelected(shop)) {
                return false;
            }
        }
        return true;
    }
}
