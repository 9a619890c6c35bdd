/*
 * Fills a ListView with the goods of one shop. Each row shows the picture loaded by PicassoUtil,
 * the title and the spec name. It also shows the spec price formatted by AmountUtil.get2Double
 * with a "¥ " prefix, and the count with an "x" prefix. The list is fixed at construction, and a
 * null list gives an empty view.
 */
package com.galtevia.map.shopping.ui.adapter.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.request.OrderShopsBean;
import com.galtevia.map.shopping.util.AmountUtil;
import com.galtevia.map.shopping.util.PicassoUtil;

import java.util.List;

/**
 * The goods of one shop on the checkout card: picture, title, spec, unit price and count.
 */
public class BuyWareListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is held by reference and never replaced; there is no refresh method, so a caller
     * that changes it must notify the ListView itself.
     */
    private List<OrderShopsBean.GoodsListBean> list;

    public BuyWareListAdapter(Context context, List<OrderShopsBean.GoodsListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested from getView or getItem.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; every field is set again below on each call, so no value from
        // a previous row is left behind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_list_ware_item, parent, false);
        }
        OrderShopsBean.GoodsListBean bean = list.get(position);
        PicassoUtil.loadImg(bean.getGoodsImage(), (ImageView) convertView.findViewById(R.id.iv_ware_img));
        ((TextView) convertView.findViewById(R.id.tv_ware_name)).setText(bean.getGoodsTitle());
        ((TextView) convertView.findViewById(R.id.tv_ware_lable)).setText(bean.getSpecifName());
        ((TextView) convertView.findViewById(R.id.tv_ware_price)).setText("¥ " + AmountUtil.get2Double(bean.getSpecifPrice()));
        ((TextView) convertView.findViewById(R.id.tv_ware_number)).setText("x" + bean.getCount());
        return convertView;
    }
}
