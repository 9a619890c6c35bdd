/*
 * Drives the profile tab. getUserInfo fetches the user's record, keeps it in userinfo and derives
 * userType from it, and later taps read that cached state to decide where to go. The wallet, VIP
 * and header screens open only once a record has loaded, and tg and gotoBusiness branch on
 * userType to choose a business screen. setNickName and setHeader edit the cached record in place,
 * so the header screen receives the edited values without a new request.
 */
package com.galtevia.map.shopping.ui.presenter.main;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.GetUserInfoReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.type.OrderType;
import com.galtevia.map.shopping.type.UserType;
import com.galtevia.map.shopping.ui.activity.MessageActivity;
import com.galtevia.map.shopping.ui.activity.MyWalletActivity;
import com.galtevia.map.shopping.ui.activity.PersonlActivity;
import com.galtevia.map.shopping.ui.activity.PromoteActivity;
import com.galtevia.map.shopping.ui.activity.SettingActivity;
import com.galtevia.map.shopping.ui.activity.ShareFriendActivity;
import com.galtevia.map.shopping.ui.activity.ShopCollectionActivity;
import com.galtevia.map.shopping.ui.activity.SignActivity;
import com.galtevia.map.shopping.ui.activity.SubmitMessageActivity;
import com.galtevia.map.shopping.ui.activity.TicketCenterActivity;
import com.galtevia.map.shopping.ui.activity.UsuallyQaActivity;
import com.galtevia.map.shopping.ui.activity.WareCollectionActivity;
import com.galtevia.map.shopping.ui.activity.business.BusinessMainActivity;
import com.galtevia.map.shopping.ui.activity.business.BusinessShopInfoActivity;
import com.galtevia.map.shopping.ui.activity.business.BusinessShopMainActivity;
import com.galtevia.map.shopping.ui.activity.business.BusinessTypeActivity;
import com.galtevia.map.shopping.ui.activity.order.OrderAfterSaleActivity;
import com.galtevia.map.shopping.ui.activity.order.OrderListActivity;
import com.galtevia.map.shopping.ui.activity.vip.VipCenterActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.main.MineView;
import com.galtevia.map.shopping.util.Contants;
import com.galtevia.map.shopping.util.StateUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

