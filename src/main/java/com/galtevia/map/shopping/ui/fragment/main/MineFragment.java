/*
 * Shows the signed-in user's profile screen. It loads user info through MinePresenter on lazy
 * load, then fills the avatar, nickname, role-dependent entry buttons and five order-count badges
 * when the presenter calls setUserInfo. Every tapped control is forwarded to a matching presenter
 * method. Two other inputs also change the screen: a permission-guarded broadcast with action
 * app.refresh.user.info, and an EVT_SHOPADD event from the event center that calls
 * presenter.update(). The receiver and the event listener are both set up in initViews and removed
 * in onDestroy.
 */
package com.galtevia.map.shopping.ui.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.badgeview.BGABadgeLinearLayout;

import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.EventCenter;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.type.UserType;
import com.galtevia.map.shopping.ui.base.BaseFragment;
import com.galtevia.map.shopping.ui.presenter.main.MinePresenter;
import com.galtevia.map.shopping.ui.view.main.MineView;
import com.galtevia.map.shopping.util.Contants;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

/**
 * Implements MineView so the presenter can report back, OnClickListener so one method handles
 * every control, and EventListener so it can receive event-center events.
 */
public class MineFragment extends BaseFragment<MinePresenter> implements MineView, View.OnClickListener, EventCenter.EventListener {

