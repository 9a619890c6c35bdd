/*
 * Backs the refund-application screen. getIntent takes the order summary that
 * OrderAfterSalePresenter packs under the "bean" extra and shows it. applyRefund depends on that
 * summary, because it reads the order number from it. uploadImage sends one picture at a time,
 * shrinking and re-saving it first and handing the server's returned object to the view.
 * applyRefund sends a non-empty reason together with the path list it is given. On success it
 * opens the after-sale detail for the same order, sets Contants.CODE_REFRESH as this screen's
 * result and finishes.
 */
package com.galtevia.map.shopping.ui.presenter.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.RefundOrderReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.activity.order.OrderAfterSaleDetailActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.order.OrderApplyRefundView;
import com.galtevia.map.shopping.util.AppUtil;
import com.galtevia.map.shopping.util.Contants;
import com.galtevia.map.shopping.util.ImageUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderApplyRefundPresenter extends BasePresenter<OrderApplyRefundView> {
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;
    /**
     * Order summary from the intent; its order number goes both into the refund request and into
     * the detail intent opened on success.
     */
    private BaseResData baseResData;

    public OrderApplyRefundPresenter(OrderApplyRefundView view, LifecycleProvider<ActivityEvent> provider,
                                     Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    /**
     * 获取传递过来的intent
     *
     * @param intent
     */
    public void getIntent(Intent intent) {
        if (intent != null) {
            baseResData = (BaseResData) intent.getSerializableExtra("bean");
        }
        // The view is filled only when a summary actually arrived.
        if(baseResData != null){
            view.get().setOrderDetail(baseResData);
        }
    }

    public void applyRefund(String reason, ArrayList<String> path){
        // A blank or null reason is rejected before any request; the path list is sent as given.
        if (TextUtils.isEmpty(reason)){
            view.get().ToastMessage("退款原因不能为空");
            return;
        }

        RefundOrderReq req = new RefundOrderReq();
        req.setOrderNum(baseResData.getOrderNum());
        req.setUid(AppConfig.UID);
        req.setReason(reason);
        req.setImageFile(path);

        String paramRequest = new Gson().toJson(req, RefundOrderReq.class);

        RetrofitUtil.getInstance().getMapApi().getData(paramRequest)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity,"申请退款中"))
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        view.get().ToastMessage(baseResData.getResultNote());
                        Intent intent = new Intent(activity,OrderAfterSaleDetailActivity.class);
                        // The outer field is named explicitly because the callback parameter, also
                        // called baseResData, holds the refund response rather than the order
                        // summary.
                        intent.putExtra("order_id",OrderApplyRefundPresenter.this.baseResData.getOrderNum());
                        AppUtil.refreshUserInfo(activity);
                        activity.startActivity(intent);
                        // setResult comes before finish so the after-sale list, which opened this
                        // screen for a result, receives CODE_REFRESH.
                        activity.setResult(Contants.CODE_REFRESH);
                        activity.finish();
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }

    /**
     * 上传图片
     * @param originalPath
     */
    public void uploadImage(String originalPath) {
        File mFile = new File(originalPath);
        if (mFile == null) {
            view.get().ToastMessage("图片出错");
            return;
        }
        // ImageUtil.getSmallBitmap reduces the picture and saveBitmapFile writes it to a new file;
        // that new file, not the one at originalPath, is uploaded.
        Bitmap bitmap = ImageUtil.getSmallBitmap(originalPath);
        mFile = ImageUtil.saveBitmapFile(bitmap);

        // The file goes out as a single raw request body labelled image/png.
        RequestBody imgFile = RequestBody.create(MediaType.parse("image/png"), mFile);
        RetrofitUtil.getInstance().getMapApi().upLoadImg(imgFile)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity, "上传中"))
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        view.get().ToastMessage(baseResData.getResultNote());
                        // The view receives the object the server returned for the uploaded
                        // picture, alongside the server's note.
                        view.get().setPosUploadSuccess(baseResData.getObject());
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }
}
