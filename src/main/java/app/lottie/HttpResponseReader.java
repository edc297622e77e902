/*
 * Wraps a connected HTTP connection so that a non-2xx response becomes a readable error message,
 * and disconnects the connection on close. readErrorBody queries the response, so call it before
 * close. A null result means success and anything else is the failure text.
 */
package app.lottie;

import androidx.annotation.NonNull;

import app.logging.LogUtil;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public final class HttpResponseReader implements Closeable {
    @NonNull
    public final HttpURLConnection connection;

    public HttpResponseReader(@NonNull HttpURLConnection httpURLConnection) {
        this.connection = httpURLConnection;
    }

    public final String readErrorBody() {
        boolean success;
        HttpURLConnection httpURLConnection = this.connection;
        try {
            // Integer division keeps the hundreds digit, so 200 through 299 give 2 and count as
            // success, while 404 gives 4. An IOException while reading the code counts as failure.
            if (httpURLConnection.getResponseCode() / 100 == 2) {
                success = true;
            } else {
                success = false;
            }
        } catch (IOException ignored) {
            success = false;
        }
        if (success) {
            return null;
        }
        try {
            StringBuilder message = new StringBuilder();
            message.append("Unable to fetch ");
            message.append(httpURLConnection.getURL());
            message.append(". Failed with ");
            message.append(httpURLConnection.getResponseCode());
            message.append("\n");
            InputStream errorStream = httpURLConnection.getErrorStream();
            // With no error stream, the message ends with the status code and its newline.
            if (errorStream == null) {
                return message.toString();
            }
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(errorStream));
            StringBuilder body = new StringBuilder();
            while (true) {
                try {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    body.append(line);
                    body.append('\n');
                } catch (Throwable error) {
                    // The reader is closed before the failure is rethrown, so an IOException from
                    // readLine still reaches the outer catch.
                    try {
                        bufferedReader.close();
                    } catch (Exception ignored) {
                    }
                    throw error;
                }
            }
            try {
                bufferedReader.close();
            } catch (Exception ignored) {
            }
            message.append(body.toString());
            return message.toString();
        } catch (IOException e) {
            LogUtil.error("get error failed ", e);
            return e.getMessage();
        }
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        this.connection.disconnect();
    }
}