    @BindView(R.id.iv_setting)
    ImageView iv_setting;
    @BindView(R.id.iv_message)
    ImageView iv_message;
    @BindView(R.id.tv_wallet)
    TextView tv_wallet;
    @BindView(R.id.tv_vip)
    TextView tv_vip;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_order_all_lable)
    TextView tv_order_all;


    BGABadgeLinearLayout ll_dfk; //待付款
    BGABadgeLinearLayout ll_dps; //待派送
    BGABadgeLinearLayout ll_dsh; //待收货
    BGABadgeLinearLayout ll_dpj; //待评价
    BGABadgeLinearLayout ll_sh; //售后


    @BindView(R.id.tv_business)
    TextView tv_business;
    @BindView(R.id.tv_submit_message)
    TextView tv_submit_message;
    @BindView(R.id.tv_shop_collection)
    TextView tv_shop_collection;
    @BindView(R.id.tv_ware_collection)
    TextView tv_ware_collection;
    @BindView(R.id.tv_share_friend)
    TextView tv_share_friend;
    @BindView(R.id.tv_qa)
    TextView tv_qa;
    @BindView(R.id.tv_ticket)
    TextView tv_ticket;

    @BindView(R.id.ll_header)
    LinearLayout ll_header;
    @BindView(R.id.iv_header)
    CircleImageView iv_header;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    @BindView(R.id.tv_tg)
    TextView tv_tg;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_mine;
    }

    @Override
    protected MinePresenter getPresenter() {
        // Hands the presenter this fragment as its MineView callback target, the lifecycle
        // provider held by the base class, and the host activity.
        return new MinePresenter(this, provider, getActivity());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // rootView is the inflated layout held by the base class; the badge layouts must be found
        // here before the click listeners below are attached to them.
        ll_dfk = rootView.findViewById(R.id.ll_dfk);
        ll_dps = rootView.findViewById(R.id.ll_dps);
        ll_dsh = rootView.findViewById(R.id.ll_dsh);
        ll_dpj = rootView.findViewById(R.id.ll_dpj);
        ll_sh = rootView.findViewById(R.id.ll_sh);

        // Subscribes to EVT_SHOPADD so onEvent can ask the presenter to update; the matching
        // unregister call is in onDestroy.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_SHOPADD);

        // Every clickable view shares the single onClick below, which dispatches by view id.
        iv_setting.setOnClickListener(this);
        iv_message.setOnClickListener(this);
        tv_wallet.setOnClickListener(this);
        tv_vip.setOnClickListener(this);
        tv_sign.setOnClickListener(this);
        tv_order_all.setOnClickListener(this);

        ll_dfk.setOnClickListener(this);
        ll_dps.setOnClickListener(this);
        ll_dsh.setOnClickListener(this);
        ll_dpj.setOnClickListener(this);
        ll_sh.setOnClickListener(this);

        tv_tg.setOnClickListener(this);
        tv_business.setOnClickListener(this);
        tv_submit_message.setOnClickListener(this);
        tv_share_friend.setOnClickListener(this);
        tv_qa.setOnClickListener(this);
        tv_shop_collection.setOnClickListener(this);
        tv_ware_collection.setOnClickListener(this);
        tv_ticket.setOnClickListener(this);

        ll_header.setOnClickListener(this);
        // Passing Contants.APP_REFRESH_USERINFO_PERMISSION means only broadcasts from senders
        // holding that permission are delivered. The null handler makes onReceive run on the main
        // thread, so it may touch views directly.
        IntentFilter filter = new IntentFilter();
        filter.addAction("app.refresh.user.info");
        getActivity().registerReceiver(receiver, filter, Contants.APP_REFRESH_USERINFO_PERMISSION, null);
    }

    /**
     * Each extra is handled on its own, so one intent can set the nickname, set the avatar and
     * trigger a reload together. Missing or empty strings are skipped, and refresh defaults to
     * false. Example: an intent carrying only nickname updates the name view and the presenter and
     * leaves the avatar alone.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String nickname = intent.getStringExtra("nickname");
                if (!TextUtils.isEmpty(nickname)) {
                    tv_user_name.setText(nickname);
                    presenter.setNickName(nickname);
                }

                String path = intent.getStringExtra("url");
                if (!TextUtils.isEmpty(path)) {
                    // The url extra is treated as a local file path: it is loaded from disk into
                    // the round avatar view, and the same path is then handed to the presenter.
                    Picasso.get().load(new File(path)).into(iv_header);
                    presenter.setHeader(path);
                }

                boolean refresh = intent.getBooleanExtra("refresh", false);
                if (refresh) {
                    // Requests fresh user info for the current AppConfig.UID, the same call that
                    // lazyLoad makes.
                    presenter.getUserInfo(AppConfig.UID);
                }
            }
        }
    };

    @Override
    protected void lazyLoad() {
        // First data load for this tab; results come back through the MineView callbacks
        // setUserInfo and ToastMessage.
        presenter.getUserInfo(AppConfig.UID);
    }

    /**
     * 新建实例
     */
    public static MineFragment newInstance() {
        // Created with no argument bundle; all data is fetched later through the presenter.
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the bound view ids; tv_order_all matches its layout id
        // R.id.tv_order_all_lable, and any id without a case is ignored.
        switch (view.getId()) {
            case R.id.iv_message:
                presenter.message();
                break;
            case R.id.iv_setting:
                presenter.gotoSetting();
                break;
            case R.id.tv_wallet:
                presenter.goTowallet();
                break;
            case R.id.tv_vip:
                presenter.gotoVip();
                break;
            case R.id.tv_order_all_lable:
                presenter.gotoOrder();
                break;
            case R.id.ll_dfk:
                presenter.gotoDFK();
                break;
            case R.id.ll_dps:
                presenter.gotoDPS();
                break;
            case R.id.ll_dsh:
                presenter.gotoDSH();
                break;
            case R.id.ll_dpj:
                presenter.gotoDPJ();
                break;
            case R.id.ll_sh:
                presenter.goSH();
                break;
            case R.id.tv_business:
                presenter.gotoBusiness();
                break;
            case R.id.tv_tg:
                presenter.tg();
                break;
            case R.id.tv_submit_message:
                presenter.submitMessage();
                break;
            case R.id.tv_shop_collection:
                presenter.shopCollection();
                break;
            case R.id.tv_ware_collection:
                presenter.wareCollection();
                break;
            case R.id.tv_share_friend:
                presenter.shareFriend();
                break;
            case R.id.tv_sign:
                presenter.sign();
                break;
            case R.id.tv_qa:
                presenter.qa();
                break;
            case R.id.tv_ticket:
                presenter.ticketCenter();
                break;
            case R.id.ll_header:
                presenter.header();
                break;
        }

    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }

    @Override
    public void setUserInfo(BaseResData info, UserType type) {
        // An empty icon leaves the current avatar in place, such as a local file set by the
        // broadcast, instead of clearing it.
        if (!TextUtils.isEmpty(info.getIcon())) {
            Picasso.get().load(info.getIcon()).into(iv_header);
        }
        tv_user_name.setText(info.getNickname());
        // The user type decides the entry buttons. USR and PASS show both tv_business and tv_tg,
        // with different tv_tg text and icons. CHECKED and FAILED make tv_tg invisible, which
        // keeps its space. The three SHOP_ types also hide tv_tg and give tv_business the label
        // and icon that USR gives to tv_tg. Any other type, including null, changes neither
        // button.
        if (type == UserType.USR) {
            tv_tg.setVisibility(View.VISIBLE);
            tv_business.setVisibility(View.VISIBLE);
            tv_business.setText("商家入驻");
            tv_tg.setText("商圈入驻");
            setTvTop(tv_business, R.drawable.ic_shanjrz);
            setTvTop(tv_tg, R.drawable.ic_spruz);
        } else if (type == UserType.PASS) {
            tv_tg.setVisibility(View.VISIBLE);
            tv_business.setVisibility(View.VISIBLE);
            tv_business.setText("商家入驻");
            tv_tg.setText("我要推广");
            setTvTop(tv_business, R.drawable.ic_shanjrz);
            setTvTop(tv_tg, R.drawable.ic_tuiguang);
        } else if (type == UserType.CHECKED || type == UserType.FAILED) {
            tv_tg.setVisibility(View.INVISIBLE);
            tv_business.setVisibility(View.VISIBLE);
            tv_business.setText("商家入驻");
            setTvTop(tv_business, R.drawable.ic_shanjrz);
        } else if (type == UserType.SHOP_PASS || type == UserType.SHOP_CHECKED || type == UserType.SHOP_FAILED) {
            tv_tg.setVisibility(View.INVISIBLE);
            tv_business.setVisibility(View.VISIBLE);
            tv_business.setText("商圈入驻");
            setTvTop(tv_business, R.drawable.ic_spruz);
        }


        // Each count arrives as a string: null, empty or exactly "0" hides that badge, and any
        // other value is shown as text unchanged. Example: NoPayNum "3" puts 3 on ll_dfk, while
        // "0" hides it.
        if (TextUtils.isEmpty(info.getNoPayNum()) || "0".equals(info.getNoPayNum())) {
            ll_dfk.hiddenBadge();
        } else {
            ll_dfk.showTextBadge(info.getNoPayNum());
        }
        if (TextUtils.isEmpty(info.getNoSendNum()) || "0".equals(info.getNoSendNum())) {
            ll_dps.hiddenBadge();
        } else {
            ll_dps.showTextBadge(info.getNoSendNum());
        }
        if (TextUtils.isEmpty(info.getNoPickNum()) || "0".equals(info.getNoPickNum())) {
            ll_dsh.hiddenBadge();
        } else {
            ll_dsh.showTextBadge(info.getNoPickNum());
        }
        if (TextUtils.isEmpty(info.getNoCommNum()) || "0".equals(info.getNoCommNum())) {
            ll_dpj.hiddenBadge();
        } else {
            ll_dpj.showTextBadge(info.getNoCommNum());
        }
        if (TextUtils.isEmpty(info.getBackNum()) || "0".equals(info.getBackNum())) {
            ll_sh.hiddenBadge();
        } else {
            ll_sh.showTextBadge(info.getBackNum());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in initViews, unregistering the receiver through the host
        // activity that registered it.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_SHOPADD);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent e) {
        // Only EVT_SHOPADD is subscribed, and it makes the presenter update; any other type falls
        // through with no effect.
        switch (e.type) {
            case EVT_SHOPADD:
                presenter.update();
                break;

        }
    }

    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so they are first set to
     * its minimum size. The drawable is placed in the top slot, and this clears any left, right or
     * bottom drawables.
     */
    public void setTvTop(TextView tv, int id) {
        Drawable drawable = ContextCompat.getDrawable(getActivity(), id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, drawable, null, null);
    }
}
