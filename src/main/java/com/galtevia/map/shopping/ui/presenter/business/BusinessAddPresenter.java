/*
 * Drives a merchant sign-up form: it validates the entered data, uploads it with images as a
 * multipart request, and on success opens the payment screen with the returned order number. State
 * builds up from several calls that must come first. getIntent sets the tier and price, and
 * setIntent stores the location picked on the map screen. getSeconfCategory and
 * setSeconfCategoryId set the category ids, and sendCode sets the SMS code. getNearTrading, then
 * getNearList2, then setNearid2 choose the optional trading area and its sub-type. Every request
 * is disposed when the activity reaches DESTROY, and results go back to the view through
 * view.get().
 */
package com.galtevia.map.shopping.ui.presenter.business;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.JuheResult;
import com.galtevia.map.shopping.bean.request.GetneartradingReq;
import com.galtevia.map.shopping.bean.request.GettradingtypeReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.type.ShopPayType;
import com.galtevia.map.shopping.ui.activity.MapChoiceActivity;
import com.galtevia.map.shopping.ui.activity.business.BusinessPayActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.business.BusinessAddView;
import com.galtevia.map.shopping.util.AppUtil;
import com.galtevia.map.shopping.util.Contants;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;

public class BusinessAddPresenter extends BasePresenter<BusinessAddView> {

    /**
     * type and money come from the launching intent in getIntent; the location fields come from
     * setIntent; submit sends them unchanged.
     */
    private String type, money, longitude, latitude;
    private String province, city, area;
    /**
     * firstCategoryId is set by getSeconfCategory when a first-level category is picked;
     * secondCategoryId is set by setSeconfCategoryId and reset to null when the chosen first level
     * has no children.
     */
    private String firstCategoryId, secondCategoryId;// 一级二级id

    /**
     * firstId and firstName are parallel lists filled in server order, so index i of each
     * describes the same category passed to the view.
     */
    private List<BaseResData.DataListBean> firstList = new ArrayList<>();
    private List<String> firstId = new ArrayList<>();
    private List<String> firstName = new ArrayList<>();

    /**
     * Cleared and refilled on every successful second-level fetch, so the view never shows
     * children of an earlier first-level choice.
     */
    private List<BaseResData.DataListBean> secondList = new ArrayList<>();
    private List<String> secondId = new ArrayList<>();
    private List<String> secondName = new ArrayList<>();

    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;

    /**
     * Set by sendCode when a code is requested; submit compares the user's input against it.
     */
    private String random_code;

    /**
     * list_type1 holds the nearby trading areas and list_type2 the sub-types of the chosen area;
     * the spinners show "无" at position 0, so spinner position p maps to list index p-1.
     */
    private ArrayList<BaseResData.DataListBean> list_type1,list_type2;
    /**
     * An empty string means "无" was picked; null means no choice has been made since the presenter
     * was created.
     */
    private String nearid1,nearid2;

