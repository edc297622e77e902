/*
 * Stand-in for Firebase platform info (com.google.firebase.platforminfo.LibraryVersionComponent), which is not rebuilt here.
 * Only the nested extractor interface the app implements.
 */
package com.google.firebase.platforminfo;

public class LibraryVersionComponent {

    public interface VersionExtractor<T> {
        String extract(T context);
    }
}
