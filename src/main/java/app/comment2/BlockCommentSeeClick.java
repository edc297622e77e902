/*
 * Holds a reply row's view holder, an anchor view and a reply comment so a later zero-argument
 * call can report an analytics event and pass the tap on. The holder's click callback is read at
 * invoke time rather than in the constructor, so whichever callback the holder has when the call
 * runs gets the anchor view, the reply and CLICK_SHOW_BLACK_CONTENT.
 */
package app.comment2;

import android.view.View;

import kotlin.jvm.functions.Function3;
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment;
import app.news.view.ClickEventType;
import app.util2.AnalyticsReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BlockCommentSeeClick implements Function0 {
    public final ReplyViewHolder owner;
    public final View anchorView;
    public final ReplyComment reply;

    public BlockCommentSeeClick(ReplyViewHolder replyViewHolder, View view, ReplyComment replyComment) {
        this.owner = replyViewHolder;
        this.anchorView = view;
        this.reply = replyComment;
    }

    @Override
    public final Object invoke() {
        AnalyticsReporter.INSTANCE.reportEvent("BlockComment_See_Click");
        Function3<View, Object, ClickEventType, Unit> clickCallback = this.owner.getOnClickLister();
        View view = this.anchorView;
        ReplyComment reply = this.reply;
        clickCallback.invoke(view, reply, ClickEventType.CLICK_SHOW_BLACK_CONTENT);
        // Unit is returned because the Function0 contract needs a value; callers get nothing else
        // back.
        return Unit.INSTANCE;
    }
}
