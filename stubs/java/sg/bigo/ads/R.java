package sg.bigo.ads;

/**
 * Stands in for the Bigo ads SDK's R class: the ids of the app's own layouts that the merged
 * classes name through it (activity_offline_setting's line1 and line3) are the app's.
 */
public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int line1 = com.telrenia.android.localnews.R.id.line1;
        public static final int line3 = com.telrenia.android.localnews.R.id.line3;
    }
}
