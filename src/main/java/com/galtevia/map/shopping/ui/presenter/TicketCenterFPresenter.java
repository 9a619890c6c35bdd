/*
 * Backs one tab of the coupon centre, a fragment that lists the coupons of a single TicketType.
 * getArguments must run first: it reads that type from the fragment's arguments. getCouponList
 * then maps the type to the request's type code and loads pages into the shared list, tracking the
 * page number in nowPage. setGoShop opens a shop's detail page, and chooseBack returns the chosen
 * coupon to the previous activity with result code 2 and closes the current one. Requests are
 * bound to the fragment's DESTROY event.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.SecuritiesListReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.type.TicketType;
import com.galtevia.map.shopping.ui.activity.ShopDetailActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.TicketCenterFView;
import com.galtevia.map.shopping.util.Contants;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

public class TicketCenterFPresenter extends BasePresenter<TicketCenterFView> {
    private LifecycleProvider<FragmentEvent> provider;
    private Activity activity;
    /**
     * Set by getArguments. getCouponList switches on it, which throws while it is still null.
     */
    private TicketType type;
    /**
     * All loaded pages. The same list instance goes to the view after every successful reply.
     */
    private List<BaseResData.DataListBean> list = new ArrayList<>();
    /**
     * Page number of the most recent request, starting at 1.
     */
    private int nowPage = 1;
    /**
     * Page size, already in the string form the request expects.
     */
    private String pageCount = "10";

    public TicketCenterFPresenter(TicketCenterFView view, LifecycleProvider<FragmentEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    public void setGoShop(String shopId) {
        Intent intent = new Intent(activity, ShopDetailActivity.class);
        intent.putExtra("shopId",shopId);
        activity.startActivity(intent);
    }

    /**
     * The coupon bean travels as the "ticket" Intent extra, so it must be Parcelable or
     * Serializable for putExtra to accept it.
     */
    public void chooseBack(BaseResData.DataListBean ticket) {
        Intent intent = new Intent();
        intent.putExtra("ticket",ticket);
        activity.setResult(2,intent);
        activity.finish();
    }

    public void getCouponList(String shopId,final boolean isRefresh) {
        // Any other TicketType leaves types empty, and an empty type code is sent.
        String types = "";
        switch (type){
            case UNUSE:
                types = "0";
                break;
            case OVER:
                types = "1";
                break;
            case USE:
                types = "2";
                break;

            default:
                break;
        }
        // A refresh restarts at page 1 and clears the list when its page arrives. Otherwise nowPage
        // is advanced before the request is built; a failed request moves it back.
        final int lastPage = nowPage;
        if (isRefresh){
            nowPage =1;
        } else {
            nowPage++;
        }
        SecuritiesListReq req = new SecuritiesListReq();
        req.setUid(AppConfig.UID);
        req.setType(types);
        req.setShopId(shopId);
        req.setNowPage(nowPage+"");
        req.setPageCount(pageCount);
        String json = new Gson().toJson(req,SecuritiesListReq.class);
        Log.e("json",json);
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        view.get().listComplete(isRefresh);
                        // A reply that reaches onSuccess with a result other than NET_SUCCESS only
                        // shows the result note. The list stays as it was, and nowPage keeps its
                        // advanced value.
                        if (Contants.NET_SUCCESS.equals(baseResData.getResult())){
                            Log.e("json",new Gson().toJson(baseResData));
                            if (isRefresh) list.clear();
                            // An empty page leaves the load-more state unchanged; the view shows the
                            // list after every reply, so an empty refresh clears it.
                            if (baseResData.getDataList() != null && baseResData.getDataList().size() != 0){
                                list.addAll(baseResData.getDataList());
                                // Example with totalPage 4: load-more replies for pages 2 and 3
                                // keep load-more on, and the reply for page 4 matches and turns it
                                // off.
                                if (nowPage == baseResData.getTotalPage()){
                                    view.get().setLoadMoreEnable(false);
                                } else {
                                    view.get().setLoadMoreEnable(true);
                                }

                            }
                            // The view gets the total page count along with the whole accumulated
                            // list.
                            view.get().setList(baseResData.getTotalPage(),list);
                        } else {
                            view.get().ToastMessage(baseResData.getResultNote());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // The page that failed is asked for again by the next load-more.
                        nowPage = lastPage;
                        view.get().listComplete(isRefresh);
                        view.get().ToastMessage(msg);
                    }
                });
    }

    /**
     * Null arguments leave type unchanged, and setTicket is still called with its current value.
     */
    public void getArguments(Bundle arguments) {
        if (arguments != null){
            type = (TicketType) arguments.getSerializable("type");
        }
        view.get().setTicket(type);
    }
}