public class MinePresenter extends BasePresenter<MineView> {
    /**
     * Null until a getUserInfo reply with a success result arrives; until then tg treats the user
     * as non-USR and gotoBusiness does nothing.
     */
    private UserType userType;
    private LifecycleProvider<FragmentEvent> provider;
    private Activity activity;
    /**
     * Last successful user record, read by the navigation methods and changed in place by
     * setNickName and setHeader; those edits last until the next successful getUserInfo replaces
     * it.
     */
    private BaseResData userinfo;
    public MinePresenter(MineView view, LifecycleProvider<FragmentEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    public void gotoSetting() {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Does nothing until a record with a score has loaded; the score is then passed under the key
     * "balance".
     */
    public void gotoVip() {
        if (userinfo!=null&&userinfo.getScore()!=null) {
            Intent intent = new Intent(activity, VipCenterActivity.class);
            intent.putExtra("balance", userinfo.getScore());
            activity.startActivity(intent);
        }
    }

    /**
     * Same guard as gotoVip, here with the record's balance as the extra.
     */
    public void goTowallet() {
        if (userinfo!=null&&userinfo.getBalance()!=null) {
            Intent intent = new Intent(activity, MyWalletActivity.class);
            intent.putExtra("balance", userinfo.getBalance());
            activity.startActivity(intent);
        }
    }

    public void sign() {
        Intent intent = new Intent(activity, SignActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The five order methods all open OrderListActivity and differ only in the OrderType stored as
     * "type": AlL, UNFK, UNPS, UNQH and UNPJ.
     */
    public void gotoOrder() {
        Intent intent = new Intent(activity, OrderListActivity.class);
        intent.putExtra("type", OrderType.AlL);
        activity.startActivity(intent);
    }

    public void gotoDFK() {
        Intent intent = new Intent(activity, OrderListActivity.class);
        intent.putExtra("type", OrderType.UNFK);
        activity.startActivity(intent);
    }

    public void gotoDPS() {
        Intent intent = new Intent(activity, OrderListActivity.class);
        intent.putExtra("type", OrderType.UNPS);
        activity.startActivity(intent);
    }

    public void gotoDSH() {
        Intent intent = new Intent(activity, OrderListActivity.class);
        intent.putExtra("type", OrderType.UNQH);
        activity.startActivity(intent);
    }

    public void gotoDPJ() {
        Intent intent = new Intent(activity, OrderListActivity.class);
        intent.putExtra("type", OrderType.UNPJ);
        activity.startActivity(intent);
    }


    public void goSH() {
        Intent intent = new Intent(activity, OrderAfterSaleActivity.class);
        activity.startActivity(intent);
    }

    public void submitMessage() {
        Intent intent = new Intent(activity, SubmitMessageActivity.class);
        activity.startActivity(intent);
    }

    public void shareFriend() {
        Intent intent = new Intent(activity, ShareFriendActivity.class);
        activity.startActivity(intent);
    }

    public void qa() {
        Intent intent = new Intent(activity, UsuallyQaActivity.class);
        activity.startActivity(intent);
    }

    public void shopCollection() {
        Intent intent = new Intent(activity, ShopCollectionActivity.class);
        activity.startActivity(intent);
    }

    public void wareCollection() {
        Intent intent = new Intent(activity, WareCollectionActivity.class);
        activity.startActivity(intent);
    }

    public void ticketCenter() {
        Intent intent = new Intent(activity, TicketCenterActivity.class);
        activity.startActivity(intent);
    }

    public void message() {
        Intent intent = new Intent(activity, MessageActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Passes the cached record as "bean" together with islocal, so the header screen can tell an
     * icon path set through setHeader from the server's icon; does nothing before the first load.
     */
    public void header() {
       if (userinfo!=null){
           Intent intent = new Intent(activity, PersonlActivity.class);
           intent.putExtra("bean",userinfo);
           intent.putExtra("local",islocal);
           activity.startActivity(intent);
        }

    }

    public void update() {
        getUserInfo(AppConfig.UID);
    }
    /**
     * Set to true in setHeader; a later getUserInfo sets it back to false, as the icon is then the
     * server's again.
     */
    private boolean islocal=false;

    /**
     * A null or empty uid only gets a toast and nothing is sent. Otherwise the reply is applied
     * only when its result equals Contants.NET_SUCCESS; any other result leaves userinfo, userType
     * and the view as they were, with no message.
     */
    public void getUserInfo(String uid) {
        if (TextUtils.isEmpty(uid)) {
            view.get().ToastMessage("用户id 不能为空");
        } else {
            GetUserInfoReq req = new GetUserInfoReq();
            req.setUid(uid);
            String json = new Gson().toJson(req, GetUserInfoReq.class);
            RetrofitUtil.getInstance().getMapApi().getData(json)
                    .compose(RxSchedulers.compose())
                    .compose(RxProgress.compose(activity))
                    .compose(provider.bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new NetObserver<BaseResData>() {
                        @Override
                        public void onSuccess(BaseResData response) {
                            if (Contants.NET_SUCCESS.equals(response.getResult())) {
                                userinfo = response;
                                islocal = false;
                                // Copies the score into the global AppConfig.UserJiFen, where code
                                // outside this presenter can read it.
                                AppConfig.UserJiFen = userinfo.getScore();
                                userType = StateUtil.getUserTypeEnum(userinfo.getUsertype());
                                // setUserInfo runs before the failure toast, so a FAILED user
                                // still sees their record.
                                view.get().setUserInfo(response,userType);
                                if (userType==UserType.FAILED) {
                                    view.get().ToastMessage("您的入驻资料认证失败，请重新入驻");
                                }
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            view.get().ToastMessage(msg);
                        }
                    });
        }
    }

    /**
     * A USR user goes to BusinessShopInfoActivity through goShopQuan(false); every other type,
     * including a null userType before the first load, opens PromoteActivity.
     */
    public void tg() {
        if (userType == UserType.USR) {
            goShopQuan(false);
        } else {
            Intent intent = new Intent(activity, PromoteActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * true opens BusinessMainActivity, false opens BusinessTypeActivity.
     */
    private void goShop(boolean isadd) {
        Intent intent=new Intent();
        if (isadd) {
            intent.setClass(activity, BusinessMainActivity.class);
        } else {
            intent.setClass(activity, BusinessTypeActivity.class);
        }
        activity.startActivity(intent);
    }
    /**
     * true opens BusinessShopMainActivity, false opens BusinessShopInfoActivity; used by both tg
     * and gotoBusiness.
     */
    private void goShopQuan(boolean isadd) {
        Intent intent=new Intent();
        if (isadd) {
            intent.setClass(activity, BusinessShopMainActivity.class);
        } else {
            intent.setClass(activity, BusinessShopInfoActivity.class);
        }
        activity.startActivity(intent);
    }

    /**
     * CHECKED and SHOP_CHECKED only show a pending-review toast. PASS opens BusinessMainActivity
     * and SHOP_PASS opens BusinessShopMainActivity. SHOP_FAILED shows a toast and opens
     * BusinessShopInfoActivity, while USR and FAILED open BusinessTypeActivity. A null type, or
     * any type not listed here, does nothing.
     */
    public void gotoBusiness() {
        if (userType!=null) {
            if (userType == UserType.CHECKED) {
                view.get().ToastMessage("您的资料正在审核中，请耐心等待");
            } else if (userType==UserType.SHOP_CHECKED) {
                view.get().ToastMessage("您的资料正在审核中，请耐心等待");
            } else if (userType == UserType.PASS) {
                //商家入驻 成功
                goShop(true);
            } else if (userType==UserType.SHOP_PASS) {
                goShopQuan(true);
            } else if (userType == UserType.SHOP_FAILED) {
                view.get().ToastMessage("商圈入驻失败...");
                goShopQuan(false);
            } else if (userType == UserType.USR) {
                goShop(false);
            } else if (userType == UserType.FAILED) {
                goShop(false);
            }

        }
    }

    public void setNickName(String s) {
        if (userinfo!=null) {
            userinfo.setNickname(s);
        }
    }

    /**
     * Stores the new icon path in the cached record and marks it local; ignored until the record
     * has loaded.
     */
    public void setHeader(String pahth) {
        if (userinfo!=null) {
            userinfo.setIcon(pahth);
            islocal=true;
        }
    }
}
