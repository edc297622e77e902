package app.coroutine;

import android.content.Context;

import com.jalvator.ads.optLib.net.ApiException;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.net.ResponseCallback;
import app.visibility.AppContextHolder;
import net.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs the ad server's Retrofit calls and hands the outcome to a ResponseCallback: the body of
 * a successful answer to onSuccess, anything else to onFailure as an ApiException (the HTTP
 * status as its code, -1 when no answer came).
 */
public final class HttpClient {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ad-http");
        thread.setDaemon(true);
        return thread;
    });

    private HttpClient() {
    }

    /** Runs the call on the client's own worker thread; the callback runs there too. */
    public static <T> void execute(Call<T> call, ResponseCallback callback) {
        worker.execute(() -> {
            Response<T> response;
            try {
                response = call.execute();
            } catch (Throwable e) {
                deliverFailure(callback, e);
                return;
            }
            deliver(response, callback);
        });
    }

    /** Queues the call on the HTTP client's dispatcher; the callback runs where Retrofit posts it. */
    public static <T> void enqueue(Call<T> call, ResponseCallback callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                deliver(response, callback);
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                deliverFailure(callback, t);
            }
        });
    }

    /** Whether the app's context has a connected network (false before the context is set). */
    public static boolean isNetworkAvailable() {
        Context context = AppContextHolder.getInstance().getContext();
        return NetworkUtils.isNetworkAvailable(context);
    }

    private static <T> void deliver(Response<T> response, ResponseCallback callback) {
        if (callback == null) return;
        if (response.isSuccessful()) {
            callback.onSuccess(response.body());
        } else {
            callback.onFailure(new ApiException(response.code(), response.message()));
        }
    }

    private static void deliverFailure(ResponseCallback callback, Throwable t) {
        if (callback == null) return;
        String message = t instanceof IOException ? "network error: " + t.getMessage() : String.valueOf(t);
        callback.onFailure(new ApiException(-1, message));
    }
}
