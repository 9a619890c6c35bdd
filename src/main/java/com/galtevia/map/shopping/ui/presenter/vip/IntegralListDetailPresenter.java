/*
 * Loads the user's score history page by page for an activity. getIntegralList resets the page on
 * refresh. getData then sends the uid, the page and a page size of 10 as Gson JSON through the map
 * API, bound to the activity's DESTROY event. On success the view gets the completion signal, the
 * accumulated list, the score when page 1 was fetched, and whether more pages remain. On failure
 * the view gets only the completion signal and the message.
 */
package com.galtevia.map.shopping.ui.presenter.vip;

import android.app.Activity;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.ScoreDetailListReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.vip.IntegralListDetailView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;

public class IntegralListDetailPresenter extends BasePresenter<IntegralListDetailView>{

    /**
     * Page to fetch next; it advances only after a successful response that is not the last page.
     */
    private int page = 1;
    private int pageCount = 10;
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;
    /**
     * Created only when a refreshed response arrives; later pages append to it, and the whole list
     * is handed to setIntegralList each time.
     */
    private ArrayList<BaseResData.DataListBean> list;

    public IntegralListDetailPresenter(IntegralListDetailView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    /**
     * Only the page is reset here; the list is replaced inside the success handler, so a failed
     * refresh leaves the previous list untouched.
     */
    public void getIntegralList(boolean isRefresh) {
        if(isRefresh){
            page = 1;
        }
        getData(AppConfig.UID,isRefresh);
    }

    private void getData(String uid, final boolean isRefresh) {
        ScoreDetailListReq scoreDetailListReq = new ScoreDetailListReq();
        scoreDetailListReq.setUid(uid);
        scoreDetailListReq.setNowPage("" + page);
        scoreDetailListReq.setPageCount("" + pageCount);
        String jsonRequest = new Gson().toJson(scoreDetailListReq, ScoreDetailListReq.class);
        RetrofitUtil.getInstance().getMapApi().getData(jsonRequest).compose(RxSchedulers.compose())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        view.get().listComplete(isRefresh);
                        // Replacing the list here, not before the request, keeps old entries until
                        // new data actually arrives.
                        if(isRefresh){
                            list = new ArrayList<>();
                        }
                        if(baseResData.getDataList()!=null&&baseResData.getDataList().size()!=0){
                            list.addAll(baseResData.getDataList());
                        }
                        view.get().setIntegralList(list);
                        // the score comes with the first page, checked before the page counter advances
                        if(page==1){
                            view.get().setScore(baseResData.getScore());
                        }
                        // Example: with totalPage 2, the first response for page 1 advances page
                        // to 2 and turns load-more on; the next call fetches page 2, which
                        // matches, so load-more turns off and page stays 2.
                        if(page == baseResData.getTotalPage()){
                            view.get().setLoadMoreEnable(false);
                        }else{
                            page++;
                            view.get().setLoadMoreEnable(true);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().listComplete(isRefresh);
                        view.get().ToastMessage(msg);
                    }
                });
    }
}
