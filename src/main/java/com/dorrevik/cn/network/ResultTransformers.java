/*
 * Shared Rx plumbing for service calls. resultTransformer is applied with compose to turn an
 * envelope stream into a data stream with threads set. tokenErrorHandler fits onErrorResumeNext to
 * react to a 401. Both return new objects per call, so each is typed for its own T.
 */
package com.dorrevik.cn.network;

import com.dorrevik.cn.api.BaseRequest;
import com.dorrevik.cn.api.UserTokenApi;
import com.dorrevik.cn.bean.BaseBean;
import com.dorrevik.cn.bean.UserBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ResultTransformers {

    public static final int CODE_SUCCESS = 200;
    public static final int CODE_TOKEN_INVALID = 401;

    /**
     * A failure reply of the server: code and msg of the envelope.
     */
    public static class ApiException extends RuntimeException {
        /**
         * Kept so callers can tell a 401 from other server failures.
         */
        private final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * BaseBean<T> -> T (data may be null), a failure reply -> ApiException; io thread, result on main thread
     */
    public static <T> Observable.Transformer<BaseBean<T>, T> resultTransformer() {
        return new Observable.Transformer<BaseBean<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseBean<T>> observable) {
                return observable.flatMap(new Func1<BaseBean<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(BaseBean<T> bean) {
                        // For example, a reply with code 401 becomes ApiException(401, msg), which
                        // tokenErrorHandler recognises. Code 200 with null data emits null, which
                        // BaseSubscriber routes to onEmpty.
                        if (bean.getCode() != CODE_SUCCESS) {
                            return Observable.error(new ApiException(bean.getCode(), bean.getMsg()));
                        }
                        return Observable.just(bean.getData());
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * token invalid: refresh the token once (stored for the next request), then pass the error on
     */
    public static <T> Func1<Throwable, Observable<T>> tokenErrorHandler() {
        return new Func1<Throwable, Observable<T>>() {
            @Override
            public Observable<T> call(final Throwable throwable) {
                if (throwable instanceof ApiException && ((ApiException) throwable).getCode() == CODE_TOKEN_INVALID) {
                    // Uses the token held in BaseRequest.accessToken when the error arrives. The
                    // refresh result itself is ignored, and the original error is re-emitted once
                    // the refresh emits. An error from the refresh call instead reaches the
                    // subscriber in place of the original one.
                    return new UserTokenApi().loadUserAndStoreToken(BaseRequest.accessToken)
                            .flatMap(new Func1<BaseBean<UserBean>, Observable<T>>() {
                                @Override
                                public Observable<T> call(BaseBean<UserBean> bean) {
                                    return Observable.error(throwable);
                                }
                            });
                }
                return Observable.error(throwable);
            }
        };
    }
}