    /**
     * The provider binds each request to the activity lifecycle, and the activity hosts the
     * progress dialogs and launches the next screens.
     */
    public BusinessAddPresenter(BusinessAddView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    /**
     * Checks run in a fixed order and the first failure toasts its message and returns before any
     * network call. Province stands in for "location chosen", since setIntent sets it together
     * with the coordinates.
     */
    public void submit(List<String> list_license_img_path, List<String> list_idcard_img_path, List<String> business_photo,
                       String shopName, String realName, String idCardNum, String phone, String yzm, String address, boolean isChecked, String range) {
        if (TextUtils.isEmpty(shopName)) {
            view.get().ToastMessage("请输入店铺名称");
            return;
        }
        if (TextUtils.isEmpty(province)) {
            view.get().ToastMessage("请进行店铺定位");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            view.get().ToastMessage("请输入店铺详细位置");
            return;
        }
        if (TextUtils.isEmpty(range)) {
            view.get().ToastMessage("请选择展示区域");
            return;
        }

        // Once a trading area is chosen, its sub-type becomes required; with "无" as the area,
        // nearid1 is empty and the check is skipped.
        if (!TextUtils.isEmpty(nearid1) && TextUtils.isEmpty(nearid2)) {
            view.get().ToastMessage("请选择下属商圈");
            return;
        }
        if (TextUtils.isEmpty(realName)) {
            view.get().ToastMessage("请输入个人姓名");
            return;
        }
        if (TextUtils.isEmpty(idCardNum)) {
            view.get().ToastMessage("请输入身份证号");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            view.get().ToastMessage("请输入联系方式");
            return;
        }
        // Rejects the form before the user has requested a code, so the equals call below never
        // runs on a null random_code.
        if (TextUtils.isEmpty(random_code)) {
            view.get().ToastMessage("请发送验证码");
            return;
        }
        if (TextUtils.isEmpty(yzm)) {
            view.get().ToastMessage("验证码不能为空");
            return;
        }
        if (!random_code.equals(yzm)) {
            view.get().ToastMessage("验证码不正确");
            return;
        }


        // Up to three ID-card images map to file1..file3 in list order; unused parts stay null.
        // For example, two paths give file1 and file2 with part3 null, while four paths fall to
        // default and prepare none.
        MultipartBody.Part part1 = null, part2 = null, part3 = null;

        if (list_idcard_img_path != null && list_idcard_img_path.size() != 0) {
            switch (list_idcard_img_path.size()) {
                case 3:
                    part1 = RetrofitUtil.prepareFilePart("file1", list_idcard_img_path.get(0));
                    part2 = RetrofitUtil.prepareFilePart("file2", list_idcard_img_path.get(1));
                    part3 = RetrofitUtil.prepareFilePart("file3", list_idcard_img_path.get(2));
                    break;
                case 2:
                    part1 = RetrofitUtil.prepareFilePart("file1", list_idcard_img_path.get(0));
                    part2 = RetrofitUtil.prepareFilePart("file2", list_idcard_img_path.get(1));
                    break;
                case 1:
                    part1 = RetrofitUtil.prepareFilePart("file1", list_idcard_img_path.get(0));
                    break;
                default:
                    break;
            }
        }

        MultipartBody.Part part4 = null;
        // The licence image is attached only when exactly one path is given; the list itself must
        // be non-null because size() is called directly.
        if (list_license_img_path.size() == 1) {
            part4 = RetrofitUtil.prepareFilePart("file4", list_license_img_path.get(0));
        }

        // Exactly one shop photo is required; this check comes after the ID and licence parts are
        // prepared, so a failure here discards them.
        if (business_photo.size() != 1) {
            view.get().ToastMessage("请上传店铺照片信息");
            return;
        }


        MultipartBody.Part part = RetrofitUtil.prepareFilePart("file", business_photo.get(0));

        // The agreement checkbox is checked last, after all the file parts are built.
        if (!isChecked) {
            view.get().ToastMessage("您尚未同意商家入驻协议");
            return;
        }


        Map<String, String> params = new HashMap<>();
        params.put("cmd", "shopAdmission");
        params.put("uid", AppConfig.UID);
        params.put("type", type);
        params.put("surePrice", money);
        params.put("shopName", shopName);
        params.put("firstCategoryId", firstCategoryId);
        params.put("secondCategoryId", secondCategoryId);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("address", address);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("realName", realName);
        params.put("idCard", idCardNum);
        params.put("phone", phone);
        // Sends "0" when the chosen range text equals the first entry of R.array.range and "1" for
        // any other text.
        params.put("range", range.equals(App.getInstance().getResources().getStringArray(R.array.range)[0]) ? "0" : "1");
        // The trading ids are only added when a trading area was picked, so an empty nearid1
        // leaves both keys out of the request.
        if(!TextUtils.isEmpty(nearid1)){
            //有下属商圈
            params.put("tradingId", nearid1);
            params.put("tradingTypeId", nearid2);
        }

        // The schedulers transformer comes first, then a progress dialog on the activity, then
        // lifecycle binding, so the upload stops when the activity is destroyed.
        RetrofitUtil.getInstance().getMapApi().shopAdmission(params, part, part1, part2, part3, part4)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {

                    @Override
                    public void onSuccess(BaseResData response) {
                        Log.e("dada", response + "");
                        // The order number comes from the server response, but the amount is the
                        // money read from the launching intent, not a value returned by the
                        // server.
                        Intent intent = new Intent(activity, BusinessPayActivity.class);
                        intent.putExtra("orderNum", response.getOrderNum());
                        intent.putExtra("orderMoney", money);
                        intent.putExtra("type", ShopPayType.add);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }

    /**
     * The "type" extra must be present, because a switch on a null String throws
     * NullPointerException. For example, type "2" shows the advanced label, and any value other
     * than 1–3 falls back to the basic label.
     */
    public void getIntent(Intent intent) {
        type = intent.getStringExtra("type");
        money = intent.getStringExtra("balance");
        String name = "地图商户—基础型";
        switch (type) {
            case "1":
                name = "地图商户—基础型";
                break;
            case "2":
                name = "地图商户—进阶型";
                break;
            case "3":
                name = "地图商户—高级型";
                break;
            default:
                name = "地图商户—基础型";
        }
        view.get().setType(type, name, money);
    }

    /**
     * Sends {"cmd":"getFirstCategory"} as JSON. It uses a plain Observer, so it compares the
     * result with Contants.NET_SUCCESS itself and shows the server's resultNote on any other
     * result.
     */
    public void getFirstCategory() {
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "getFirstCategory");

        String res = new Gson().toJson(map);

        RetrofitUtil.getInstance().getMapApi().getData(res)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseResData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResData baseResData) {
                        if (Contants.NET_SUCCESS.equals(baseResData.getResult())) {
                            Log.e("json", new Gson().toJson(baseResData));
                            firstList = baseResData.getDataList();
                            for (int i = 0; i < firstList.size(); i++) {
                                firstId.add(firstList.get(i).getFirstCategoryId());
                                firstName.add(firstList.get(i).getFirstCategoryName());
                            }
                            view.get().setResult(firstId, firstName);
                            view.get().ToastMessage("获取信息成功");
                        } else {
                            view.get().ToastMessage(baseResData.getResultNote());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and parsing failures reach here and are shown to the user as
                        // the raw exception text.
                        view.get().ToastMessage(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void setSeconfCategoryId(String secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    /**
     * Reads the extras returned by the map picker; the "district" extra is stored as area, which
     * submit sends under the key "area".
     */
    public void setIntent(Intent data) {
        longitude = data.getStringExtra("longitude");
        latitude = data.getStringExtra("latitude");
        province = data.getStringExtra("province");
        city = data.getStringExtra("city");
        area = data.getStringExtra("district");
    }


    /**
     * firstCategoryId is recorded before the request, so it holds the new selection even if the
     * fetch of its children fails.
     */
    public void getSeconfCategory(String id) {
        firstCategoryId = id;
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "getSeconfCategory");
        map.put("firstCategoryId", id);

        String res = new Gson().toJson(map);


        RetrofitUtil.getInstance().getMapApi().getData(res)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity, "加载中"))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        secondList = baseResData.getDataList();
                        // A null data list means the first-level category has no children.
                        // Clearing the lists and the stored secondCategoryId stops an id from the
                        // previous category being submitted.
                        if (secondList == null) {
                            secondId.clear();
                            secondName.clear();
                            secondCategoryId = null;
                            view.get().setResult2(secondId, secondName);
                            view.get().ToastMessage("该分类下没有二级分类，请重选");
                            return;
                        }
                        secondId.clear();
                        secondName.clear();
                        for (int i = 0; i < secondList.size(); i++) {
                            secondId.add(secondList.get(i).getSecondCategoryId());
                            secondName.add(secondList.get(i).getSecondCategoryName());
                        }
                        view.get().setResult2(secondId, secondName);
                        view.get().ToastMessage("获取信息成功");
                    }

                    @Override
                    public void onFail(String msg) {

                        view.get().ToastMessage(msg);
                    }
                });


    }

