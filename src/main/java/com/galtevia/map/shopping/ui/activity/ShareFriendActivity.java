/*
 * Promotion screen that shows the configured phone number. When the share row is tapped, it opens
 * the share flow for a fixed download page. The four share callbacks have empty bodies, so no
 * outcome of sharing is shown.
 */
package com.galtevia.map.shopping.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.ShareFriendPresenter;
import com.galtevia.map.shopping.ui.view.ShareFriendView;
import com.galtevia.map.shopping.util.ShareUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareFriendActivity extends BaseActivity<ShareFriendPresenter> implements ShareFriendView, View.OnClickListener, UMShareListener {

    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.tv_role)
    TextView tv_role;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_friend;
    }

    @Override
    protected ShareFriendPresenter getPresenter() {
        return new ShareFriendPresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar,"推广分享");
        // The number comes from the static AppConfig.Phone, not from the presenter.
        tv_phone.setText(AppConfig.Phone);
        tv_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_share:
                // This activity is passed twice: as the host and as the UMShareListener that
                // receives the callbacks below.
                ShareUtil.getInstance().share(this,this,"http://m.shop-download.example/mapshop/webpage/modules/sharehtml/download.html","分享推广");
                break;
        }
    }

    /**
     * None of the share callbacks react to start, success, error or cancel.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }
}
