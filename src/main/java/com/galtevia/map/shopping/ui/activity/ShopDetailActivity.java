/*
 * Shows one shop's page: a banner, header details, a follow button, and either an embedded web
 * page or a tabbed pager, depending on which of the three layout callbacks the presenter calls.
 * initViews wires every listener and then hands the launching intent to the presenter, which fills
 * the screen through the ShopDetailView methods. Taps are forwarded to presenter actions, and the
 * follow label's current text is itself the state sent back when following. Share outcomes arrive
 * through the UMShareListener methods and through onActivityResult, which also forwards results to
 * the share library.
 */
package com.galtevia.map.shopping.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.adapter.pager.ShopDetailPagerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.ShopDetailPresenter;
import com.galtevia.map.shopping.ui.view.ShopDetailView;
import com.galtevia.map.shopping.ui.widget.CustomViewpager;
import com.galtevia.map.shopping.util.AppUtil;
import com.galtevia.map.shopping.util.Contants;
import com.galtevia.map.shopping.util.LogUtil;
import com.galtevia.map.shopping.util.PicassoUtil;
import com.galtevia.map.shopping.util.ShareUtil;
import com.galtevia.map.shopping.util.StatusBarUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

public class ShopDetailActivity extends BaseActivity<ShopDetailPresenter> implements
        ShopDetailView, View.OnClickListener, UMShareListener {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.view_pager)
    CustomViewpager view_pager;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.ll_tab)
    LinearLayout ll_tab;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.iv_share_top)
    ImageView iv_share_top;
    @BindView(R.id.iv_shop_img)
    ImageView iv_shop_img;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_fans)
    TextView tv_fans;
    @BindView(R.id.tv_shop_address)
    TextView tv_shop_address;
    @BindView(R.id.iv_shop_phone)
    ImageView iv_shop_phone;

    /**
     * Replaced on each call to setMediumShop or setSeniorShop, and stays null for the primary
     * layout.
     */
    private ShopDetailPagerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    protected ShopDetailPresenter getPresenter() {
        return new ShopDetailPresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar();
        // adapter_banner is a field initializer, so it is already set when initViews runs.
        banner.setAdapter(adapter_banner);

        /**
         * 改变toolbar的透明度
         */
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Alpha is the fraction of the collapse range scrolled. With a total range of 300
                // and an offset of -150, the white background is half opaque, and it becomes fully
                // opaque at -300.
                tool_bar.setBackgroundColor(AppUtil.changeAlpha(ContextCompat.getColor(ShopDetailActivity.this, R.color.white), Math.abs(verticalOffset * 1.f) / appBarLayout.getTotalScrollRange()));
                // Past 200 pixels of collapse, the bar uses the dark back icon and black search
                // text. Below that, the white variants are used.
                if (Math.abs(verticalOffset) > 200) {
                    iv_back.setImageDrawable(ContextCompat.getDrawable(ShopDetailActivity.this, R.drawable.ic_fanhuihs));
                    et_search.setTextColor(ContextCompat.getColor(ShopDetailActivity.this, R.color.black));
                    et_search.setHintTextColor(ContextCompat.getColor(ShopDetailActivity.this, R.color.black));
                } else {
                    iv_back.setImageDrawable(ContextCompat.getDrawable(ShopDetailActivity.this, R.drawable.ic_fanhui_write));
                    et_search.setTextColor(ContextCompat.getColor(ShopDetailActivity.this, R.color.white));
                    et_search.setHintTextColor(ContextCompat.getColor(ShopDetailActivity.this, R.color.white));
                }
            }
        });
        tvFollow.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_shop_phone.setOnClickListener(this);
        tv_shop_address.setOnClickListener(this);
        iv_share_top.setOnClickListener(this);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search, and the text is trimmed
                // before it is sent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    presenter.gotoSearch(et_search.getText().toString().trim());
                }
                // Returning false leaves the event unconsumed, so the default editor action
                // handling still runs.
                return false;
            }
        });

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.d("onPageSelected");
                // The selected index is passed to the pager's resetHeight each time the page
                // changes.
                view_pager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Comes last so that every listener is attached before the presenter starts filling the
        // screen.
        presenter.getIntent(getIntent());
    }

    private void initToolbar() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tv_search.setOnClickListener(this);

        /**
         * 将toolbar实例设置到activity中
         */
        tool_bar.setTitle("");
        // The title is cleared before the bar becomes the action bar, so the activity label is not
        // drawn over the custom back and search views.
        setSupportActionBar(tool_bar);
    }

    @Override
    public void setBanner(ArrayList<String> list) {
        // The second argument is null, so items get no tip text, and each URL reaches
        // fillBannerItem as its model.
        banner.setData(list, null);
    }

    @Override
    public void setPrimaryShop(BaseResData data) {
        // Each of the three set*Shop methods sets the same six views' visibility, so whichever is
        // called last decides the layout. This one shows the web page and the top share icon and
        // hides the search and tab pager.
        web_view.setVisibility(View.VISIBLE);
        tv_search.setVisibility(View.GONE);
        et_search.setVisibility(View.INVISIBLE);
        ll_tab.setVisibility(View.GONE);
        view_pager.setVisibility(View.GONE);
        iv_share_top.setVisibility(View.VISIBLE);
        setBaseShopDetail(data);
    }

    @Override
    public void setMediumShop(String[] tabs, BaseResData data, ArrayList<Fragment> data_fragment) {
        tv_search.setVisibility(View.VISIBLE);
        et_search.setVisibility(View.VISIBLE);
        web_view.setVisibility(View.GONE);
        ll_tab.setVisibility(View.VISIBLE);
        view_pager.setVisibility(View.VISIBLE);
        iv_share_top.setVisibility(View.GONE);
        // A new adapter on the support fragment manager, where tabs supplies the page titles that
        // setupWithViewPager shows in the tab bar.
        adapter = new ShopDetailPagerAdapter(getSupportFragmentManager(), tabs, data_fragment);
        view_pager.setAdapter(adapter);
        tab_layout.setupWithViewPager(view_pager);
        setBaseShopDetail(data);
    }

    @Override
    public void setSeniorShop(final String[] tabs, BaseResData data, ArrayList<Fragment> data_fragment) {
        tv_search.setVisibility(View.VISIBLE);
        et_search.setVisibility(View.VISIBLE);
        web_view.setVisibility(View.GONE);
        ll_tab.setVisibility(View.VISIBLE);
        view_pager.setVisibility(View.VISIBLE);
        iv_share_top.setVisibility(View.GONE);
        adapter = new ShopDetailPagerAdapter(getSupportFragmentManager(), tabs, data_fragment);
        view_pager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild their fragments.
        view_pager.setOffscreenPageLimit(3);
        tab_layout.setupWithViewPager(view_pager);
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are matched by title, so tabs must hold at least three entries. Selecting
                // the tab whose text equals tabs[2] asks the presenter for shop types.
                if (tab.getText().toString().trim().equals(tabs[2])) {
                    presenter.goShopType();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        setBaseShopDetail(data);
    }

    private void setBaseShopDetail(BaseResData data) {
        PicassoUtil.loadImg(data.getShopImg(), iv_shop_img);
        tv_shop_name.setText(data.getShopName());
        tv_fans.setText(data.getCollectNum() + "粉丝");
        tv_shop_address.setText(data.getAddress());
        // A collect value of "1" means the shop is already followed. Any other value, including
        // null, shows the follow label.
        if ("1".equals(data.getShopCollect())) {
            tvFollow.setText("已关注");
        } else {
            tvFollow.setText("关注");
        }

        // Setting a WebViewClient keeps page links inside this view instead of handing them to a
        // browser, and JavaScript is enabled for the shop's detail page.
        web_view.setWebChromeClient(new WebChromeClient());
        web_view.setWebViewClient(new WebViewClient());
        web_view.getSettings().setJavaScriptEnabled(true);

        // With no detail URL, the web view loads nothing.
        if (!TextUtils.isEmpty(data.getShopDetail())) {
            web_view.loadUrl(data.getShopDetail());
        }
    }

    @Override
    public void ToastMessage(String message) {
        toast(message);
    }

    /**
     * Called after a follow change, with the presenter supplying both the new label and the new
     * fan count.
     */
    @Override
    public void success(String text, String fans) {
        /**
         * 粉丝数量跟着改变
         */
        tvFollow.setText(text);
        tv_fans.setText(fans + "粉丝");
    }

    @Override
    public void share(String url, String desc, String imgUrl) {
        // This activity is passed as both context and share listener, so its onResult shows the
        // success toast.
        ShareUtil.getInstance().share(this, this, url, desc, imgUrl);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_follow:
                // The trimmed label text tells the presenter whether the shop is currently
                // followed.
                presenter.shopCollect(tvFollow.getText().toString().trim());
                break;
            case R.id.iv_share:
                presenter.share();
                break;
            case R.id.iv_shop_phone:
                presenter.callPhone();
                break;
            case R.id.tv_shop_address:
                presenter.goToShopAddress();
                break;
            // Both share icons lead to the same presenter action.
            case R.id.iv_share_top:
                presenter.share();
                break;
            case R.id.tv_search:
                presenter.goToShopTicket();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Only a successful share gives feedback; start, error and cancel are ignored.
        toast("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library needs the result forwarded to complete its own callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A result with the default request code switches the pager to its second page, index 1.
        if (requestCode == Contants.REQUSET_DEFAULT_CODE) {
            view_pager.setCurrentItem(1);
        }
    }

    private BGABanner.Adapter adapter_banner = new BGABanner.Adapter() {
        @Override
        public void fillBannerItem(BGABanner banner, View itemView, @Nullable Object model, int position) {
            // Models are the URL strings passed to setBanner, and each item view is cast to
            // ImageView to load its URL.
            PicassoUtil.loadImg((String) model, (ImageView) itemView);
        }
    };
}
