/*
 * Shows one product's detail page: picture banner, price, name, shop header, comment list and an
 * HTML detail page in a WebView, plus a bottom bar for collecting, visiting the shop, dialing,
 * adding to cart and buying. initViews builds the list and its header, then asks
 * WareDetailPresenter for the goods data, which comes back through setData and fills the shared
 * fields (data, shopId, shopPhone, orderShopsBean). Add-to-cart and buy both open WareBuyDialog,
 * and its callback reads the isAdd flag set just before to choose between the cart request and
 * starting BuyWareDetailActivity. Collect and follow send JSON requests directly and toggle local
 * state from the reply.
 */
package com.galtevia.map.shopping.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.PhoneUtils;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.EventCenter;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.OrderShopsBean;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.adapter.recyclerview.CommentListRecyclerAdapter;
import com.galtevia.map.shopping.ui.adapter.recyclerview.WareDetailRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.WareDetailPresenter;
import com.galtevia.map.shopping.ui.view.WareDetailView;
import com.galtevia.map.shopping.ui.widget.WareBuyDialog;
import com.galtevia.map.shopping.util.AmountUtil;
import com.galtevia.map.shopping.util.Contants;
import com.galtevia.map.shopping.util.ListUtil;
import com.galtevia.map.shopping.util.StringUtils;
import com.galtevia.map.shopping.util.ToastUtil;
import com.squareup.picasso.Picasso;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WareDetailActivity extends BaseActivity<WareDetailPresenter> implements WareDetailView, View.OnClickListener {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_toolbar_submit)
    TextView tvToolbarSubmit;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.re_bottom)
    LinearLayout reBottom;
    @BindView(R.id.tv_toShop)
    TextView tvToShop;
    @BindView(R.id.tv_kf)
    TextView tvKf;
    @BindView(R.id.tv_addCar)
    TextView tvAddCar;
    /**
     * Last successful goods response; stays null until setData succeeds, so the cart and buy
     * buttons check it before opening the dialog.
     */
    private BaseResData data;
    private WareDetailRecyclerAdapter adapter;
    private List<BaseResData.CommentListBean> commentListBeans;

    private String shopPhone;//店铺电话
    private String shopId;//店铺id
    private String goodId;
    private String specifId;//商品规格id
    private boolean isCollected;//是否收藏
    private boolean isAttent;//是否关注
    private String goodIcon = "";//显示图片地址
    private String goodName = "";//商品名称
    private int count = 1;//购买数量
    /**
     * Set by addCar (true) or the tv_submit click (false) right before showDilaog, and read later
     * in the dialog callback.
     */
    private boolean isAdd;//是否为加入购物车
    @BindView(R.id.web_view)
    WebView webView;

    //评论更多
    private TextView tv_comment_more;
    private View headerview;
    //商品价格
    TextView tvWarePrice;
    //商品名称
    TextView tvWareName;
    //店铺名称
    TextView tvShopName;
    //关注
    TextView tvFollow;
    //商品轮播
    BGABanner banner;
    //店铺图标
    ImageView ivShopIcon;
    //评论
    TextView tvCommentMore;

    /**
     * Always cleared and refilled with the single orderShopsBean before it is serialized, so the
     * JSON sent to BuyWareDetailActivity is a one-element array.
     */
    private List<OrderShopsBean> orderShopsBeans;
    /**
     * Reused across dialog submissions: shop fields come from setData, and its goods list is
     * replaced on each submit.
     */
    private OrderShopsBean orderShopsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ware_detail;
    }

    @Override
    protected WareDetailPresenter getPresenter() {
        return new WareDetailPresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "商品详情");
        // goodId comes only from the launching intent; an empty or absent value skips loading and
        // shows a toast instead.
        goodId = getIntent().getStringExtra("goodId");
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Pull-to-refresh is off because the page loads once; nested scrolling is turned off so
        // the list does not fight the enclosing scroll container.
        recycler_view.setPullRefreshEnabled(false);
        recycler_view.setLoadingMoreEnabled(true);
        recycler_view.setNestedScrollingEnabled(false);
        commentListBeans = new ArrayList<>();
        adapter = new WareDetailRecyclerAdapter(commentListBeans,this);
        // Tapping a comment's pictures opens the gallery at the tapped index; null URLs become an
        // empty list, so the gallery never receives null.
        adapter.setListener(new CommentListRecyclerAdapter.OnCommentItemClickListener() {
            @Override
            public void onItemClick(List<String> urls, int position) {
                ArrayList<String> list_url = new ArrayList<>();
                if (urls != null) {
                    list_url.addAll(urls);
                }
                ImageGalleryActivity.goGalleryView(WareDetailActivity.this, list_url, position);
            }

        });
        recycler_view.setAdapter(adapter);
        // The header views must exist before the request below, because setData writes straight
        // into them.
        initHeadAndFooterView();
        tv_submit.setOnClickListener(this);
        if (!StringUtils.isEmpty(goodId)) {
            presenter.getData(goodId, AppConfig.UID, "正在加载...");
        } else {
            ToastUtil.show("商品信息不存在", this);
        }

        orderShopsBeans=new ArrayList<>();
        orderShopsBean=new OrderShopsBean();
    }

    /**
     * 收藏
     */
    @OnClick(R.id.tv_collection)
    void collect() {
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "goodsCollect");
        params.put("goodsId", goodId);
        // type tells the server which way to toggle: "1" when the goods is already collected, "0"
        // when it is not.
        if (isCollected) {
            params.put("type", "1");
        } else {
            params.put("type", "0");
        }
        params.put("uid", AppConfig.UID);
        String json = new Gson().toJson(params);
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(this, getString(R.string.loading)))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData response) {
                        // Marks the result so the activity that started this page can tell
                        // collections changed.
                        setResult(Contants.CODE_REFRESH);
                        // Flips whenever onSuccess runs and does not check response.getResult(),
                        // unlike attent().
                        isCollected = !isCollected;
                        if (isCollected) {
                            tvCollection.setSelected(true);
                        } else {
                            tvCollection.setSelected(false);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtil.show(msg, WareDetailActivity.this);
                    }
                });
    }

    /**
     * 关注
     */
    void attent() {
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "shopCollect");
        if (isAttent) {
            params.put("type", "1");
        } else {
            params.put("type", "0");
        }
        params.put("shopId", shopId);
        params.put("uid", AppConfig.UID);
        String json = new Gson().toJson(params);
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(this, getString(R.string.loading)))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData response) {
                        // The follow state flips only when the server reports NET_SUCCESS; the
                        // label is then refreshed either way, so a failed result leaves the text
                        // unchanged.
                        if (response.getResult().equals(Contants.NET_SUCCESS)) {
                            isAttent = !isAttent;
                        }
                        if (isAttent) {
                            tvFollow.setText("已关注");
                        } else {
                            tvFollow.setText("关注");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtil.show(msg, WareDetailActivity.this);
                    }
                });
    }

    /**
     * 看店
     */
    @OnClick(R.id.tv_toShop)
    void toShop() {
        // Does nothing until setData has supplied a shop id.
        if (!StringUtils.isEmpty(shopId)) {
            Intent intent = new Intent(this, ShopDetailActivity.class);
            intent.putExtra("shopId", shopId);
            startActivity(intent);
        }
    }

    /**
     * 打电话
     */
    @OnClick(R.id.tv_kf)
    void tell() {
        if (!StringUtils.isEmpty(shopPhone)) {
            PhoneUtils.dial(shopPhone);
        }
    }

    /**
     * 添加到购物车
     */
    @OnClick(R.id.tv_addCar)
    void addCar() {
        // Must be set before showDilaog so the dialog callback sends the cart request instead of
        // opening the buy page.
        isAdd=true;
        // The dialog needs at least one specification to choose from, so goods without one cannot
        // be added.
        if(data != null && !ListUtil.isEmpty(data.getSpecifList())) {
            showDilaog();
        }else {
            ToastUtil.show("暂时无法加入购物车",this);
        }
    }

    /**
     * 添加到购物车
     */
    private void addCarData() {
        // specifId is filled only by the dialog callback; if it is still empty, no request is
        // sent.
        if (!StringUtils.isEmpty(specifId)) {
            Map<String, String> params = new HashMap<>();
            params.put("cmd", "addShopCar");
            params.put("specifId", specifId);
            params.put("goodsId", goodId);
            params.put("uid", AppConfig.UID);
            // count is the quantity picked in the dialog, sent as a string, e.g. 3 becomes "3".
            params.put("count",""+count);
            String json = new Gson().toJson(params);
            RetrofitUtil.getInstance().getMapApi().getData(json)
                    .compose(RxSchedulers.compose())
                    .compose(RxProgress.compose(this, getString(R.string.loading)))
                    .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new NetObserver<BaseResData>() {
                        @Override
                        public void onSuccess(BaseResData response) {
                            ToastUtil.show(response.getResultNote(), WareDetailActivity.this);
                            // Broadcasts the add so other screens listening for EVT_ADDCAR can
                            // update their cart.
                            eventCenter.send(new EventCenter.HcbEvent(EventCenter.EventType.EVT_ADDCAR));
                        }

                        @Override
                        public void onFail(String msg) {
                            ToastUtil.show(msg, WareDetailActivity.this);
                        }
                    });
        }
    }

    private void initHeadAndFooterView() {
        // Inflates against the content view only so layout params resolve; attachToRoot is false
        // because the recycler view adds the header itself.
        headerview = LayoutInflater.from(this).inflate(R.layout.layout_ware_detail_header, (ViewGroup) findViewById(android.R.id.content), false);
        //商品价格
        tvWarePrice = (TextView) headerview.findViewById(R.id.tv_ware_price);
        //商品名称
        tvWareName = (TextView) headerview.findViewById(R.id.tv_ware_name);
        //店铺名称
        tvShopName = (TextView) headerview.findViewById(R.id.tv_shop_name);
        //关注
        tvFollow = (TextView) headerview.findViewById(R.id.tv_follow);
        //评论
        tvCommentMore = (TextView) headerview.findViewById(R.id.tv_comment_more);
        //店铺图标
        ivShopIcon = (ImageView) headerview.findViewById(R.id.iv_shop_icon);
        tvCommentMore.setOnClickListener(this);
        tvFollow.setOnClickListener(this);
        banner = (BGABanner) headerview.findViewById(R.id.banner);
        tv_comment_more = (TextView) headerview.findViewById(R.id.tv_comment_more);
        // JavaScript is enabled and both clients are installed so the detail URL renders inside
        // this WebView and its links stay in it.
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // The adapter is attached before any data arrives; banner.setData in setData later
        // supplies the URL list it renders.
        banner.setAdapter(bga_adapter);
        recycler_view.addHeaderView(headerview);
        tv_comment_more.setOnClickListener(this);
    }

    @Override
    public void setData(BaseResData data) {
        // Only a NET_SUCCESS result updates the page; any other result shows its note and leaves
        // the fields as they were.
        if (data.getResult().equals(Contants.NET_SUCCESS)) {
            this.data = data;
            shopId = data.getShopId();
            shopPhone = data.getShopPhone();
            orderShopsBean.setShopId(shopId);
            orderShopsBean.setShopName(data.getShopName());
            // Freight is parsed only when present; when it is empty, shopSendPrice keeps its
            // previous value and still feeds the order total.
            if(!StringUtils.isEmpty(data.getFreight())) {
                orderShopsBean.setShopSendPrice(Double.parseDouble(data.getFreight()));
                orderShopsBean.setFreight(data.getFreight());
            }
            banner.setData(data.getGoodsPics(), null);
            tvShopName.setText(data.getShopName());
            if (!ListUtil.isEmpty(data.getGoodsPics())) {
                // The first banner picture becomes the thumbnail passed to the order as
                // goodsImage; with no pictures the empty default stays.
                goodIcon = data.getGoodsPics().get(0);
            }
            if (!StringUtils.isEmpty(data.getGoodsTitle())) {
                goodName = data.getGoodsTitle();
                tvWareName.setText(goodName);
            }
            // The price string is parsed to a double before formatting, e.g. "12.5" is shown with
            // the "¥ " prefix.
            tvWarePrice.setText("¥ " + AmountUtil.get2Double(Double.parseDouble(data.getGoodsPrice())));
            Picasso.get().load(data.getShopImg())
                    .placeholder(R.drawable.ic_default_food)
                    .into(ivShopIcon);
            // Only "0" and "1" are handled; any other value leaves isAttent and the label
            // unchanged.
            switch (data.getShopCollect()) {
                case "0":
                    isAttent = false;
                    tvFollow.setText("关注");
                    break;
                case "1":
                    isAttent = true;
                    tvFollow.setText("已关注");
                    break;
            }
            // Mirrors the follow switch for the goods: the selected state of tvCollection is the
            // visible collect marker.
            switch (data.getGoodsCollect()) {
                case "0":
                    isCollected = false;
                    tvCollection.setSelected(false);
                    break;
                case "1":
                    isCollected = true;
                    tvCollection.setSelected(true);
                    break;
            }
            webView.loadUrl(data.getGoodsDetailUrl());
            // Comments are appended to the adapter's backing list rather than replacing it, so a
            // second successful setData would add them again.
            if (!ListUtil.isEmpty(data.getCommentList())) {
                commentListBeans.addAll(data.getCommentList());
            }
            adapter.notifyDataSetChanged();
        } else {
            ToastUtil.show(data.getResultNote(), this);
        }
    }

    private BGABanner.Adapter bga_adapter = new BGABanner.Adapter() {
        @Override
        public void fillBannerItem(BGABanner banner, View itemView, @Nullable Object model, int position) {
            // Each banner model is one of the goodsPics URL strings, hence the cast; failed loads
            // fall back to the default image.
            Picasso.get().load((String) model).
                    placeholder(R.mipmap.ic_default)
                    .error(R.mipmap.ic_default)
                    .into((ImageView) itemView);
        }
    };

    @Override
    public void onClick(View view) {
        // Handles clicks on the header's comment link and follow label and on tv_submit; the
        // bottom-bar buttons are routed through @OnClick methods instead.
        switch (view.getId()) {
            case R.id.tv_comment_more: {
                Intent intent = new Intent();
                intent.setClass(this, CommentListActivity.class);
                intent.putExtra("goodsId", goodId);
                startActivity(intent);
                break;
            }
            case R.id.tv_follow:
                attent();
                break;
            case R.id.tv_submit:
                // false routes the dialog's submit to the buy page instead of the cart.
                isAdd=false;
                if(data != null && !ListUtil.isEmpty(data.getSpecifList())) {
                    showDilaog();
                }else {
                    ToastUtil.show("暂时无法购买",this);
                }
                break;
        }

    }

    /**
     * 显示弹窗
     */
    private void showDilaog() {
        // A new dialog is built on each call from the current data, so its specification list
        // matches the loaded goods.
        WareBuyDialog dialog = new WareBuyDialog(this,data);
        dialog.setCancelable(true);
        dialog.setTypeItemClickListener(new WareBuyDialog.onTypeItemClickListener() {
            @Override
            public void onSubmitItemClick(int position, int num,String price) {
                count=num;
                // position indexes data.getSpecifList(), the same list the dialog was built from.
                specifId=data.getSpecifList().get(position).getSpecifId();
                List<OrderShopsBean.GoodsListBean> goodsListBeans=new ArrayList<>();
                OrderShopsBean.GoodsListBean goodsListBean=new OrderShopsBean.GoodsListBean();
                goodsListBean.setGoodsId(goodId);
                goodsListBean.setGoodsImage(goodIcon);
                goodsListBean.setGoodsTitle(goodName);
                goodsListBean.setSpecifName(data.getSpecifList().get(position).getSpecifName());
                goodsListBean.setCount(count);
                goodsListBean.setSpecifId(specifId);
                goodsListBean.setSpecifPrice(Double.parseDouble(price));
                goodsListBeans.add(goodsListBean);
                orderShopsBean.setGoodsList(goodsListBeans);
                // Order total is unit price times quantity plus the shop's send price, e.g. price
                // "12.5", num 2 and freight "5" give 12.5 * 2 + 5 = 30.0.
                double totalPrice=goodsListBean.getSpecifPrice()*goodsListBean.getCount();
                totalPrice+=orderShopsBean.getShopSendPrice();
                orderShopsBean.setOderPrice(totalPrice);
                orderShopsBeans.clear();
                orderShopsBeans.add(orderShopsBean);
                String json=new Gson().toJson(orderShopsBeans);
                // Both paths build the order bean above, but only the buy path uses the JSON; the
                // cart path sends specifId, goodId and count.
                if(isAdd) {
                    addCarData();
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("json", json);
                    intent.setClass(WareDetailActivity.this, BuyWareDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate, so the @BindView fields are null during anything
        // that runs inside super.onCreate.
        ButterKnife.bind(this);
    }
}
