/*
 * Handles profile edits for PersonlView. getIntent fills the screen from a serialized bean. An
 * avatar change takes two requests: the image file is uploaded, and the answer's object is saved
 * as the user's icon through editUserInfo. A nickname change goes straight to editUserInfo.
 * editUserInfo updates this screen by key and sends a broadcast guarded by a permission.
 * gotoAddress and phone only open other screens. Each request shows a progress dialog and ends at
 * the activity's DESTROY event.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.activity.AddressManagerActivity;
import com.galtevia.map.shopping.ui.activity.BindPhoneActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.PersonlView;
import com.galtevia.map.shopping.util.Contants;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Profile edits: the avatar (uploaded, then saved as the user's icon) and the nickname. Each
 * change is broadcast so that the Mine page shows it too.
 */
public class PersonlPresenter extends BasePresenter<PersonlView> {

    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;

    public PersonlPresenter(PersonlView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    public void getIntent(Intent intent) {
        BaseResData bean = (BaseResData) intent.getSerializableExtra("bean");
        if (bean != null) {
            // When the intent has no "local" extra it counts as false. Nothing is shown when
            // "bean" is missing.
            view.get().setUserInfo(bean, intent.getBooleanExtra("local", false));
        }
    }

    public void gotoAddress() {
        activity.startActivity(new Intent(activity, AddressManagerActivity.class));
    }

    public void phone() {
        activity.startActivity(new Intent(activity, BindPhoneActivity.class));
    }

    public void resetUserHeader(final String uid, final String localPath) {
        // The file at localPath is sent as an image/jpg body.
        RequestBody imgFile = RequestBody.create(MediaType.parse("image/jpg"), new File(localPath));
        RetrofitUtil.getInstance().getMapApi().upLoadImg(imgFile)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity, "上传中"))
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData response) {
                        Map<String, String> map = new HashMap<>();
                        map.put("cmd", "editUserInfo");
                        map.put("uid", uid);
                        // The server's upload result is saved as the icon. localPath travels on as
                        // the value for the view and the broadcast.
                        map.put("icon", response.getObject());
                        // For example, a crop saved at a local path is uploaded, and that same
                        // path is then shown here and broadcast under B_URL once the edit
                        // succeeds.
                        editUserInfo(map, Contants.B_URL, localPath);
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }

    public void resetUserNickName(String uid, String nickName) {
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "editUserInfo");
        map.put("uid", uid);
        map.put("nickname", nickName);
        // The nickname is both the saved field and the value shown and broadcast under B_NICKNAME.
        editUserInfo(map, Contants.B_NICKNAME, nickName);
    }

    /**
     * Saves the change, then shows it here and broadcasts it under key ("url" or "nickname").
     */
    private void editUserInfo(Map<String, String> map, final String key, final String value) {
        RetrofitUtil.getInstance().getMapApi().getData(new Gson().toJson(map))
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData response) {
                        // Any key other than B_URL is treated as a nickname change.
                        if (Contants.B_URL.equals(key)) {
                            view.get().resetUserHeader(value);
                        } else {
                            view.get().resetNickName(value);
                        }
                        Intent intent = new Intent(Contants.APP_REFRESH_USERINFO_RECEIVER_FILTER);
                        intent.putExtra(key, value);
                        // Passing a permission means only receivers that hold
                        // APP_REFRESH_USERINFO_PERMISSION get the broadcast.
                        activity.sendBroadcast(intent, Contants.APP_REFRESH_USERINFO_PERMISSION);
                    }

                    @Override
                    public void onFail(String msg) {
                        // On failure nothing is shown or broadcast, so this screen keeps the old
                        // value.
                        view.get().ToastMessage(msg);
                    }
                });
    }
}
