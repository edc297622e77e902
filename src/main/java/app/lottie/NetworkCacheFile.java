/*
 * Names cache files for downloads and writes them into a folder under the app's cache directory.
 * writeToCache first prepares the folder through getCacheDir, then copies the stream into a
 * temporary-named file and returns that file. The given stream is closed both on success and on
 * failure.
 */
package app.lottie;

import android.content.Context;

import androidx.annotation.NonNull;

import app.display.ContextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class NetworkCacheFile {
    @NonNull
    public final ContextHolder context;

    public NetworkCacheFile(@NonNull ContextHolder contextHolder) {
        this.context = contextHolder;
    }

    public static String cacheFileName(String url, FileExtension fileExtension, boolean temporary) {
        StringBuilder name = new StringBuilder("lottie_cache_");
        // Every run of non-word characters is removed, so a/b-c and abc both yield
        // lottie_cache_abc.
        name.append(url.replaceAll("\\W+", ""));
        String extension = fileExtension.extension;
        if (!temporary) {
            return name.append(extension).toString();
        }
        // Temporary names put .temp before the extension, as in lottie_cache_abc.temp.zip.
        return name.append(".temp" + extension).toString();
    }

    public final File getCacheDir() {
        File file = new File(((Context) this.context.value).getCacheDir(), "lottie_network_cache");
        // A plain file sitting at the folder's path is deleted so that mkdirs can create the
        // directory there.
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public final File writeToCache(String url, InputStream inputStream, FileExtension fileExtension) throws IOException {
        File file = new File(getCacheDir(), cacheFileName(url, fileExtension, true));
        try {
            OutputStream outputStream = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                // Copies 1024-byte chunks until read returns -1. The output is flushed and closed
                // before the outer finally closes the input.
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
            } finally {
                outputStream.close();
            }
        } finally {
            inputStream.close();
        }
        return file;
    }
}
