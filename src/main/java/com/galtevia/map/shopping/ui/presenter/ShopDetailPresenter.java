/*
 * Drives the shop detail screen: getIntent reads the shop id and sends one detail request, whose
 * reply is kept in shop_data and whose shop level decides which layout the view builds. Primary
 * shops get a plain layout, while medium and senior shops get tab titles plus a list of fragments
 * built here in matching order. The later actions read shop_data and shopId, so they rely on
 * getIntent having run and the detail request having succeeded. goToShopTicket, callPhone,
 * goToShopAddress and share test shop_data first and otherwise return, all but share after a
 * toast. Both network calls share the same scheduler and progress transformers and end when the
 * activity is destroyed.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.blankj.utilcode.util.PhoneUtils;
import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.GetShopDetilInfoReq;
import com.galtevia.map.shopping.bean.request.ShopCollectReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.type.ShopType;
import com.galtevia.map.shopping.ui.activity.ShopSearchListActivity;
import com.galtevia.map.shopping.ui.activity.ShopTicketActivity;
import com.galtevia.map.shopping.ui.activity.ShopTypeActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.fragment.shop.ShopDetailEmptyFragment;
import com.galtevia.map.shopping.ui.fragment.shop.ShopDetailMainFragment;
import com.galtevia.map.shopping.ui.fragment.shop.ShopDetailWareFragment;
import com.galtevia.map.shopping.ui.view.ShopDetailView;
import com.galtevia.map.shopping.util.AppUtil;
import com.galtevia.map.shopping.util.Contants;
import com.galtevia.map.shopping.util.StateUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;

public class ShopDetailPresenter extends BasePresenter<ShopDetailView> {
    private Activity activity;
    private LifecycleProvider<ActivityEvent> provider;
    private String shopId;//商铺id
    /**
     * Shop level taken from the detail reply; stays null until setShopDetail recognizes the level,
     * and share returns early while it is null.
     */
    private ShopType type;
    /**
     * Tab titles for medium shops, in the same order as the two fragments added for that level in
     * setShopDetail.
     */
    private String[] tab_medium = {"首页", "商品"};
    /**
     * Three titles for senior shops, matching in order the three fragments added for that level.
     */
    private String[] tab_senior = {"首页", "新品", "分类"};

    /**
     * Pages handed to the view for medium and senior shops; index i must line up with the tab
     * title at index i.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Last successful detail reply; null until getShopDetail succeeds, which is what the guards in
     * the action methods test.
     */
    private BaseResData shop_data;

    public ShopDetailPresenter(ShopDetailView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    /**
     * A missing intent leaves shopId null, yet the detail request is still sent.
     */
    public void getIntent(Intent intent) {
        if (intent != null) {
            shopId = intent.getStringExtra("shopId");
        }
        getShopDetail();
    }

    /**
     * 获取商铺详情
     */
    private void getShopDetail() {
        // The request carries the shop id and the global user id, is turned into JSON by Gson and
        // goes through the shared getData endpoint.
        GetShopDetilInfoReq req = new GetShopDetilInfoReq();
        req.setShopId(shopId);
        req.setUid(AppConfig.UID);
        String json = new Gson().toJson(req, GetShopDetilInfoReq.class);
        // The shared scheduler and progress transformers wrap the call, and
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so
        // callbacks do not arrive after that.
        RetrofitUtil.getInstance().getMapApi()
                .getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData data) {
                        // Stored before the layout is built so every action method can use it as
                        // soon as the screen is shown.
                        shop_data = data;
                        setShopDetail(data);
                    }

                    @Override
                    public void onFail(String msg) {
                        // On failure shop_data stays null, so the guarded actions keep answering
                        // with their error toast.
                        view.get().ToastMessage(msg);
                    }
                });
    }


    /**
     * 判断店铺级别，并初始化
     */
    private void setShopDetail(final BaseResData data) {
        // An unrecognized level code gives null; the method then stops after a toast, so no layout
        // is built, although shop_data is already set and the ticket, phone and map actions still
        // work.
        type = StateUtil.getShopTypeEnum(data.getType());
        if (type == null) {
            view.get().ToastMessage("店铺类型不正确..");
            return;
        }
        // The banner is set only when the reply has at least one picture.
        if (data.getShopPics() != null && data.getShopPics().size() != 0)
            view.get().setBanner(data.getShopPics());
        // Fragment order follows the title arrays: index 0 is the main page built from the detail
        // text, index 1 the goods page loaded by shopId, and for senior shops index 2 an empty
        // fragment.
        switch (type) {
            case PRIMARY://初级店
                view.get().setPrimaryShop( data);
                break;
            case MEDIUM://中级店铺
                fragments.add(ShopDetailMainFragment.newInstance(data.getShopDetail()));
                fragments.add(ShopDetailWareFragment.newInstance(shopId));
                view.get().setMediumShop(tab_medium, data, fragments);
                break;
            case SENIOR://高级店铺
                fragments.add(ShopDetailMainFragment.newInstance(data.getShopDetail()));
                fragments.add(ShopDetailWareFragment.newInstance(shopId));
                fragments.add(ShopDetailEmptyFragment.newInstance());
                view.get().setSeniorShop(tab_senior, data, fragments);
                break;
        }
    }

    /**
     * 跳转到商铺分类列表
     */
    public void goShopType() {
        // Started for a result with the shared default request code; only shopId is passed, so
        // this works even before the detail reply arrives.
        Intent intent = new Intent();
        intent.setClass(activity, ShopTypeActivity.class);
        intent.putExtra("shopId", shopId);
        activity.startActivityForResult(intent, Contants.REQUSET_DEFAULT_CODE);
    }

    /**
     * 跳转到商铺优惠券页
     */
    public void goToShopTicket() {
        // Guards against opening the coupons before the detail has loaded or after it failed.
        if (shop_data == null) {
            view.get().ToastMessage("店铺信息不正确");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, ShopTicketActivity.class);
        // Both extras come from state set earlier: shopId from getIntent and the title from the
        // loaded detail.
        intent.putExtra("shopId", shopId);
        // The title comes from shop_data, which the guard above has checked.
        intent.putExtra("title", shop_data.getShopName());
        activity.startActivity(intent);
    }

    /**
     * 关注或取消关注商铺
     */
    public void shopCollect(String followLabel) {
        // The label currently on the button picks the action: exactly "关注" means follow (type
        // "0"), any other label, such as "已关注" given to the view after following, means unfollow
        // (type "1").
        final String collectType;
        if (followLabel.equals("关注")) {
            collectType = "0";
        } else {
            collectType = "1";
        }
        ShopCollectReq req = new ShopCollectReq();
        req.setUid(AppConfig.UID);
        req.setType(collectType);
        req.setShopId(shopId);
        String json = new Gson().toJson(req, ShopCollectReq.class);
        RetrofitUtil.getInstance().getMapApi()
                .getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        // Only a result equal to the success constant counts; otherwise the server
                        // note is shown and the local count is left unchanged.
                        if (Contants.NET_SUCCESS.equals(baseResData.getResult())) {
                            // Sets the activity result to the refresh code so the screen that
                            // started this one can tell the follow state changed.
                            activity.setResult(Contants.CODE_REFRESH);
                            if (collectType.equals("0")) {
                                view.get().ToastMessage("关注成功");
                                // The follower count is kept as a string and adjusted locally
                                // instead of refetched: "12" becomes "13", and the button label
                                // switches to "已关注".
                                int collectnum = Integer.parseInt(shop_data.getCollectNum());
                                collectnum++;
                                shop_data.setCollectNum(collectnum + "");
                                view.get().success("已关注", shop_data.getCollectNum());
                            } else {
                                view.get().ToastMessage("取消关注成功");
                                // Unfollow mirrors it: "13" becomes "12" and the label returns to
                                // "关注", which the next call maps to follow again.
                                int collectnum = Integer.parseInt(shop_data.getCollectNum());
                                collectnum--;
                                shop_data.setCollectNum(collectnum + "");
                                view.get().success("关注", shop_data.getCollectNum());
                            }
                        } else {
                            view.get().ToastMessage(baseResData.getResultNote());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }

    /**
     * 调用店铺联系电话
     */
    public void callPhone() {
        if (shop_data == null) {
            view.get().ToastMessage("店铺信息不正确");
            return;
        }
        // The phone number comes straight from the loaded detail and is handed to PhoneUtils.dial.
        PhoneUtils.dial(shop_data.getPhone());
    }

    /**
     * 百度地图
     */
    public void goToShopAddress() {
        if (shop_data == null) {
            view.get().ToastMessage("店铺信息不正确");
            return;
        }
        // The user's global coordinates go in as the start and the shop's as the destination, with
        // the start labeled as the user's own position and the end with the shop name.
        AppUtil.invokingBaidu(activity,
                AppConfig.latitude, AppConfig.longitude,
                shop_data.getLatitude(), shop_data.getLongitude(),
                "我的位置", shop_data.getShopName());
    }

    /**
     * 在本店内搜索商品
     */
    public void gotoSearch(String s) {
        // Empty or null text only shows a prompt; otherwise the search screen gets both the shop
        // id and the query, so the search stays inside this shop.
        if (TextUtils.isEmpty(s)) {
            view.get().ToastMessage("请输入要搜索的商品名");
        } else {
            Intent intent = new Intent(activity, ShopSearchListActivity.class);
            intent.putExtra("shopId", shopId);
            intent.putExtra("search", s);
            activity.startActivity(intent);
        }
    }

    /**
     * 分享
     */
    public void share() {
        // Needs both the reply and a recognized level, since the share page is chosen by level.
        if (shop_data == null || type == null) return;
        String url;
        // Each level has its own share page with shopId in the query string; a level that is
        // neither primary nor medium gets the senior page.
        if (type == ShopType.PRIMARY) {
            url = "http://m.shopshare.example/mapshop/webpage/modules/sharehtml/chu.html?shopId=" + shopId;
        } else if (type == ShopType.MEDIUM) {
            url = "http://m.shopshare.example/mapshop/webpage/modules/sharehtml/zhong.html?shopId=" + shopId;
        } else {
            url = "http://m.shopshare.example/mapshop/webpage/modules/sharehtml/gao.html?shopId=" + shopId;
        }
        // The view receives the page address, the shop name as title and the shop image.
        view.get().share(url, shop_data.getShopName(), shop_data.getShopImg());
    }
}
