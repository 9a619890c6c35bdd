/*
 * Provides transformers that tie a progress dialog to an Rx stream. compose() gives the
 * BaseResData-typed form, and composeT() gives a generic form for any element type. Both delegate
 * to progress(), which builds one TipDialog from ProgressDialogUtil when the transformer is
 * applied. It shows the dialog on subscribe and dismisses it in doFinally.
 */
package com.galtevia.map.shopping.net;

import android.app.Activity;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.widget.TipDialog.TipDialog;
import com.galtevia.map.shopping.util.ProgressDialogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Shows a progress dialog over the activity from subscription until the stream ends or is
 * disposed. Apply it after RxSchedulers.compose(), so both ends run on the main thread.
 */
public class RxProgress {

    /**
     * Uses the app's R.string.loading text as the dialog message.
     */
    public static ObservableTransformer<BaseResData, BaseResData> compose(Activity activity) {
        return compose(activity, activity.getString(R.string.loading));
    }

    /**
     * Takes a caller-chosen message; otherwise it is the same as the one-argument form.
     */
    public static ObservableTransformer<BaseResData, BaseResData> compose(Activity activity, String msg) {
        return progress(activity, msg);
    }

    /**
     * Same behaviour as compose(activity), with the loading text, but it keeps the stream's own
     * element type instead of fixing it to BaseResData.
     */
    public static <T> ObservableTransformer<T, T> composeT(Activity activity) {
        return progress(activity, activity.getString(R.string.loading));
    }

    private static <T> ObservableTransformer<T, T> progress(final Activity activity, final String msg) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // The dialog is created once per apply, that is, once per chain this transformer
                // is composed into. Subscribing to the same resulting Observable twice shows and
                // dismisses that one dialog both times.
                final TipDialog dialog = ProgressDialogUtil.getDialog(activity, msg);
                return upstream.doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // It runs when the downstream subscribes. That happens before any upstream
                        // work starts, so the dialog is up for the whole request.
                        dialog.show();
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() {
                        // doFinally runs exactly once per subscription, after onComplete or
                        // onError or on dispose. A failed request or a cancelled screen
                        // subscription therefore still closes the dialog.
                        dialog.dismiss();
                    }
                });
            }
        };
    }
}
