/*
 * Backs the contact screen: contactUs fetches the contact details with a single command and hands
 * them to the view, copy puts a chosen value on the clipboard, and jump opens either the dialer or
 * a browser for a value. Server replies are checked at two levels, transport failures in onFail
 * and a non-success result code in onSuccess.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.ContactOurView;
import com.galtevia.map.shopping.util.Contants;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;

public class ContactOurPresenter extends BasePresenter<ContactOurView> {
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;

    public ContactOurPresenter(ContactOurView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    public void copy(String s){
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setText(s);
    }

    public void jump(String type,String data) {
        Intent intent;
        if (type.equals("1")) {
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + data + "/"));
        }
        activity.startActivity(intent);
    }

    public void contactUs() {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmd", "contactUs");
        // The request body is just {"cmd":"contactUs"}, and it is logged before sending.
        String json = new Gson().toJson(map);
        Log.e("json",json);
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        // Only a result equal to Contants.NET_SUCCESS passes the five contact
                        // fields to the view, in the order phone, weixin, qq, official and
                        // address; otherwise the server's resultNote is shown.
                        if (Contants.NET_SUCCESS.equals(baseResData.getResult())) {
                            Log.e("json",new Gson().toJson(baseResData));
                            view.get().callBack(baseResData.getPhone(), baseResData.getWeixin(), baseResData.getQq(), baseResData.getOfficial(),baseResData.getAddress());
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
}
