package app.net;

import com.jalvator.ads.optLib.net.ApiException;

/** Gets the outcome of one ad-server request: the parsed body, or the failure. */
public interface ResponseCallback {
    void onSuccess(Object body);

    void onFailure(ApiException exception);
}
