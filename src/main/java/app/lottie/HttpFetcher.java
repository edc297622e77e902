/*
 * Opens a GET connection to a URL and hands it, already connected, to an HttpResponseReader, which
 * owns it and disconnects it on close.
 */
package app.lottie;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpFetcher {
    @NonNull
    public static HttpResponseReader fetch(@NonNull String url) throws IOException {
        // A URL with a scheme other than http or https makes this cast throw a ClassCastException.
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.connect();
        return new HttpResponseReader(httpURLConnection);
    }
}
