/*
 * Transformer for Observable.compose that sets the threads of a request chain.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.common.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Work on the io threads, results on the Android main thread.
 */
public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        // subscribeOn runs the subscription, and so the request, on the io pool; observeOn
        // delivers each result on the main thread so views can be touched.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the same transformer as applySchedulers under a second name.
     */
    public static <T> ObservableTransformer<T, T> ioToMain() {
        return applySchedulers();
    }
}
