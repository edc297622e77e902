// Stand-in for the Vungle SDK's image loader (com.vungle.ads), which no registry here serves: it
// fetches no image, so the loaded-image callbacks are never called (as for an image that fails).
package com.vungle.ads.internal.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ImageLoader {
    private ImageLoader() {}

    public static void a(String url, Function1 onImageLoaded) {
    }

    public static void b(String url, Function2 onImageLoaded) {
    }
}
