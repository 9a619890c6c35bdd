/*
 * Full-screen start screen that asks the server for the current app version before moving on to
 * LoginActivity. update posts a version request, and a successful reply goes to
 * showVersionUpdateDialog, while a failure shows a toast and moves on. When the server's version
 * is newer, a download-only update dialog opens instead, and cancelling it moves on. It extends
 * NaviAppCompatActivity rather than BaseActivity, so it builds its own lifecycle provider.
 */
package com.galtevia.map.shopping.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.GetversionReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.trello.navi2.component.support.NaviAppCompatActivity;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.navi.NaviLifecycle;

import java.io.File;

/**
 * 和login有耦合，谨慎操作！！
 */
public class FirstActivity extends NaviAppCompatActivity {

    /**
     * This provider lets the request be bound to DESTROY and dropped if the screen closes first.
     */
    protected final LifecycleProvider<ActivityEvent> provider = NaviLifecycle.createActivityLifecycleProvider(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_first);
        update();
    }
    /**
     * 访问服务器检查版本
     */
    public void update(){

        GetversionReq req = new GetversionReq();
        // The request is sent exactly as its constructor builds it; no fields are set here.
        String json = new Gson().toJson(req, GetversionReq.class);
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.<BaseResData>compose())
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>(){
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        showVersionUpdateDialog(baseResData);
                    }

                    @Override
                    public void onFail(String msg) {
                        Toast.makeText(FirstActivity.this,msg,Toast.LENGTH_SHORT).show();
                        goMain();
                    }
                });
    }


    public void showVersionUpdateDialog(BaseResData data){

        String versionNumber = data.getVersionNumber(); //版本号
        int versionName = 0;              //版本名
        // A version name that is null or not numeric leaves 0, so for example "abc" gives 0 and
        // the installed app is treated as current.
        try{
             versionName = Integer.parseInt(data.getVersionName());
        }catch (Exception e){}

        int sys_versioncode = AppUtils.getAppVersionCode();  //获取当前系统版本号


        // For example, an installed version code of 12 goes straight on when the server says 12,
        // and opens the update dialog when it says 13.
        if (sys_versioncode >= versionName){  //当前版本大于或等于服务器上的版本直接登录

            goMain();
        }else {
            // The dialog shows versionNumber and downloads from the server's URL with a
            // notification; excuteMission starts it on this activity.
            AllenVersionChecker
                    .getInstance()
                    .downloadOnly(
                            UIData.create().setDownloadUrl(data.getUpdataAddress()).setTitle("发现新版本").setContent("版本号:"+versionNumber)
                    )
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            // 跳转登录
                            goMain();

                        }
                    }).setApkDownloadListener(new APKDownloadListener() {
                @Override
                public void onDownloading(int progress) {

                }

                // Download success and failure only show a toast; of the dialog's callbacks, only
                // cancel calls goMain.
                @Override
                public void onDownloadSuccess(File file) {
                    Toast.makeText(FirstActivity.this,"下载成功~",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onDownloadFail() {
                    Toast.makeText(FirstActivity.this,"更新失败~",Toast.LENGTH_SHORT).show();

                }
            })
                    .setShowNotification(true)
                    .excuteMission(this);
        }
    }

    /**
     * finish() removes this screen, so pressing back in LoginActivity does not return to it.
     */
    private void goMain() {

        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
