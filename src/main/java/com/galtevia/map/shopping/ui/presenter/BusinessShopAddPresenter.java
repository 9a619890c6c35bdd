/*
 * Drives the shop sign-up form: it takes the deposit amount from the launching intent, gets a
 * location from the map picker, sends an SMS verification code and runs a 60-second resend
 * countdown, then checks the form and uploads it as a multipart request. Location fields are
 * filled by setIntent after address() returns a result, and random_code is set by sendCode, so
 * both must happen before submit can pass its checks. A successful upload opens the payment screen
 * with the returned order number and the same amount. Every request and the timer are bound to the
 * activity's DESTROY event.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.RegexUtils;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.JuheResult;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.type.ShopPayType;
import com.galtevia.map.shopping.ui.activity.MapChoiceActivity;
import com.galtevia.map.shopping.ui.activity.business.BusinessPayActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.BusinessShopAddView;
import com.galtevia.map.shopping.util.AppUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;

public class BusinessShopAddPresenter extends BasePresenter<BusinessShopAddView> {
    /**
     * Used to end each request and the countdown when the activity reaches DESTROY.
     */
    private LifecycleProvider<ActivityEvent> provider;
    /**
     * Used to start the map picker and payment screens, and passed to RxProgress for the request
     * progress display.
     */
    private Activity activity;

    //验证码
    private String random_code;
    //区域经纬度
    private String longitude;
    private String latitude;
    //区域名称
    private String province;
    private String city;
    /**
     * Set together by setIntent from the map picker result; area comes from the "district" extra.
     */
    private String area;
    //充值金额
    private String money;

    public BusinessShopAddPresenter(BusinessShopAddView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;

    }

    /**
     * Reads the "balance" extra, which BusinessShopInfoPresenter.goAdd fills from the fetched
     * surePrice, keeps it as money and shows it; a null intent leaves money unset. money is later
     * sent as surePrice and passed on as orderMoney.
     */
    public void getIntent(Intent intent) {
        if (intent != null) {
            money = intent.getStringExtra("balance");
            view.get().setMoney(money);
        }
    }

    //跳转选择地址界面
    public void address() {
        Intent intent = new Intent(activity, MapChoiceActivity.class);
        // Request code 168 marks the picker result; the activity has to route that result's data
        // into setIntent, since that is the only place the location fields are filled.
        activity.startActivityForResult(intent,168);
    }
    /**
     * Copies the picked location from the picker's result intent; data must not be null, and any
     * missing extra leaves its field null.
     */
    public void setIntent(Intent data) {
        longitude = data.getStringExtra("longitude");
        latitude = data.getStringExtra("latitude");
        province = data.getStringExtra("province");
        city = data.getStringExtra("city");
        area = data.getStringExtra("district");
    }

    //发送验证码
    public void sendCode(String phone) {
        // Checks run in order: empty first, then the simple mobile-number pattern from RegexUtils;
        // only a number passing both triggers a send.
        if (TextUtils.isEmpty(phone)) {
            view.get().ToastMessage("手机号不能为空");
        } else if (!RegexUtils.isMobileSimple(phone)) {
            view.get().ToastMessage("手机号格式不正确");
        } else {
            // The code is generated here and kept in random_code before the request goes out;
            // submit compares the typed code against this stored value, so each new send replaces
            // the code the user must enter.
            random_code = AppUtil.getNum();
            // The generated code is appended to the template parameter of the SMS request; the
            // stream runs through the shared schedulers and a progress display, and is cut off
            // when the activity is destroyed.
            RetrofitUtil.getInstance().getJuheApi()
                    .sendSMSCode(phone, "82797", "%23code%23%3d" + random_code, "YOUR_JUHE_API_KEY")
                    .compose(RxSchedulers.compose())
                    .compose(RxProgress.composeT(activity))
                    .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Observer<JuheResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(JuheResult juheResult) {
                            view.get().ToastMessage("发送成功");
                            // The countdown starts only after a successful response; on error the
                            // button text is left as it was.
                            initInterValRange();
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.get().ToastMessage("发送失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    //验证码倒计时
    private void initInterValRange() {
        //倒计时60秒，一次1秒
        Observable.intervalRange(0, 61, 1, 1, TimeUnit.SECONDS).compose(RxSchedulers.compose()).compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // intervalRange(0, 61, 1, 1, SECONDS) emits 0 through 60, the first after
                        // one second; 60 - aLong turns that into 60 down to 0, e.g. aLong 15 shows
                        // "(45)". The flag passed is false on every tick.
                        view.get().setCodeText("重新获取(" + (60 - aLong) + ")", false);
                    }
                }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                // Runs once all 61 values are out, about 61 seconds after start, restoring the
                // original label with the flag set to true.
                view.get().setCodeText("获取验证码", true);
            }
        })
                .subscribe();
    }

    //点击提交按钮判断信息是否完善
    public void submit(List<String> list_license_img_path,List<String> list_idcard_img_path,
                       List<String> business_photo, String shopName, String realName, String idCardNum, String phone, String yzm, String address,boolean isChecked) {
        // Each check shows its message and stops at the first failure, in this order: shop name,
        // location (province from setIntent), street address, real name, ID number, phone, a code
        // having been sent, a code typed, and the typed code equal to random_code.
        if (TextUtils.isEmpty(shopName)) {
            view.get().ToastMessage("请输入店铺名称");
        } else if (TextUtils.isEmpty(province)) {
            view.get().ToastMessage("请进行店铺定位");
        } else if (TextUtils.isEmpty(address)) {
            view.get().ToastMessage("请输入店铺详细位置");
        } else if (TextUtils.isEmpty(realName)) {
            view.get().ToastMessage("请输入个人姓名");
        } else if (TextUtils.isEmpty(idCardNum)) {
            view.get().ToastMessage("请输入身份证号");
        } else if (TextUtils.isEmpty(phone)) {
            view.get().ToastMessage("请输入联系方式");
        } else if (TextUtils.isEmpty(random_code)) {
            view.get().ToastMessage("请发送验证码");
        } else if (TextUtils.isEmpty(yzm)) {
            view.get().ToastMessage("验证码不能为空");
        } else if (!random_code.equals(yzm)) {
            view.get().ToastMessage("验证码不正确");
        } else {

            // ID images go into parts file1 to file3 by list position, so a list of 2 gives file1
            // and file2 and leaves file3 null; the switch has no default, so a list longer than 3
            // sends no ID image at all.
            MultipartBody.Part File1 = null;
            MultipartBody.Part File2 = null;
            MultipartBody.Part File3 = null;
            if (list_idcard_img_path!=null&&list_idcard_img_path.size()!=0){
                switch (list_idcard_img_path.size()){
                    case 1:
                        File1 = RetrofitUtil.prepareFilePart("file1", list_idcard_img_path.get(0));
                        break;
                    case 2:
                        File1 = RetrofitUtil.prepareFilePart("file1", list_idcard_img_path.get(0));
                        File2 = RetrofitUtil.prepareFilePart("file2", list_idcard_img_path.get(1));
                        break;
                    case 3:
                        File1 = RetrofitUtil.prepareFilePart("file1", list_idcard_img_path.get(0));
                        File2 = RetrofitUtil.prepareFilePart("file2", list_idcard_img_path.get(1));
                        File3 = RetrofitUtil.prepareFilePart("file3", list_idcard_img_path.get(2));
                        break;
                }
            }
            MultipartBody.Part file4 = null;
            // The license image goes in as file4 only when exactly one path is present; any other
            // count leaves file4 null. list_license_img_path must not be null here.
            if (list_license_img_path.size()==1){
                file4= RetrofitUtil.prepareFilePart("file4", list_license_img_path.get(0));
            }
            // The shop photo is the one required image: exactly one path is needed, otherwise the
            // user is told to upload it and nothing is sent.
            if (business_photo.size() != 1) {
                view.get().ToastMessage("请上传店铺照片信息");
            } else {
                MultipartBody.Part file = RetrofitUtil.prepareFilePart("file", business_photo.get(0));

                // The agreement check comes after all other validation and part building, so it is
                // the last gate before the request; returning here sends nothing.
                if (!isChecked){
                    view.get().ToastMessage("您尚未同意商家入驻协议");
                    return;
                }

                // Form fields go in as a string map beside the file parts; surePrice is the amount
                // read by getIntent and the location values are the ones stored by setIntent.
                Map<String, String> params = new HashMap<>();
                params.put("cmd", "tradingAdmission");
                params.put("uid", AppConfig.UID);
                params.put("surePrice",money);
                params.put("shopName", shopName);
                params.put("province", province);
                params.put("city", city);
                params.put("area", area);
                params.put("address", address);
                params.put("longitude", longitude);
                params.put("latitude",latitude);
                params.put("realName", realName);
                params.put("idCard", idCardNum);
                params.put("phone", phone);


                // The shop photo and the four optional parts are passed in a fixed order, with any
                // unset part passed as null.
                RetrofitUtil.getInstance().getMapApi().tradingAdmission(params,file,File1,File2,File3,file4)
                        .compose(RxSchedulers.compose())
                        .compose(RxProgress.compose(activity))
                        .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new NetObserver<BaseResData>() {

                            @Override
                            public void onSuccess(BaseResData response) {
                                // The order number comes from the server response while the amount
                                // is the locally held money, and ShopPayType.add marks this as the
                                // sign-up payment, unlike the shoppay type used by
                                // BusinessShopMainPresenter.
                                Intent intent = new Intent(activity, BusinessPayActivity.class);
                                intent.putExtra("orderNum", response.getOrderNum());
                                intent.putExtra("orderMoney", money);
                                intent.putExtra("type", ShopPayType.add);
                                activity.startActivity(intent);
                            }

                            @Override
                            public void onFail(String msg) {
                                // Failure messages from NetObserver are shown unchanged.
                                view.get().ToastMessage(msg);
                            }
                        });
            }
        }
    }
}
