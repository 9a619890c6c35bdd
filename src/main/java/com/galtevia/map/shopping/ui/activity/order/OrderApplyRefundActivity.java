/*
 * Runs the refund request screen for an order: the presenter reads the launch Intent and calls
 * back setOrderDetail, which fills the item list and shows the refundable total. A footer below
 * the list holds the refund notes, a reason box, an image grid and the submit button. Photos taken
 * or picked through TakePhoto are uploaded one at a time by the presenter, and each URL reported
 * back through setPosUploadSuccess is added to the grid. Submit passes the trimmed reason and the
 * grid's paths to presenter.applyRefund. The TakePhoto instance is created lazily and depends on
 * this activity forwarding its create, save-state, activity-result and permission-result
 * callbacks.
 */
package com.galtevia.map.shopping.ui.activity.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.adapter.recyclerview.ImageRecyclerAdapter;
import com.galtevia.map.shopping.ui.adapter.recyclerview.OrderApplyRefundRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.order.OrderApplyRefundPresenter;
import com.galtevia.map.shopping.ui.view.order.OrderApplyRefundView;
import com.galtevia.map.shopping.ui.widget.BottomSheetListDialog;
import com.galtevia.map.shopping.util.AmountUtil;
import com.galtevia.map.shopping.util.AppUtil;

import java.util.ArrayList;

public class OrderApplyRefundActivity extends BaseActivity<OrderApplyRefundPresenter> implements OrderApplyRefundView, TakePhoto.TakeResultListener, InvokeListener,View.OnClickListener {


    @BindView(R.id.tool_bar)
    Toolbar tool_bar;

    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;

    /**
     * These footer widgets are looked up inside the inflated footer rather than bound, because
     * they are not part of the activity layout. They stay null until initFooterView runs.
     */
    private View footerview;
    private TextView tv_refund_info;
    private RecyclerView recycler_view_img;
    private TextView tv_submit;

    private OrderApplyRefundRecyclerAdapter adapter;

