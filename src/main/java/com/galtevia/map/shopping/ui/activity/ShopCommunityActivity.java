/*
 * Shop detail screen with a collapsing header: a picture banner, the shop image, name and address,
 * and tabbed pages below. Loading is chained: initViews passes the launching Intent to the
 * presenter and calls getDetail. setDetail then fills the header and asks for getTypes, and
 * setType builds the ViewPager adapter and links the tabs. Scrolling the app bar fades the custom
 * toolbar to white and swaps the back icon and title visibility. Share, phone and address taps go
 * to the presenter; the share itself runs here, and only success is reported.
 */
package com.galtevia.map.shopping.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.adapter.pager.ShopCommunityAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.ShopCommunityPresenter;
import com.galtevia.map.shopping.ui.view.ShopCommunityView;
import com.galtevia.map.shopping.util.AppUtil;
import com.galtevia.map.shopping.util.PicassoUtil;
import com.galtevia.map.shopping.util.ShareUtil;
import com.galtevia.map.shopping.util.StatusBarUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class ShopCommunityActivity extends BaseActivity<ShopCommunityPresenter> implements ShopCommunityView, View.OnClickListener, UMShareListener {

    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.iv_shop_img)
    ImageView iv_shop_img;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.iv_shop_phone)
    ImageView iv_shop_phone;
    @BindView(R.id.tv_shop_address)
    TextView tv_shop_address;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_share)
    ImageView iv_share;

    private ShopCommunityAdapter adapter;

    /**
     * Banner items arrive as plain objects; this adapter casts each to a URL String and loads it
     * into the item view, which must be an ImageView.
     */
    private BGABanner.Adapter adapter_banner = new BGABanner.Adapter() {
        @Override
        public void fillBannerItem(BGABanner bgaBanner, View view, @Nullable Object o, int i) {
            String url = (String) o;
            PicassoUtil.loadImg(url,(ImageView)view);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_community;
    }

    @Override
    protected ShopCommunityPresenter getPresenter() {
        return new ShopCommunityPresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // The Intent is handed over first, before getDetail is requested at the end of this
        // method.
        presenter.getIntent(getIntent());
        initToolbar();
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Alpha is the scrolled fraction of the total scroll range, using abs because the
                // offset is zero or negative: with a range of 400, an offset of -100 gives 0.25
                // and -400 gives 1.0, fully white.
                tool_bar.setBackgroundColor(AppUtil.changeAlpha(ContextCompat.getColor(ShopCommunityActivity.this,R.color.white),Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
                // Beyond 200 px of scroll the dark back icon and the title are shown; at 200 or
                // less the white icon is used and the title is hidden while keeping its space.
                if (Math.abs(verticalOffset)>200){
                    iv_back.setImageDrawable(ContextCompat.getDrawable(ShopCommunityActivity.this,R.drawable.ic_fanhuihs));
                    tv_title.setVisibility(View.VISIBLE);
                }else{
                    iv_back.setImageDrawable(ContextCompat.getDrawable(ShopCommunityActivity.this,R.drawable.ic_fanhui_write));
                    tv_title.setVisibility(View.INVISIBLE);
                }
            }
        });
        iv_shop_phone.setOnClickListener(this);
        tv_shop_address.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        presenter.getDetail();
    }

    private void initToolbar(){
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        iv_share.setOnClickListener(this);
        // An empty title keeps the support action bar from drawing its own title next to the
        // custom views.
        tool_bar.setTitle("");
        setSupportActionBar(tool_bar);
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }

    @Override
    public void setDetail(BaseResData baseResData) {
        //初始化banner
        banner.setAdapter(adapter_banner);
        // The shop pictures are passed with no tip texts.
        banner.setData(baseResData.getTradingPics(),null);
        // 展示头像
        PicassoUtil.loadImg(baseResData.getTradingImg(),iv_shop_img);
        // 展示名字
        tv_title.setText(baseResData.getTradingName());
        tv_shop_name.setText(baseResData.getTradingName());
        tv_shop_address.setText(baseResData.getAddress());
        // Tabs are requested only after the detail has arrived, so setType always follows
        // setDetail.
        presenter.getTypes();
    }

    @Override
    public void setType(List<BaseResData.DataListBean> list,String tradingId) {
        // Each call creates a new adapter, replacing any earlier pages; tradingId is handed to it
        // along with the tab list.
        adapter =  new ShopCommunityAdapter(getSupportFragmentManager(),list,tradingId);
        view_pager.setAdapter(adapter);
        tab_layout.setupWithViewPager(view_pager);
    }

    @Override
    public void share(String shareUrl, String title,String imgUrl) {
        // The presenter supplies the URL, title and image, and this activity receives the share
        // callbacks.
        ShareUtil.getInstance().share(this,this,shareUrl,title,imgUrl);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_share: // 分享
                presenter.share();
                break;
            case R.id.iv_shop_phone: // 拨打电话
                presenter.callPhone();
                break;
            case R.id.tv_shop_address: // 店铺地址
                presenter.goToShopAddress();
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        // Replaces the base status bar handling with a translucent bar over the header image.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Only success gives feedback; start, error and cancel are ignored.
        toast("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }
}