    /**
     * Checks the phone number for emptiness and then with RegexUtils.isMobileSimple before
     * anything is sent.
     */
    public void sendCode(String phone) {

        if (TextUtils.isEmpty(phone)) {
            view.get().ToastMessage("手机号不能为空");
            return;
        } else {
            if (!RegexUtils.isMobileSimple(phone)) {
                view.get().ToastMessage("手机号格式不正确");
                return;
            }
        }

        // 获取验证码
        random_code = AppUtil.getNum();
        RetrofitUtil.getInstance().getJuheApi().sendSMSCode(
                phone, "82797",
                "%23code%23%3d" + random_code,
                "YOUR_JUHE_API_KEY")
                .compose(RxSchedulers.compose())
                .compose(RxProgress.composeT(activity))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<JuheResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JuheResult juheResult) {
                        // Any emitted JuheResult is treated as success without inspecting its
                        // contents, and it starts the resend countdown.
                        view.get().ToastMessage("发送成功");
                        initInterValRange();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the countdown never starts, so the button stays enabled and
                        // the user can request again.
                        view.get().ToastMessage("发送失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * intervalRange(0, 61, 1, 1, SECONDS) emits 0 through 60, the first after one second and then
     * one per second. The label goes from "重新获取(60)" at aLong=0 down to "(0)" at aLong=60, and on
     * completion the button is re-enabled with its original text. Lifecycle binding ends the
     * countdown if the activity is destroyed.
     */
    private void initInterValRange() {

        Observable.intervalRange(0, 61, 1, 1, TimeUnit.SECONDS)
                .compose(RxSchedulers.compose())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        view.get().setCodeText("重新获取(" + (60 - aLong) + ")", false);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.get().setCodeText("获取验证码", true);
                    }
                })
                .subscribe();
    }

    /**
     * The picked location comes back to the activity under request code 168.
     */
    public void address() {
        Intent intent = new Intent(activity, MapChoiceActivity.class);
        activity.startActivityForResult(intent, 168);
    }

    /**
     * The query uses the global AppConfig.area and AppConfig.city, not the location chosen through
     * setIntent.
     */
    public void getNearTrading(){
        GetneartradingReq req = new GetneartradingReq();
        req.setArea(AppConfig.area);
        req.setCity(AppConfig.city);
        String res = new Gson().toJson(req, GetneartradingReq.class);
        RetrofitUtil.getInstance().getMapApi().getData(res)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData response) {
                        // A new list is built on each success, and a null data list gives an empty
                        // list, so the spinner then shows only "无".
                        list_type1 = new ArrayList<>();
                        if(response.getDataList()!=null){
                            list_type1.addAll(response.getDataList());
                        }
                        initNearList1();
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }

    /**
     * "无" is placed first so that spinner index 0 means no trading area, and index i maps to
     * list_type1.get(i - 1).
     */
    private void initNearList1(){
        ArrayList<String> strings = new ArrayList<>();
        strings.add("无");
        for (BaseResData.DataListBean dataListBean : list_type1) {
            strings.add(dataListBean.getTradingName());
        }

        view.get().setNear1(strings);
    }

    /**
     * Does nothing until getNearTrading has loaded list_type1. Position 0 clears nearid1 and
     * reduces the sub-type spinner to "无" without a request; for example, position 3 selects
     * list_type1.get(2) and fetches its sub-types.
     */
    public void getNearList2(int postion){
        if(list_type1!=null){
            if(postion==0){
                nearid1="";
                ArrayList<String> strings = new ArrayList<>();
                strings.add("无");
                view.get().setNear2(strings);
                return;
            }else {
                nearid1 = list_type1.get(postion-1).getTradingId();
            }
        }else {
            return;
        }

        GettradingtypeReq req = new GettradingtypeReq();
        req.setTradingId(nearid1);
        String res = new Gson().toJson(req, GettradingtypeReq.class);
        RetrofitUtil.getInstance().getMapApi().getData(res)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData response) {
                        list_type2 = new ArrayList<>();
                        if(response.getDataList()!=null){
                            list_type2.addAll(response.getDataList());
                        }
                        initNearList2();
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }

    /**
     * Same layout as the first list, with "无" at index 0 so setNearid2 can subtract one from the
     * position.
     */
    private void initNearList2(){
        ArrayList<String> strings = new ArrayList<>();
        strings.add("无");
        for (BaseResData.DataListBean dataListBean : list_type2) {
            strings.add(dataListBean.getTradingTypeName());
        }

        view.get().setNear2(strings);
    }

    /**
     * Ignored until the sub-type list has loaded. Position 0 stores an empty id, which submit
     * rejects while a trading area is selected.
     */
    public void setNearid2(int position) {
        if(list_type2!=null){
            if(position==0){
                nearid2="";
            }else {
                nearid2 = list_type2.get(position-1).getTradingTypeId();
            }
        }
    }
}
