/*
 * Adapts an HttpManager callback into separate success and failure handlers for a presenter.
 * Replies with code 200 go to success. A failed request, or a reply with any other code, goes to
 * failure. Neither handler runs once the presenter's view is detached.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter;

import com.zenlero.digital.kodakphotoframe.android.base.presenter.BasePresenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpManager;

import java.io.IOException;

/**
 * 把服务器应答分成成功（code "200"）与失败（服务器的说明，或网络错误）；视图已解除时都不回调
 */
final class Answers {

    interface Success<T> {
        void onSuccess(Result<T> result);
    }

    interface Failure {
        void onFailure(Throwable e);
    }

    static <T> HttpManager.CallBack<Result<T>> of(BasePresenter<?> presenter, Success<T> success, Failure failure) {
        return new HttpManager.CallBack<Result<T>>() {
            @Override
            public void onError(Throwable e) {
                if (presenter.isViewAttached()) {
                    failure.onFailure(e);
                }
            }

            @Override
            public void onSuccess(Result<T> result) {
                if (!presenter.isViewAttached()) {
                    return;
                }
                if (result.isSuccess()) {
                    success.onSuccess(result);
                } else {
                    // The server's message becomes the exception text, so message() below shows it
                    // to the user.
                    failure.onFailure(new Exception(result.getMessage()));
                }
            }
        };
    }

    /**
     * 给用户看的失败说明
     */
    static String message(Throwable e) {
        // Network errors (including non-2xx statuses, which HttpManager raises as IOException) and
        // errors with no text show the check-network string. Any other text is shown as it is.
        return e instanceof IOException || e.getMessage() == null
                ? CustomApplication.getInstance().getString(R.string.check_network) : e.getMessage();
    }
}
