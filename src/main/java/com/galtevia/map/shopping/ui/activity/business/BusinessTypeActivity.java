/*
 * Lets the user browse entry types in a ViewPager and pick one to join. initViews passes the
 * intent to the presenter and requests the type list. setResult then stores the list, shows the
 * first type's price and description and loads the pages. Each page change shows the price and
 * description again from the stored list at that position and reports the position to the
 * presenter, which also receives the join and type-detail clicks.
 */
package com.galtevia.map.shopping.ui.activity.business;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.adapter.Transformer.GalleryTransformer;
import com.galtevia.map.shopping.ui.adapter.pager.BusinessTypePagerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.business.BusinessTypePresenter;
import com.galtevia.map.shopping.ui.view.business.BusinessTypeView;
import com.galtevia.map.shopping.util.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

public class BusinessTypeActivity extends BaseActivity<BusinessTypePresenter> implements BusinessTypeView, View.OnClickListener {


    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.tv_type_detail)
    TextView tv_type_detail;
    @BindView(R.id.iv_object)
    ImageView ivObject;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_join)
    TextView tv_join;
    private BusinessTypePagerAdapter adapter;
    /**
     * This list is replaced wholesale in setResult, and onPageSelected indexes into it, so it has
     * to hold at least as many entries as the pager shows.
     */
    private List<BaseResData.DataListBean> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_type;
    }

    @Override
    protected BusinessTypePresenter getPresenter() {
        return new BusinessTypePresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "商城入驻");
        presenter.getIntent(getIntent());
        presenter.getAdmission();
        tv_join.setOnClickListener(this);
        tv_type_detail.setOnClickListener(this);

        adapter = new BusinessTypePagerAdapter(this);
        view_pager.setAdapter(adapter);

        // Passing false keeps the normal drawing order while GalleryTransformer transforms the
        // pages as they scroll.
        view_pager.setPageTransformer(false, new GalleryTransformer());
        // Up to three pages on each side of the current one stay built, so neighbouring cards are
        // ready as the user swipes.
        view_pager.setOffscreenPageLimit(3);

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tv_price.setText("¥ " + dataList.get(position).getSurePrice());
                tv_info.setText(dataList.get(position).getTypeDesc());
                // The position goes to the presenter after the labels change; this listener is the
                // only place the screen reports page changes to it.
                presenter.setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_join:
                presenter.join();
                break;
            case R.id.tv_type_detail:
                presenter.typedetail();
                break;
        }
    }

    @Override
    public void setResult(String typeImage, List<BaseResData.DataListBean> body) {

        PicassoUtil.showSquarePhoto(this, typeImage, ivObject);
        // Entry 0 fills the labels because no page has been selected yet, so body must hold at
        // least one entry.
        tv_price.setText("¥ " + body.get(0).getSurePrice());
        tv_info.setText(body.get(0).getTypeDesc());
        dataList = body;

        adapter.setRefersh(body);
    }

    @Override
    public void ToastMessage(String message) {
        toast(message);
    }

}
