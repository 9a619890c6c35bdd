/*
 * Settings screen whose rows are bound through ButterKnife fields; onClick either sends each row
 * to SettingPresenter or handles it here. Layout, presenter and view setup come from the
 * getLayoutId, getPresenter and initViews overrides of BaseActivity. Clearing the cache and the
 * logout confirmation run locally. Password reset, feedback, agreement, contact and update go to
 * the presenter, which answers through ToastMessage or showVersionUpdateDialog.
 */
package com.galtevia.map.shopping.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CleanUtils;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.SettingPresenter;
import com.galtevia.map.shopping.ui.view.SettingView;
import com.galtevia.map.shopping.util.CustomDialog;
import com.galtevia.map.shopping.util.LogUtil;

public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingView, View.OnClickListener {

    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.tv_reset_password)
    TextView tv_reset_password;
    @BindView(R.id.tv_feedback)
    TextView tv_feedback;
    @BindView(R.id.tv_service_agreement)
    TextView tv_service_agreement;
    @BindView(R.id.tv_contact_our)
    TextView tv_contact_our;
    @BindView(R.id.tv_clear_cache)
    TextView tv_clear_cache;
    @BindView(R.id.tv_login_out)
    TextView tv_login_out;
    @BindView(R.id.tv_update)
    TextView tv_update;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected SettingPresenter getPresenter() {
        // The activity is passed as the first and last arguments, together with the provider field
        // inherited from BaseActivity.
        return new SettingPresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar,"设置");
        // Every row shares this activity as its listener, so onClick must map each id; an id
        // registered here but missing from the switch is ignored.
        tv_reset_password.setOnClickListener(this);
        tv_feedback.setOnClickListener(this);
        tv_service_agreement.setOnClickListener(this);
        tv_contact_our.setOnClickListener(this);
        tv_update.setOnClickListener(this);
        tv_clear_cache.setOnClickListener(this);
        tv_login_out.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids not listed in the switch fall through with no action.
        switch (view.getId()){
            case R.id.tv_reset_password:
                presenter.resetPassword();
                break;
            case R.id.tv_feedback:
                presenter.feedback();
                break;
            case R.id.tv_service_agreement:
                presenter.serviceAgreement();
                break;
            case R.id.tv_contact_our:
                presenter.contactOur();
                break;
            case R.id.tv_clear_cache:
                // The toast is shown before cleanInternalCache is called, so it does not depend on
                // what that call returns.
                toast("清除成功");
                CleanUtils.cleanInternalCache();
                break;
            case R.id.tv_login_out:
                // Logout is not sent to the presenter directly; it first needs confirmation in the
                // dialog built below.
                showLoginOutDialog();
                break;
            case R.id.tv_update:
                presenter.update();
                break;
        }
    }

    @Override
    public void ToastMessage(String msg) {
        // Lets the presenter surface text through the base toast helper.
        toast(msg);
    }

    /**
     * 显示版本升级对话框 , 下载Apk文件
     * @param versionBean
     */
    @Override
    public void showVersionUpdateDialog(BaseResData versionBean) {
        String versionNumber = versionBean.getVersionNumber();// 最新版本号
        final String versionName = versionBean.getVersionName(); //服务器最新的版本号
        final String updataAddress = versionBean.getUpdataAddress(); // 最新的apk地址
        // The installed version code is turned into a string so it can be compared with the
        // server's versionName.
        int versionCode = AppUtils.getAppVersionCode();
        String sys_versioncode = versionCode+"";
        LogUtil.d(versionNumber+"    "+versionName+"   "+updataAddress);
        // For example, code 12 becomes "12" and matches only a versionName of exactly "12"; any
        // other value, including null, leads to the download dialog.
        if (sys_versioncode.equals(versionName)){
            ToastMessage("已是最新版本了");
        }else{
            // The dialog offers a download of updataAddress with versionNumber in its content
            // text, and excuteMission starts it with this activity.
            AllenVersionChecker
                    .getInstance()
                    .downloadOnly(
                            UIData.create().setDownloadUrl(versionBean.getUpdataAddress())
                            .setTitle("发现新版本").setContent("版本号:"+versionNumber)
                    ).excuteMission(this);
        }
    }

    private void showLoginOutDialog(){
        // Only the confirm and cancel ids are registered as clickable, matching the two cases
        // handled in the listener below.
        CustomDialog customDialog = new CustomDialog(this,R.layout.layout_loginout_dialog,new int[]{R.id.tv_confirm,R.id.tv_cancel},true);
        customDialog.show();
        customDialog.setOnCustomItemClickListener(new CustomDialog.OnCustomItemClickListener() {
            @Override
            public void OnCustomItemClick(CustomDialog dialog, View view) {
                switch (view.getId()){
                    case R.id.tv_confirm:
                        // Confirm hands off to the presenter without dismissing the dialog here;
                        // only cancel dismisses it.
                        presenter.loginOut();
                        break;
                    case R.id.tv_cancel:
                        dialog.dismiss();
                        break;
                }
            }
        });
    }
}
