/*
 * Subclasses pass each Retrofit request to call or callAny, which subscribe it, toggle the view's
 * loading indicator and route the reply either to a typed callback or to the subclass's showError.
 * Every subscription goes into one CompositeSubscription, so detach unsubscribes all requests
 * still running, and clearing view makes callbacks already queued for the main thread return
 * early.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.util.view.LoadingView;

import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Runs a request on the io threads and hands its reply to the view on the main thread: the bean
 * when its code is 1000 (or a code the view reads itself), else the error with the server's
 * message. After detach nothing reaches the view.
 */
abstract class BasePresenter<V> {
    protected V view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    BasePresenter(V view) {
        this.view = view;
    }

    /** Hands an error to the view. */
    protected abstract void showError(int code, String message);

    /** Loading starts (true) or ends (false), on a view that shows it. */
    protected void showLoading(boolean loading) {
        // A null view, or one that is not a LoadingView, shows no loading.
        if (!(view instanceof LoadingView)) return;
        if (loading) ((LoadingView) view).showLoading();
        else ((LoadingView) view).hideLoading();
    }

    /** Hands the bean whatever its code, for a view that shows the server's answer itself. */
    protected <T extends BaseResp> void callAny(Observable<Response<T>> request, Action1<T> onResult) {
        // null, not an empty array, makes contains accept every code.
        call(request, onResult, null);
    }

    /**
     * As {@link #callAny(Observable, Action1)}; a call that brings no bean hands the view the one
     * that {@code failed} makes, with the error's code (-1 when no answer came) and message.
     */
    protected <T extends BaseResp> void callAny(Observable<Response<T>> request, Action1<T> onResult, Func0<T> failed) {
        // A reply with no body becomes a fresh bean from failed with its HTTP status and message,
        // and a stream error becomes one with -1, so the view always gets a bean. A 500 reply, for
        // example, arrives as failed's bean with code 500.
        callAny(request.map(r -> r.body() != null ? r : Response.success(withError(failed.call(), r.code(), r.message())))
                .onErrorReturn(e -> Response.success(withError(failed.call(), -1, e.getMessage()))), onResult);
    }

    private static <T extends BaseResp> T withError(T bean, int code, String message) {
        bean.setCode(code);
        bean.setMessage(message);
        return bean;
    }

    protected <T extends BaseResp> void call(Observable<Response<T>> request, final Action1<T> onResult,
                                             final int... viewCodes) {
        showLoading(true);
        subscriptions.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (view == null) return;
                    showLoading(false);
                    T bean = response.body();
                    // No body, as with an HTTP error status, reports that status and its reason.
                    if (bean == null) {
                        showError(response.code(), response.message());
                    } else if (bean.getCode() == 1000 || contains(viewCodes, bean.getCode())) {
                        // For example, call(r, a, 1001) hands a 1001 bean to a but sends a 1002
                        // bean to showError.
                        onResult.call(bean);
                    } else {
                        showError(bean.getCode(), bean.getMessage());
                    }
                }, e -> {
                    if (view == null) return;
                    showLoading(false);
                    // Request failures such as a lost connection carry no server code, so they
                    // report -1 with the exception's message.
                    showError(-1, e.getMessage());
                }));
    }

    private static boolean contains(int[] codes, int code) {
        // An empty array, from call with no codes, passes none.
        if (codes == null) return true;
        for (int c : codes) {
            if (c == code) return true;
        }
        return false;
    }

    protected static long now() {
        return System.currentTimeMillis();
    }

    public void detach() {
        subscriptions.clear();
        view = null;
    }

    public void detachView() {
        // Lets contracts that name either detach or detachView be met by the base class.
        detach();
    }
}
