/*
 * Supplies a transformer that moves the subscription and upstream work of a chain onto
 * Schedulers.io() and delivers its events on the Android main thread. RxProgress depends on it
 * being applied first. Each compose() call builds a new transformer object.
 */
package com.galtevia.map.shopping.net;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    /**
     * Works on the io threads and answers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> compose() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // observeOn is placed last, so any operators composed after this one, such as
                // RxProgress's doFinally and the NetObserver callbacks, get their events on the
                // main thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
