/*
 * Drives an address form in add or edit mode. getIntent is meant to run first: a serialized "bean"
 * extra switches to edit mode and fills the form with the old address. submit validates the
 * fields, then builds an add or edit request, serializes it to JSON with Gson and posts it through
 * the shared map API with a progress transformer, bound to the activity's DESTROY event. On
 * success the server note is shown and the activity finishes with the refresh result code. On
 * failure only the message is shown and the form stays open.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.AddUserAddressReq;
import com.galtevia.map.shopping.bean.request.EditUserAddressReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.AddressEditView;
import com.galtevia.map.shopping.util.Contants;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class AddressEditPresenter extends BasePresenter<AddressEditView> {

    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;

    public AddressEditPresenter(AddressEditView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    /**
     * Address passed in for editing, null in add mode; editAddress reads its address id and submit
     * reads its default flag.
     */
    private BaseResData.DataListBean bean;
    private boolean isEdit = false;

    /**
     * On a first call, edit mode needs a non-null intent that carries a "bean" extra; otherwise
     * bean stays null and submit adds a new address.
     */
    public void getIntent(Intent intent) {
        if (intent != null) {
            bean = (BaseResData.DataListBean) intent.getSerializableExtra("bean");
        }
        if (bean != null) {
            isEdit = true;
            view.get().setOldAddressInfo(bean);
        }
    }

    /**
     * Checks fields in this order and shows only the first failing message; nothing is sent until
     * all pass. Added addresses are sent with isdefault "0"; edited ones keep their own.
     */
    public void submit(String username,String userPhone,String city,String address) {
        if (TextUtils.isEmpty(username)){
            view.get().ToastMessage("收货人姓名不能为空");
        }else if (TextUtils.isEmpty(userPhone)){
            view.get().ToastMessage("联系方式不能为空");
        }else if (!RegexUtils.isMobileSimple(userPhone)){
            view.get().ToastMessage("联系方式手机号格式不正确");
        }else if (TextUtils.isEmpty(city)){
            view.get().ToastMessage("请选择所在区域");
        }else if (TextUtils.isEmpty(address)){
            view.get().ToastMessage("请填写详细地址");
        }else {
            if (isEdit) {
                editAddress(AppConfig.UID,username,userPhone,city,address,bean.getIsdefault());
            } else {
                addAddress(AppConfig.UID,username,userPhone,city,address,"0");
            }
        }
    }

    private void addAddress(String uid,String username,String userPhone,String city,String address,String isDefault){
        AddUserAddressReq req = new AddUserAddressReq();
        req.setUid(uid);
        req.setUsername(username);
        req.setUserPhone(userPhone);
        req.setCity(city);
        req.setAddress(address);
        req.setIsdefault(isDefault);
        String json = new Gson().toJson(req, AddUserAddressReq.class);
        // Threading is applied first, then the progress transformer, then the DESTROY binding,
        // which ends the request if the activity is destroyed before it answers.
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.<BaseResData>compose(activity,"增加中"))
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        view.get().ToastMessage(baseResData.getResultNote());
                        // Only the success path closes the screen; a failure keeps the entered
                        // fields so the user can retry.
                        submitSuccess();
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }

    private void editAddress(String uid,String username,String userPhone,String city,String address,String isDefault){
        EditUserAddressReq req = new EditUserAddressReq();
        req.setUid(uid);
        req.setUsername(username);
        req.setUserPhone(userPhone);
        req.setCity(city);
        // Identifies which stored address is replaced; it comes from the bean, not from the form
        // fields.
        req.setAddressId(bean.getAddressId());
        req.setAddress(address);
        req.setIsdefault(isDefault);
        String json = new Gson().toJson(req, EditUserAddressReq.class);
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.<BaseResData>compose(activity,"修改中"))
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        view.get().ToastMessage(baseResData.getResultNote());
                        submitSuccess();
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }



    /**
     * The result code is set before finish so the screen that started this one for a result
     * receives it.
     */
    private void submitSuccess(){
        activity.setResult(Contants.CODE_REFRESH);
        activity.finish();
    }
}