    private ImageRecyclerAdapter adapter_img;
    private EditText et_reason;
    private TakePhoto takePhoto;
    /**
     * Holds the pending TakePhoto call only while a runtime permission request is in progress, so
     * that onRequestPermissionsResult can resume it.
     */
    private InvokeParam invokeParam;
    private TextView tv_total_price;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_apply_refund;
    }

    @Override
    protected OrderApplyRefundPresenter getPresenter() {
        return new OrderApplyRefundPresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Restores TakePhoto's saved state before any pick can start, matching the save in
        // onSaveInstanceState.
        getTakePhoto().onCreate(savedInstanceState);
        initToolbar(tool_bar, "申请退款 ");
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_view.setPullRefreshEnabled(false);
        recycler_view.setLoadingMoreEnabled(true);//有footview
        adapter = new OrderApplyRefundRecyclerAdapter(this, null);
        recycler_view.setAdapter(adapter);
        // The footer must exist before the presenter reads the Intent, because setOrderDetail
        // writes to tv_total_price and setPosUploadSuccess writes to adapter_img.
        initFooterView();
        presenter.getIntent(getIntent());
    }

    private void initFooterView() {
        // Passing the content view as parent with attachToRoot false lets the footer's layout
        // params resolve without attaching it; XRecyclerView adds it as its foot view.
        footerview = LayoutInflater.from(this).inflate(R.layout.layout_order_apply_refund_footerview, (ViewGroup) findViewById(android.R.id.content), false);
        tv_refund_info = footerview.findViewById(R.id.tv_refund_info);
        recycler_view_img = footerview.findViewById(R.id.recycler_view_img);
        tv_submit = footerview.findViewById(R.id.tv_submit);
        et_reason = footerview.findViewById(R.id.et_reason);
        tv_total_price = footerview.findViewById(R.id.tv_total_price);
        // All three callbacks are empty because the footer is fixed content rather than a loading
        // indicator, so enabling load-more never triggers paging here.
        recycler_view.setFootView(footerview, new CustomFooterViewCallBack() {
            @Override
            public void onLoadingMore(View yourFooterView) {

            }

            @Override
            public void onLoadMoreComplete(View yourFooterView) {

            }

            @Override
            public void onSetNoMore(View yourFooterView, boolean noMore) {

            }
        });
        tv_refund_info.setText("退款说明:\n" +
                "1.退款不退配送费\n" +
                "2.如退款订单商家拒绝,您可以重新申请退款，或在意见反馈中提交问题描述和订单号进行申诉");

        adapter_img = new ImageRecyclerAdapter(this, 3);
        // Lays the image grid out in three columns. With nested scrolling turned off, the grid
        // scrolls with the outer list instead of on its own.
        recycler_view_img.setLayoutManager(new GridLayoutManager(this, 3));
        recycler_view_img.setAdapter(adapter_img);
        recycler_view_img.setNestedScrollingEnabled(false);

        adapter_img.setImageItemClick(new ImageRecyclerAdapter.onImageItemClick() {
            @Override
            public void onItemCLick(int position, String path) {

            }

            @Override
            public void onItemLongClick(int position, String path) {
                // A long press removes the image at that grid position, but only after the user
                // confirms in a dialog.
                showDeleteDialog(position, adapter_img);
            }

            @Override
            public void onAddClick() {
                // The adapter's remaining add count becomes the limit for multi-picking from the
                // album.
                showBottomList(adapter_img.getMaxAddCount());
            }
        });

        tv_submit.setOnClickListener(this);

    }

    @Override
    public void takeSuccess(TResult result) {
        // Each picked image is uploaded separately by its original path, and the grid grows only
        // when the presenter reports each upload through setPosUploadSuccess. A null image list
        // uploads nothing.
        ArrayList<TImage> images = result.getImages();
        if (images != null) {
            for (TImage image : images) {
                presenter.uploadImage(image.getOriginalPath());
            }
        }
    }

    /**
     * A failed or cancelled pick shows no message and leaves the grid unchanged.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }


    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a runtime permission request is now showing. The parameter is kept so that
        // handlePermissionsResult can carry on with the call once the user answers; other results
        // are returned as they are.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding the result lets TakePhoto finish a camera or album pick and then call
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Uses the invokeParam saved in invoke to resume or drop the pick that was waiting on
        // permission.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * The proxy binds this activity as the InvokeListener, so each pick call passes through invoke
     * for a permission check before TakePhotoImpl runs it.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps TakePhoto's in-progress state across activity recreation. initViews hands it back
        // through onCreate.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }


    private void showBottomList(int size) {
        BottomSheetListDialog dialog = new BottomSheetListDialog(this, new String[]{
                "拍照", "从相册选择"
        });
        dialog.setBottomListItemClickListener(new BottomSheetListDialog.onBottomListItemClickListener() {
            @Override
            public void onItemClick(int position, String text) {
                // Row 0 of the sheet captures a photo to the URI from AppUtil. Any other row opens
                // the album with multi-pick capped at size, so a size of 2 allows at most two
                // images.
                if (position == 0) {
                    getTakePhoto().onPickFromCapture(AppUtil.getTakePhotoUri());
                } else {
                    getTakePhoto().onPickMultiple(size);
                }
            }
        });
        dialog.show();
    }

    private void showDeleteDialog(int position, ImageRecyclerAdapter adapter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否删除这张图片");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                adapter.removeImg(position);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }

    @Override
    public void setOrderDetail(BaseResData bean) {
        // Fills the item list with the order's commodities.
        adapter.refresh(bean.getCommoditys());

        double price = 0.0d;
        // The shown amount is order price minus freight, in line with the footer note that
        // delivery fees are not refunded. For example "25.5" and "5" show "¥ 20.50". With no order
        // price it shows "¥ 0.00" and the freight is ignored. A non-numeric value throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(bean.getOderPrice())) {
            price = Double.parseDouble(bean.getOderPrice());
            if (!TextUtils.isEmpty(bean.getFreight())) {
                double freight = Double.parseDouble(bean.getFreight());
                price -= freight;
            }
        }

        // Formats with AmountUtil.get2Double, which gives the two-decimal form shown in the
        // example above.
        tv_total_price.setText("¥ " + AmountUtil.get2Double(price));


    }

    @Override
    public void setPosUploadSuccess(String url) {
        // Each completed upload appends its URL to the grid.
        adapter_img.addImg(url);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is handled. The reason may be empty here, because no check is
        // made before it is passed to the presenter.
        switch (v.getId()) {
            case R.id.tv_submit:
                presenter.applyRefund(et_reason.getText().toString().trim(), adapter_img.getPaths());
                break;
        }
    }
}
