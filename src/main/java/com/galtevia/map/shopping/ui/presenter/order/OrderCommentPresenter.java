/*
 * Backs the order-review screen. getIntent reads the order's commodity list from the "bean" extra
 * and the order number from "order_id", then shows the commodities. comment later sends one
 * EvaluateOrderReq holding the per-item reviews for that order number. Pictures go to the server
 * either one at a time through uploadImage or in a single multipart call through uploadImages.
 * Both shrink and re-save the pictures first and hand the caller's pos back to the view with the
 * server's reply. A successful review refreshes user info and finishes the screen with
 * Contants.CODE_REFRESH.
 */
package com.galtevia.map.shopping.ui.presenter.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.google.gson.Gson;
import com.jph.takephoto.model.TImage;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.EvaluateOrderReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.order.OrderCommentView;
import com.galtevia.map.shopping.util.AppUtil;
import com.galtevia.map.shopping.util.Contants;
import com.galtevia.map.shopping.util.ImageUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class OrderCommentPresenter extends BasePresenter<OrderCommentView> {
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;
    /**
     * Commodities of the order as sent by the previous screen; null when the extra is absent.
     */
    private ArrayList<BaseResData.DataListBean.OrderCommodityBean> commoditys;
    /**
     * Order number used by comment, read in getIntent alongside commoditys.
     */
    private String oderId;

    public OrderCommentPresenter(OrderCommentView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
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
            // The unchecked cast relies on the sender having stored an ArrayList of
            // OrderCommodityBean under "bean".
            commoditys = (ArrayList<BaseResData.DataListBean.OrderCommodityBean>) intent.getSerializableExtra("bean");
            oderId = intent.getStringExtra("order_id");
        }
        // The view is filled only when a commodity list arrived; the order number is read either
        // way.
        if (commoditys != null) {
            view.get().setDetail(commoditys);
        }
    }

    /**
     * The review list goes into the request unchanged; no per-item checks happen here.
     */
    public void comment(ArrayList<EvaluateOrderReq.CommentBean> list) {
        EvaluateOrderReq req = new EvaluateOrderReq();
        req.setUid(AppConfig.UID);
        req.setOrderNum(oderId);
        req.setEvaluateList(list);

        String paramRequest = new Gson().toJson(req, EvaluateOrderReq.class);

        RetrofitUtil.getInstance().getMapApi().getData(paramRequest)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity, "评价中"))
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        view.get().ToastMessage(baseResData.getResultNote());
                        AppUtil.refreshUserInfo(activity);
                        // The result is set before finish so the screen that opened this one for a
                        // result receives CODE_REFRESH.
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
     * pos is final because the anonymous observer captures it and returns it through
     * setPosUploadSuccess.
     */
    public void uploadImage(final int pos,String originalPath) {
        File mFile = new File(originalPath);
        if (mFile == null) {
            view.get().ToastMessage("图片出错");
            return;
        }
        // The upload sends the re-saved small copy, not the file at originalPath.
        Bitmap bitmap = ImageUtil.getSmallBitmap(originalPath);
        mFile = ImageUtil.saveBitmapFile(bitmap);

        // The single picture is sent as a raw request body labelled image/jpg.
        RequestBody imgFile = RequestBody.create(MediaType.parse("image/jpg"), mFile);
        RetrofitUtil.getInstance().getMapApi().upLoadImg(imgFile)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity, "上传中"))
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        view.get().ToastMessage(baseResData.getResultNote());
                        view.get().setPosUploadSuccess(pos,baseResData.getObject());
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }

    /**
     * 上传图片数组
     * @param images
     */
    public void uploadImages(final int pos,ArrayList<TImage> images){
        // Each image becomes one form part named "file", carrying its re-saved file's name, so
        // three images give three "file" parts in one request.
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (TImage editImage : images){
            File file = ImageUtil.saveBitmapFile(ImageUtil.getSmallBitmap(editImage.getOriginalPath()));
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
            Log.d("ftd",file.getName());
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            parts.add(body);
        }

        RetrofitUtil.getInstance().getMapApi().upLoadImgs(parts)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity, "上传中"))
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        view.get().ToastMessage(baseResData.getResultNote());
                        // Unlike uploadImage, the view gets getObjects, the reply for the whole
                        // batch, tied to the same pos.
                        view.get().setPosUploadSuccess(pos,baseResData.getObjects());
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }
}
