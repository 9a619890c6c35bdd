// Stand-in for versionchecklib's DownloadBuilder: asks in a dialog, then downloads the apk over HTTP into the cache dir.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.callback.OnCancelListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadBuilder {

    private final UIData uiData;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCancelListener onCancelListener;
    private APKDownloadListener apkDownloadListener;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public DownloadBuilder setApkDownloadListener(APKDownloadListener apkDownloadListener) {
        this.apkDownloadListener = apkDownloadListener;
        return this;
    }

    /**
     * The flag is ignored, so no download notification appears, while the library shows one when
     * it is true.
     */
    public DownloadBuilder setShowNotification(boolean showNotification) {
        return this;
    }

    public void excuteMission(final Context context) {
        // A plain AlertDialog with fixed button labels stands in for the library's own update
        // dialog.
        new AlertDialog.Builder(context)
                .setTitle(uiData.getTitle())
                .setMessage(uiData.getContent())
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onCancelListener != null) {
                            onCancelListener.onCancel();
                        }
                    }
                })
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The apk always goes to update.apk in the cache dir; the library lets the
                        // builder set the download path and file name.
                        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
                        download(new File(dir, "update.apk"));
                    }
                })
                .show();
    }

    private void download(final File file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(uiData.getDownloadUrl()).openConnection();
                    int total = connection.getContentLength();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastProgress = -1;
                    int count;
                    while ((count = in.read(buffer)) > 0) {
                        out.write(buffer, 0, count);
                        done += count;
                        int progress = total > 0 ? (int) (done * 100 / total) : lastProgress;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            report(progress, null);
                        }
                    }
                    in.close();
                    out.close();
                    connection.disconnect();
                    report(100, file);
                } catch (IOException e) {
                    report(-1, null);
                }
            }
        }).start();
    }

    // progress -1 means failure; a non-null file means success.
    private void report(final int progress, final File file) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (apkDownloadListener == null) {
                    return;
                }
                if (file != null) {
                    apkDownloadListener.onDownloadSuccess(file);
                } else if (progress < 0) {
                    apkDownloadListener.onDownloadFail();
                } else {
                    apkDownloadListener.onDownloading(progress);
                }
            }
        });
    }
}
