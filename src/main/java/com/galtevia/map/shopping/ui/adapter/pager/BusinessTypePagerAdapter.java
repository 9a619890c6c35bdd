/*
 * Builds one inflated card per merchant plan for a ViewPager. The list starts null, which means an
 * empty pager, until setRefersh supplies it. instantiateItem maps the plan type to a label and
 * adds the card to the container, and destroyItem removes it again; the card view itself serves as
 * the page key.
 */
package com.galtevia.map.shopping.ui.adapter.pager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;

import java.util.List;

/**
 * One card per merchant plan, named by its type ("1"/"2"/"3"), as the application form names it.
 */
public class BusinessTypePagerAdapter extends PagerAdapter {
    private Context context;
    private List<BaseResData.DataListBean> list;

    public BusinessTypePagerAdapter(Context context) {
        this.context = context;
    }

    public void setRefersh(List<BaseResData.DataListBean> list) {
        this.list = list;
        // Updates the page count; pages already shown are not rebuilt, because getItemPosition is
        // not overridden and keeps its default of POSITION_UNCHANGED.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so an identity comparison is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_business_type, container, false);
        TextView tv_type = view.findViewById(R.id.tv_type);
        String type = list.get(position).getType();
        // "2" and "3" select the higher plans; any other value, including null or "1", falls
        // through to the basic label.
        if ("2".equals(type)) {
            tv_type.setText("地图商户—进阶型");
        } else if ("3".equals(type)) {
            tv_type.setText("地图商户—高级型");
        } else {
            tv_type.setText("地图商户—基础型");
        }
        // The pager expects instantiateItem to add the view itself; destroyItem undoes this.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
