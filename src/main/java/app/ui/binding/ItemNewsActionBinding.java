/*
 * Binds the action area of a news item: collection, comment, like, share and more containers,
 * their icons and Lottie animations, count texts, a media avatar and a title. bind walks a fixed
 * chain of id lookups against the given view. Only when every lookup succeeds does it cast the
 * view to ConstraintLayout and build the binding; otherwise it throws a NullPointerException
 * naming the first id not found. Every stored view is kept twice, once under a descriptive name
 * and once under an id-style alias. Both fields of a pair hold the same instance, so a change made
 * through either shows through the other.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telrenia.android.localnews.widget.AvatarView;

import resource.ResourceIds;

public final class ItemNewsActionBinding implements ViewBinding {
    /**
     * This is the same view that bind received, cast to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout collectionAction;

    @NonNull
    public final ConstraintLayout commentAction;

    @NonNull
    public final ConstraintLayout likeAction;

    /**
     * This is the only action container typed LinearLayout; the other four are ConstraintLayout.
     * The local types in bind must match these field types, or the lookup throws
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout moreAction;

    @NonNull
    public final ConstraintLayout shareAction;

    @NonNull
    public final AppCompatImageView collectionIcon;

    @NonNull
    public final AppCompatImageView likeIcon;

    /**
     * It is typed as the app's AvatarView, so bind throws ClassCastException if the layout places
     * a view of another class under iv_media.
     */
    @NonNull
    public final AvatarView mediaAvatar;

    /**
     * Sits beside collectionIcon for the same action. The binding holds both and decides nothing
     * about which one is visible.
     */
    @NonNull
    public final LottieAnimationView collectionAnim;

    @NonNull
    public final LottieAnimationView likeAnim;

    @NonNull
    public final TextView collectionText;

    @NonNull
    public final TextView commentText;

    @NonNull
    public final TextView likeText;

    @NonNull
    public final TextView mediaText;

    @NonNull
    public final TextView shareText;

    @NonNull
    public final TextView titleText;

    /** The same views under their ids' names, as the video pager reads them. */
    public final ConstraintLayout actionCollection;
    /**
     * The alias fields follow the order of the descriptive fields, one for each of the sixteen
     * child views.
     */
    public final ConstraintLayout actionComment;
    public final ConstraintLayout actionLike;
    public final LinearLayout actionMore;
    public final ConstraintLayout actionShare;
    public final AppCompatImageView ivCollection;
    public final AppCompatImageView ivLike;
    public final AvatarView ivMedia;
    public final LottieAnimationView lottieCollection;
    public final LottieAnimationView lottieLike;
    public final TextView tvCollection;
    public final TextView tvComment;
    public final TextView tvLike;
    public final TextView tvMedia;
    public final TextView tvShare;
    public final TextView tvTitle;

    /**
     * Takes the seventeen views in the order bind passes them. Many neighbouring parameters share
     * a type, so an out-of-order argument compiles but wires the wrong view.
     */
    public ItemNewsActionBinding(@NonNull ConstraintLayout root,
                                    @NonNull ConstraintLayout collectionAction,
                                    @NonNull ConstraintLayout commentAction,
                                    @NonNull ConstraintLayout likeAction,
                                    @NonNull LinearLayout moreAction,
                                    @NonNull ConstraintLayout shareAction,
                                    @NonNull AppCompatImageView collectionIcon,
                                    @NonNull AppCompatImageView likeIcon,
                                    @NonNull AvatarView mediaAvatar,
                                    @NonNull LottieAnimationView collectionAnim,
                                    @NonNull LottieAnimationView likeAnim, @NonNull TextView collectionText,
                                    @NonNull TextView commentText, @NonNull TextView likeText,
                                    @NonNull TextView mediaText, @NonNull TextView shareText,
                                    @NonNull TextView titleText) {
        // The descriptive fields are set first. The alias block below reads the parameters, not
        // these fields, so the two blocks do not depend on each other's order.
        this.root = root;
        this.collectionAction = collectionAction;
        this.commentAction = commentAction;
        this.likeAction = likeAction;
        this.moreAction = moreAction;
        this.shareAction = shareAction;
        this.collectionIcon = collectionIcon;
        this.likeIcon = likeIcon;
        this.mediaAvatar = mediaAvatar;
        this.collectionAnim = collectionAnim;
        this.likeAnim = likeAnim;
        this.collectionText = collectionText;
        this.commentText = commentText;
        this.likeText = likeText;
        this.mediaText = mediaText;
        this.shareText = shareText;
        this.titleText = titleText;
        // Each alias gets the same reference as its descriptive twin; for example, tvLike and
        // likeText are one TextView. Text set through either name shows in both.
        this.actionCollection = collectionAction;
        this.actionComment = commentAction;
        this.actionLike = likeAction;
        this.actionMore = moreAction;
        this.actionShare = shareAction;
        this.ivCollection = collectionIcon;
        this.ivLike = likeIcon;
        this.ivMedia = mediaAvatar;
        this.lottieCollection = collectionAnim;
        this.lottieLike = likeAnim;
        this.tvCollection = collectionText;
        this.tvComment = commentText;
        this.tvLike = likeText;
        this.tvMedia = mediaText;
        this.tvShare = shareText;
        this.tvTitle = titleText;
    }

    @NonNull
    public static ItemNewsActionBinding bind(@NonNull View view) {
        // id is overwritten before every lookup, so when one returns null the method drops out of
        // the nesting with id still naming that view. For instance, if action_like is missing, the
        // error names action_like and the later ids are never searched.
        int id = ResourceIds.action_collection;
        // findChildViewById searches the children of view rather than view itself. Its generic
        // result is cast to the local's type, so a view of another class under this id throws
        // ClassCastException instead of yielding null.
        ConstraintLayout collectionAction = ViewBindings.findChildViewById(view, id);
        if (collectionAction != null) {
            id = ResourceIds.action_comment;
            ConstraintLayout commentAction = ViewBindings.findChildViewById(view, id);
            if (commentAction != null) {
                id = ResourceIds.action_like;
                ConstraintLayout likeAction = ViewBindings.findChildViewById(view, id);
                if (likeAction!= null) {
                    id = ResourceIds.action_more;
                    LinearLayout moreAction = ViewBindings.findChildViewById(view, id);
                    if (moreAction != null) {
                        id = ResourceIds.action_share;
                        ConstraintLayout shareAction = ViewBindings.findChildViewById(view, id);
                        if (shareAction != null) {
                            id = ResourceIds.iv_collection;
                            AppCompatImageView collectionIcon = ViewBindings.findChildViewById(view, id);
                            if (collectionIcon != null) {
                                // iv_comment is required like the others: a layout without it
                                // makes bind throw naming iv_comment.
                                id = ResourceIds.iv_comment;
                                AppCompatImageView commentIcon = ViewBindings.findChildViewById(view, id);
                                if (commentIcon != null) {
                                    id = ResourceIds.iv_like;
                                    AppCompatImageView likeIcon = ViewBindings.findChildViewById(view, id);
                                    if (likeIcon != null) {
                                        id = ResourceIds.iv_media;
                                        AvatarView mediaAvatar = ViewBindings.findChildViewById(view, id);
                                        if (mediaAvatar != null) {
                                            // iv_more and iv_share below are required in the same
                                            // way. A layout missing either one fails here, before
                                            // any text view is searched.
                                            id = ResourceIds.iv_more;
                                            AppCompatImageView moreIcon = ViewBindings.findChildViewById(view, id);
                                            if (moreIcon != null) {
                                                id = ResourceIds.iv_share;
                                                AppCompatImageView shareIcon = ViewBindings.findChildViewById(view, id);
                                                if (shareIcon != null) {
                                                    // ll_action must also be present under view for bind
                                                    // to return a binding.
                                                    id = ResourceIds.ll_action;
                                                    LinearLayout action = ViewBindings.findChildViewById(view, id);
                                                    if (action != null) {
                                                        // The two Lottie views are only found by id here;
                                                        // bind neither loads nor starts any animation.
                                                        id = ResourceIds.lottie_collection;
                                                        LottieAnimationView collectionAnim = ViewBindings.findChildViewById(view, id);
                                                        if (collectionAnim != null) {
                                                            id = ResourceIds.lottie_like;
                                                            LottieAnimationView likeAnim = ViewBindings.findChildViewById(view, id);
                                                            if (likeAnim != null) {
                                                                id = ResourceIds.tv_collection;
                                                                TextView collectionText = ViewBindings.findChildViewById(view, id);
                                                                if (collectionText != null) {
                                                                    id = ResourceIds.tv_comment;
                                                                    TextView commentText = ViewBindings.findChildViewById(view, id);
                                                                    if (commentText != null) {
                                                                        id = ResourceIds.tv_like;
                                                                        TextView likeText = ViewBindings.findChildViewById(view, id);
                                                                        if (likeText != null) {
                                                                            id = ResourceIds.tv_media;
                                                                            TextView mediaText = ViewBindings.findChildViewById(view, id);
                                                                            if (mediaText != null) {
                                                                                id = ResourceIds.tv_share;
                                                                                TextView shareText = ViewBindings.findChildViewById(view, id);
                                                                                if (shareText != null) {
                                                                                    // tv_title is the last lookup, so reaching it means
                                                                                    // all nineteen earlier ids were found.
                                                                                    id = ResourceIds.tv_title;
                                                                                    TextView titleText = ViewBindings.findChildViewById(view, id);
                                                                                    if (titleText != null) {
                                                                                        // The root cast runs only after every child is
                                                                                        // found. A root that is not a ConstraintLayout
                                                                                        // therefore throws ClassCastException instead of the
                                                                                        // missing-view error.
                                                                                        return new ItemNewsActionBinding((ConstraintLayout)view, collectionAction, commentAction, likeAction, moreAction, shareAction, collectionIcon, likeIcon, mediaAvatar, collectionAnim, likeAnim, collectionText, commentText, likeText, mediaText, shareText, titleText);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // id still holds the first required view that was not found
        String resourceName = view.getResources().getResourceName(id);
        // getResourceName turns the int id into its full package:type/entry form for the message.
        // It throws Resources.NotFoundException if id is unknown to the view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the view that was given to bind, so attaching this binding's root means
        // attaching that view.
        return this.root;
    }
}
