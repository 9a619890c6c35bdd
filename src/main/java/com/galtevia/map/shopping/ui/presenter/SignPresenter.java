/*
 * Runs a weekly sign-in screen. getSign fetches the sign-in status and passes it to initSignData,
 * which shows today's state, records in isCanSign whether signing is allowed and sets the state of
 * each of the seven day cells. sign sends a request only when isCanSign is true. On success it
 * calls getSign again, so the week display is rebuilt from the server's answer. Requests go
 * through the shared scheduler and progress transformers and are bound to the activity's DESTROY
 * event.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.GetSignRewardReq;
import com.galtevia.map.shopping.bean.request.SignInReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.SignView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

public class SignPresenter extends BasePresenter<SignView> {
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;
    /**
     * Day-cell states passed to setDayViewState: not yet reached, signed, and today's cell still
     * unsigned.
     */
    private final int TYPE_BEFORE_SIGN = 0;
    private final int TYPE_SIGN = 1;
    private final int TYPE_NO_SIGN = 2;
    /**
     * initSignData sets this from todaySign. It stays false until the first status reply arrives,
     * so sign refuses until then.
     */
    private boolean isCanSign = false;
    public SignPresenter(SignView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    public void getSign() {
        GetSignRewardReq req = new GetSignRewardReq();
        req.setUid(AppConfig.UID);
        String json = new Gson().toJson(req, GetSignRewardReq.class);
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        view.get().ToastMessage(baseResData.getResultNote());
                        initSignData(baseResData);
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }

    private void initSignData(BaseResData data) {
        // A todaySign of "0" means not signed today. Every other value, null included, is treated
        // as signed here.
        if ("0".equals(data.getTodaySign())){
            view.get().setDayState("未签到");
            isCanSign = true;
        } else {
            view.get().setDayState("已签到");
            isCanSign = false;
        }
        List<BaseResData.DataListBean> list = data.getDataList();
        // The week layout needs exactly seven entries. A missing list or any other count only
        // shows an error toast and leaves the cells as they were.
        if (list != null && list.size() == 7){//一周7天
            // weekContinuity is the number of consecutive signed days this week. parseInt throws
            // on a null or non-numeric value.
            int weekContinuity = Integer.parseInt(data.getWeekContinuity());
            for (int i = 0;i<7;i++){
                BaseResData.DataListBean bean = list.get(i);
                // Example: with weekContinuity 3, cells 0 to 2 get TYPE_SIGN and cells 3 to 6 get
                // TYPE_BEFORE_SIGN.
                if (weekContinuity > i){//已经签到
                    view.get().setDayViewState(bean,i,TYPE_SIGN);
                } else {//尚未签到
                    view.get().setDayViewState(bean,i,TYPE_BEFORE_SIGN);
                }
            }
            boolean isSignToday = data.getTodaySign().equals("1");
            // When today is unsigned, the cell at index weekContinuity is drawn again as
            // TYPE_NO_SIGN. With weekContinuity 3 that is cell 3, the first cell not yet signed.
            if (!isSignToday){
                BaseResData.DataListBean bean = list.get(weekContinuity);
                view.get().setDayViewState(bean,weekContinuity,TYPE_NO_SIGN);
            }
        } else {
            view.get().ToastMessage("签到数据错误");
        }
    }

    public void sign() {
        if (!isCanSign){
            view.get().ToastMessage("已经签过了,明天再来吧");
        } else {
            SignInReq req = new SignInReq();
            req.setUid(AppConfig.UID);
            String json = new Gson().toJson(req, SignInReq.class);
            RetrofitUtil.getInstance().getMapApi().getData(json)
                    .compose(RxSchedulers.compose())
                    .compose(RxProgress.compose(activity,"签到中"))
                    .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new NetObserver<BaseResData>() {
                        @Override
                        public void onSuccess(BaseResData baseResData) {
                            view.get().ToastMessage(baseResData.getResultNote());
                            getSign();
                        }

                        @Override
                        public void onFail(String msg) {
                            view.get().ToastMessage(msg);
                        }
                    });
        }
    }
}
