/*
 * Runs the screen for reviewing each item of an order: the presenter reads the launch Intent and
 * calls setDetail, which fills the list and adds a toolbar submit action that sends
 * adapter.getCommentData() to the presenter. When a row asks for photos, its index is stored in
 * pos before the picker opens, so that takeSuccess can upload the images for that row. pos goes
 * back to -1 after a failure, a cancel or a non-null result, and it is saved across activity
 * recreation. Uploaded URLs come back through either form of setPosUploadSuccess and are attached
 * to the row's images.
 */
package com.galtevia.map.shopping.ui.activity.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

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
import com.galtevia.map.shopping.ui.adapter.recyclerview.OrderCommentRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.order.OrderCommentPresenter;
import com.galtevia.map.shopping.ui.view.order.OrderCommentView;
import com.galtevia.map.shopping.ui.widget.BottomSheetListDialog;
import com.galtevia.map.shopping.util.AppUtil;

import java.util.ArrayList;

public class OrderCommentActivity extends BaseActivity<OrderCommentPresenter> implements OrderCommentView, TakePhoto.TakeResultListener, InvokeListener {


    @BindView(R.id.tool_bar)
    Toolbar tool_bar;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    private OrderCommentRecyclerAdapter adapter;
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;

    /**
     * The row waiting for a photo result, with -1 meaning none. It is saved in onSaveInstanceState
     * so a result that arrives after recreation still finds its row.
     */
    private int pos = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_comment;
    }

    @Override
    protected OrderCommentPresenter getPresenter() {
        return new OrderCommentPresenter(this, provider, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        // Saved after TakePhoto's own state and read back in initViews with -1 as the default.
        outState.putInt("pos", pos);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        getTakePhoto().onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            pos = savedInstanceState.getInt("pos", -1);
        }

        adapter = new OrderCommentRecyclerAdapter(this, null);

        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        recycler_view.setAdapter(adapter);

        adapter.setListener(new OrderCommentRecyclerAdapter.OnCommentItemListener() {
            @Override
            public void OnItemTakePhoto(int position, int max) {
                // The row is recorded before the picker opens, because the result arrives later
                // through takeSuccess with no row information of its own.
                pos = position;
                showBottomList(max);
            }

            @Override
            public void OnItemLongClick(int position, int countPosition) {
                showDeleteDialog(position, countPosition);
            }
        });

        presenter.getIntent(getIntent());

    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        ArrayList<TImage> images = result.getImages();
        if (images != null) {
            // Images that arrive with no pending row are dropped. For example, after a second
            // delivery pos is already -1, so nothing is uploaded.
            if (pos != -1) {
                presenter.uploadImages(pos, images);
            }
            // pos is reset only when the image list is non-null, so a null list leaves the row
            // pending.
            pos = -1;
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Clears the pending row so a later result cannot attach to it, then shows the library's
        // message.
        pos = -1;
        ToastMessage(msg);
    }

    @Override
    public void takeCancel() {
        pos = -1;
    }


    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Row 0 of the sheet captures one photo. Any other row multi-picks up to max, the limit the
     * item row passed to OnItemTakePhoto.
     */
    private void showBottomList(int max) {
        BottomSheetListDialog dialog = new BottomSheetListDialog(this, new String[]{
                "拍照", "从相册选择"
        });
        dialog.setBottomListItemClickListener(new BottomSheetListDialog.onBottomListItemClickListener() {
            @Override
            public void onItemClick(int position, String text) {
                if (position == 0) {
                    getTakePhoto().onPickFromCapture(AppUtil.getTakePhotoUri());
                } else {
                    getTakePhoto().onPickMultiple(max);
                }
            }
        });
        dialog.show();
    }

    /**
     * On confirmation, removes image countPosition from the images of item row position.
     */
    private void showDeleteDialog(int position, int countPosition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否删除这张图片");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                adapter.removePositionImgs(position, countPosition);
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
    public void setDetail(ArrayList<BaseResData.DataListBean.OrderCommodityBean> commoditys) {
        adapter.refresh(commoditys);

        // The submit action is added only after the detail arrives, so comments cannot be sent
        // before the list is filled.
        initToolbar(tool_bar, "评价", "提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.comment(adapter.getCommentData());
            }
        });
    }

    @Override
    public void setPosUploadSuccess(int pos, String url) {
        adapter.addPositionImgs(pos, url);
    }


    @Override
    public void setPosUploadSuccess(int pos, ArrayList<String> urls) {
        // A null or empty list changes nothing. Otherwise each URL is appended to row pos in list
        // order.
        if (urls == null || urls.size() == 0)
            return;

        for (String url : urls) {
            adapter.addPositionImgs(pos, url);
        }
    }
}
