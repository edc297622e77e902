/*
 * Bundles a comment row: the author avatar, name, time, body and like-count text views, plus a
 * nested binding for a reply block, all fixed at construction. Because replyBlock is itself a
 * binding, its views are reached through it rather than through fields here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.widget.AvatarView;


public final class ItemCommentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AvatarView avatar;

    /**
     * Held as a binding object rather than a view, so code reaches the reply block's views through
     * that object's own fields.
     */
    @NonNull
    public final CardValueBinding replyBlock;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatTextView timeText;

    @NonNull
    public final AppCompatTextView contentText;

    @NonNull
    public final AppCompatTextView likeCount;

    public ItemCommentBinding(@NonNull LinearLayout root, @NonNull AvatarView avatar,
                                 @NonNull CardValueBinding replyBlock,
                                 @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView timeText,
                                 @NonNull AppCompatTextView contentText, @NonNull AppCompatTextView likeCount) {
        this.root = root;
        this.avatar = avatar;
        this.replyBlock = replyBlock;
        this.nameText = nameText;
        this.timeText = timeText;
        this.contentText = contentText;
        this.likeCount = likeCount;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
