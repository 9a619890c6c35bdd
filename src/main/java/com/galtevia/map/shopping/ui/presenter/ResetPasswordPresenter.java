/*
 * Checks a change-password form and sends the old and new passwords, each MD5-hashed, together
 * with the given uid to the map API. Any failed check shows a toast and stops before a request is
 * built. A response that reaches onSuccess shows its note and finishes the activity.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.Gson;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.EditUserPasswordReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.ResetPasswordView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class ResetPasswordPresenter extends BasePresenter<ResetPasswordView>{
    private Activity activity;
    private LifecycleProvider<ActivityEvent> provider;

    public ResetPasswordPresenter(ResetPasswordView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    /**
     * Order of checks: the three fields must not be empty, the new password must equal the
     * confirmation, and the old password must differ from the confirmation. By that last step the
     * confirmation equals the new password, so old "abc" with new "abc" and confirmation "abc"
     * passes the match check and is then rejected as unchanged.
     */
    public void submit(String uid, String oldPassword, String newPassword, String newPasswordAgain){
        if (TextUtils.isEmpty(oldPassword)){
            view.get().ToastMessage("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newPassword)){
            view.get().ToastMessage("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(newPasswordAgain)){
            view.get().ToastMessage("请输入确认新密码");
            return;
        }
        if (!newPassword.equals(newPasswordAgain)){
            view.get().ToastMessage("两次输入新密码不一致");
            return;
        }
        if (oldPassword.equals(newPasswordAgain)){
            view.get().ToastMessage("新密码和原密码不能一致");
            return;
        }

        // Both passwords are sent as MD5 hex strings. The uid is taken from the caller, not from
        // AppConfig.
        EditUserPasswordReq req=new EditUserPasswordReq();
        req.setOldPassword(EncryptUtils.encryptMD5ToString(oldPassword));
        req.setNewPassword(EncryptUtils.encryptMD5ToString(newPassword));
        req.setUid(uid);
        String json = new Gson().toJson(req, EditUserPasswordReq.class);
        RetrofitUtil.getInstance().getMapApi()
                .getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity,"修改中"))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    // The server's resultNote is shown before the screen closes.
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        view.get().ToastMessage(baseResData.getResultNote());
                        submitSuccess();                        //成功
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }

    /**
     * Finishing the activity ends the password screen after a successful change.
     */
    private void submitSuccess(){
        activity.finish();
    }
}
