/*
 * Sends a request keyed by a stored news id to the NewsApi passed to invoke, and both variants
 * wrap the id in a FullNewsReq.
 */
package app.mycontent;

import com.telrenia.android.localnews.network.req.FullNewsReq;

import app.api.NewsApi;

import kotlin.jvm.functions.Function1;

public final class FullNewsRequestAction implements Function1 {
    public final int variant;
    public final long newsId;

    public FullNewsRequestAction(long newsId, int variant) {
        this.variant = variant;
        this.newsId = newsId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.variant;
        long id = this.newsId;
        // Variant 0 calls getNewsInfoV3, and every other variant, such as 1 or -5, calls
        // getShortVideoDetail.
        switch (i) {
            case 0:
                return ((NewsApi) obj).getNewsInfoV3(new FullNewsReq(id));
            default:
                return ((NewsApi) obj).getShortVideoDetail(new FullNewsReq(id));
        }
    }
}
