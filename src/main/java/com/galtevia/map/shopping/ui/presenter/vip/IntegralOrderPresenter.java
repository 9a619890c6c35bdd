/*
 * Lists the user's exchange records page by page and confirms single orders. getOrderList resets
 * the page on refresh. getData then posts the uid, the page and a page size of 10 as Gson JSON to
 * the map API. On success it appends the results and updates load-more; on failure it only ends
 * the list call and shows the message. confirm sends one order number and, on success, shows the
 * server's note and calls the view's refresh hook. onItemClick hands an item to the detail screen.
 * All requests are bound to the activity's DESTROY event.
 */
package com.galtevia.map.shopping.ui.presenter.vip;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.ExchangeRecordEndReq;
import com.galtevia.map.shopping.bean.request.ExchangeRecordReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.activity.vip.IntegralOrderDetailActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.vip.IntegralOrderView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;

public class IntegralOrderPresenter extends BasePresenter<IntegralOrderView>{

    /**
     * Page to fetch next; it advances only after a success that is not the last page, and a
     * failure leaves it unchanged.
     */
    private int page = 1;
    private int pageCount = 10;
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;
    /**
     * Replaced on each refreshed success and appended to on later pages; the whole list goes to
     * setExChangeList every time.
     */
    private ArrayList<BaseResData.DataListBean> list;

    public IntegralOrderPresenter(IntegralOrderView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    /**
     * Puts the whole item as the "bean" extra, which IntegralOrderDetailPresenter.getIntent reads
     * back under that key.
     */
    public void onItemClick(BaseResData.DataListBean bean) {
        Intent intent = new Intent(activity, IntegralOrderDetailActivity.class);
        intent.putExtra("bean",bean);
        activity.startActivity(intent);
    }

    /**
     * Only the page is reset before the request; the list is swapped inside the success handler,
     * so old records stay until the new first page arrives.
     */
    public void getOrderList(boolean isRefresh) {
        if(isRefresh){
            page = 1;
        }
        getData(AppConfig.UID,isRefresh);
    }

    private void getData(String uid, final boolean isRefresh) {
        ExchangeRecordReq exchangeRecordReq = new ExchangeRecordReq();
        exchangeRecordReq.setUid(uid);
        exchangeRecordReq.setNowPage("" + page);
        exchangeRecordReq.setPageCount("" + pageCount);
        String jsonRequest = new Gson().toJson(exchangeRecordReq, ExchangeRecordReq.class);
        RetrofitUtil.getInstance().getMapApi().getData(jsonRequest).compose(RxSchedulers.compose())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        // Called first on success and also in onFail, so the view is told the call
                        // ended on either outcome.
                        view.get().listComplete(isRefresh);
                        if(isRefresh){
                            list = new ArrayList<>();
                        }
                        if(baseResData.getDataList()!=null&&baseResData.getDataList().size()!=0){
                            list.addAll(baseResData.getDataList());
                        }
                        view.get().setExChangeList(list);
                        // Example: with totalPage 3, a load-more after page 2 sends page 3; the
                        // response matches, load-more turns off, and page stays 3.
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

    /**
     * Sends only the uid and the item's order number. On success the server's result note is shown
     * and then the view's refresh hook runs; on failure only the message is shown and refresh is
     * skipped.
     */
    public void confirm(BaseResData.DataListBean bean) {
        ExchangeRecordEndReq exchangeRecordEndReq = new ExchangeRecordEndReq();
        exchangeRecordEndReq.setUid(AppConfig.UID);
        exchangeRecordEndReq.setOrderNum(bean.getOrderNum());
        String jsonRequest = new Gson().toJson(exchangeRecordEndReq, ExchangeRecordEndReq.class);
        RetrofitUtil.getInstance().getMapApi().getData(jsonRequest).compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity,"确认中"))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData data) {
                        view.get().ToastMessage(data.getResultNote());
                        view.get().refresh();
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }
}
