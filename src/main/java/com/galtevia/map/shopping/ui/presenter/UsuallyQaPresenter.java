/*
 * Fetches the help question list and opens a detail screen for a chosen entry. getHelp posts a
 * JSON body built from a map that holds only the command name, and shows a progress indicator
 * while the call runs. A non-empty result list goes to the view. A server result code other than
 * Contants.NET_SUCCESS is shown as a toast carrying the server's note. onItemClick passes the
 * entry's text to BusinessQuestionActivity under a fixed title.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.BaseResData.DataListBean;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.activity.business.BusinessQuestionActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.UsuallyQaView;
import com.galtevia.map.shopping.util.Contants;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UsuallyQaPresenter extends BasePresenter<UsuallyQaView> {
    private Activity activity;
    private LifecycleProvider<ActivityEvent> provider;
    /**
     * Starts empty and is replaced by the response's list on each successful, non-empty load.
     */
    private List<DataListBean> list=new ArrayList<>();

    public UsuallyQaPresenter(UsuallyQaView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider=provider;
        this.activity = activity;
    }

    public void onItemClick(String content) {
        Intent intent=new Intent(activity, BusinessQuestionActivity.class);
        // The detail screen gets its heading and body as the "title" and "content" extras.
        intent.putExtra("title","问题详情");
        intent.putExtra("content",content);
        activity.startActivity(intent);
    }

    /**
     * 帮助列表
     */
    public void getHelp() {
        HashMap<String,String> map=new HashMap<>();
        map.put("cmd","getHelp");
        Gson gson = new Gson();
        // For example, the body sent is {"cmd":"getHelp"}.
        String json = gson.toJson(map);
        Log.e("json",json);
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.<BaseResData>compose(activity))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        // A reply can arrive in onSuccess and still report failure through its
                        // result code, so the code is checked before the list is used.
                        if (Contants.NET_SUCCESS.equals(baseResData.getResult())){
                            Gson gson = new Gson();
                            String json = gson.toJson(baseResData);
                            Log.e("json",json);
                            // A missing or empty list leaves the view unchanged and shows no
                            // message.
                            if (baseResData.getDataList()!=null&&baseResData.getDataList().size()!=0){
                                list=baseResData.getDataList();
                                view.get().setList(list);
                            }
                        }else {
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
