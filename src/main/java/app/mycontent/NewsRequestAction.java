/*
 * Runs one of two NewsApi requests for a stored news id when invoked with the API object.
 */
package app.mycontent;

import com.telrenia.android.localnews.network.req.FullNewsReq;
import com.telrenia.android.localnews.network.req.NoticeReq;

import app.api.NewsApi;

import kotlin.jvm.functions.Function1;

public final class NewsRequestAction implements Function1 {
    public final int variant;
    public final long newsId;

    public NewsRequestAction(long newsId, int variant) {
        this.variant = variant;
        this.newsId = newsId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.variant;
        long id = this.newsId;
        // Variant 0 fetches details through getNewsInfoV3 with a FullNewsReq. Any other variant
        // calls checkRemind with a NoticeReq built from the id and 0.
        switch (i) {
            case 0:
                return ((NewsApi) obj).getNewsInfoV3(new FullNewsReq(id));
            default:
                return ((NewsApi) obj).checkRemind(new NoticeReq(id, 0));
        }
    }
}
