/*
 * Shows and edits the signed-in user's profile (avatar, nickname and phone), with rows leading to
 * address and phone actions through PersonlPresenter. The presenter receives the launch Intent and
 * reports back through setUserInfo, resetNickName and resetUserHeader, which update the views.
 * Avatar changes go through the TakePhoto library: a bottom sheet picks camera or album, the
 * library result arrives in takeSuccess, and the image path goes to presenter.resetUserHeader with
 * AppConfig.UID. Runtime permission checks route through PermissionManager, which keeps the
 * pending InvokeParam until the user answers.
 */
package com.galtevia.map.shopping.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.PersonlPresenter;
import com.galtevia.map.shopping.ui.view.PersonlView;
import com.galtevia.map.shopping.ui.widget.BottomSheetListDialog;
import com.galtevia.map.shopping.util.AppUtil;
import com.galtevia.map.shopping.util.StatusBarUtil;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class PersonlActivity extends BaseActivity<PersonlPresenter> implements PersonlView, View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.iv_header)
    CircleImageView iv_header;
    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.ll_header)
    LinearLayout ll_header;
    @BindView(R.id.ll_nick_name)
    LinearLayout ll_nick_name;
    /**
     * Created lazily by getTakePhoto; every shown use goes through that getter, so the
     * permission-checking proxy is the instance in use.
     */
    private TakePhoto takePhoto;
    /**
     * Saved only when a permission check returns WAIT, then handed back in
     * onRequestPermissionsResult so PermissionManager can finish the pending action.
     */
    private InvokeParam invokeParam;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personl;
    }

    @Override
    protected PersonlPresenter getPresenter() {
        return new PersonlPresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // TakePhoto must get onCreate before any pick call, so it is set up first in initViews.
        getTakePhoto().onCreate(savedInstanceState);
        initToolbar(tool_bar, "个人信息");
        ll_address.setOnClickListener(this);
        ll_phone.setOnClickListener(this);
        ll_header.setOnClickListener(this);
        ll_nick_name.setOnClickListener(this);
        // User data for the views reaches the presenter through the launch Intent.
        presenter.getIntent(getIntent());
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.title_red));
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }

    @Override
    public void setUserInfo(BaseResData userInfo, boolean islocal) {
        // A local icon is loaded as a file path with no empty check; a remote icon is loaded as a
        // URL only when non-empty, so an empty value leaves the current image in place.
        if (islocal) {
            Picasso.get().load(new File(userInfo.getIcon())).into(iv_header);
        } else if (!TextUtils.isEmpty(userInfo.getIcon())) {
            Picasso.get().load(userInfo.getIcon()).into(iv_header);
        }
        tv_nick_name.setText(userInfo.getNickname());
        tv_phone.setText(userInfo.getPhone());
    }

    @Override
    public void resetNickName(String nickName) {
        tv_nick_name.setText(nickName);
    }

    @Override
    public void resetUserHeader(String url) {
        // url is loaded as a local file path, as with the picked image, not as a web address.
        Picasso.get().load(new File(url)).into(iv_header);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_address:
                presenter.gotoAddress();
                break;
            case R.id.ll_phone:
                presenter.phone();
                break;
            case R.id.ll_header:
                showBottomList();
                break;
            case R.id.ll_nick_name:
                showEditTextDialog("昵称", tv_nick_name.getText().toString());
                break;
        }
    }
    /**-----------------------拍照上传---------------------*/
    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The TakePhotoImpl is wrapped by TakePhotoInvocationHandler, which calls invoke() on
            // this activity to check permissions before the wrapped methods run.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the original path of the first image is used; the album pick is capped at one
        // image.
        presenter.resetUserHeader(AppConfig.UID,result.getImage().getOriginalPath());

    }

    @Override
    public void takeFail(TResult result, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a system permission request is pending, so the parameter is kept for
        // onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    private void showBottomList() {
        BottomSheetListDialog dialog = new BottomSheetListDialog(this, new String[]{"拍照", "从相册选择"});
        dialog.setBottomListItemClickListener(new BottomSheetListDialog.onBottomListItemClickListener() {
            @Override
            public void onItemClick(int position, String str) {
                if (position == 0) {
                    // Position 0 is the camera entry and any other position the album;
                    // onPickMultiple(1) limits the album choice to one image.
                    getTakePhoto().onPickFromCapture(AppUtil.getTakePhotoUri());
                } else {
                    getTakePhoto().onPickMultiple(1);
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees the result first so it can turn camera or album returns into takeSuccess,
        // takeFail or takeCancel calls.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The user's answer is mapped to a permission type and passed back to the library with the
        // saved invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**============================修改名字=================================*/
    private void showEditTextDialog(String title, final String editstr) {
        // Inflated with a null parent because the AlertDialog supplies its own container.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_edit_string, null);
        final EditText editText = (EditText) view.findViewById(R.id.et_edit_str);
        editText.setText(editstr);
        editText.setHint("请输入要修改的" + title);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("修改" + title);
        builder.setView(view);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The entered text goes to the presenter unchanged with AppConfig.UID; an empty
                // entry is not filtered here.
                presenter.resetUserNickName(AppConfig.UID, editText.getText().toString());
            }
        });
        builder.create().show();

    }


}
