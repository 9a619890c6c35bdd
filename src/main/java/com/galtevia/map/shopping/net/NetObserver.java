package com.galtevia.map.shopping.net;

import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.util.Contants;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An answer with result "0" goes to onSuccess; any other answer goes to onFail with its
 * resultNote, and a network or parse failure goes to onFail with a fixed text.
 */
public abstract class NetObserver<T extends BaseResData> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        if (Contants.NET_SUCCESS.equals(t.getResult())) {
            onSuccess(t);
        } else {
            onFail(t.getResultNote());
        }
    }

    @Override
    public void onError(Throwable e) {
        onFail("网络异常，请稍后重试");
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T response);

    public abstract void onFail(String msg);
}
