package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;

/**
 * Binds a comment layout with name, time and content text views, plus an input field and four
 * image buttons: send, clear, attach and emoji.
 */
public final class CommentInputBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout contentContainer;

    @NonNull
    public final ConstraintLayout inputContainer;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatTextView timeText;

    @NonNull
    public final AppCompatTextView contentText;

    @NonNull
    public final AppCompatEditText input;

    @NonNull
    public final AppCompatImageView sendButton;

    @NonNull
    public final AppCompatImageView clearButton;

    @NonNull
    public final AppCompatImageView attachButton;

    @NonNull
    public final AppCompatImageView emojiButton;

    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final View highlight;

    /**
     * 群组
     */
    @NonNull
    public final Group group;

    /**
     * Parameter order differs from field order. The containers and input come first, then the
     * group, the four image buttons, three text views and three plain views. Same-typed
     * neighbours, such as the image buttons or the dividers, compile when swapped, so callers must
     * follow this order exactly.
     */
    public CommentInputBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout contentContainer,
                               @NonNull ConstraintLayout inputContainer, @NonNull AppCompatEditText input,
                               @NonNull Group group, @NonNull AppCompatImageView sendButton,
                               @NonNull AppCompatImageView clearButton, @NonNull AppCompatImageView attachButton,
                               @NonNull AppCompatImageView emojiButton, @NonNull AppCompatTextView nameText,
                               @NonNull AppCompatTextView timeText, @NonNull AppCompatTextView contentText,
                               @NonNull View topDivider, @NonNull View bottomDivider, @NonNull View highlight) {
        this.root = root;
        this.contentContainer = contentContainer;
        this.inputContainer = inputContainer;
        this.input = input;
        this.group = group;
        this.sendButton = sendButton;
        this.clearButton = clearButton;
        this.attachButton = attachButton;
        this.emojiButton = emojiButton;
        this.nameText = nameText;
        this.timeText = timeText;
        this.contentText = contentText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.highlight = highlight;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
