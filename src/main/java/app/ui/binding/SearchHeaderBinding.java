/*
 * Binds an already inflated LinearLayout header. bind looks up twelve child ids in a fixed order,
 * keeps eleven of them, and builds the binding only when every lookup succeeds. The suggestion
 * switcher is stored under four field names that all point at one object. A missing view stops the
 * chain, and the thrown exception names its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrenia.android.localnews.widget.SearchTextSwitcher;

import com.telrenia.android.localnews.R;
import resource.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class whose root is a LinearLayout.
 */
public final class SearchHeaderBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CardView cardVip;

    @NonNull
    public final ConstraintLayout clPost;

    @NonNull
    public final ConstraintLayout clStart;

    @NonNull
    public final AppCompatImageView ivStartTip;

    @NonNull
    public final AppCompatImageView ivVip;

    @NonNull
    public final LinearLayout llSearch;

    @NonNull
    public final View postRedDot;

    @NonNull
    public final AppCompatTextView tvStartTip;

    /**
     * The switcher found under tv_suggestion. tvSwitcher, switcher and searchTextSwitcher are the
     * same instance, so state set through any one name is seen through all.
     */
    @NonNull
    public final SearchTextSwitcher tvSuggestion;

    /** tvSuggestion, under the names the news screen uses. */
    @NonNull
    public final SearchTextSwitcher tvSwitcher;

    /**
     * A further name for the tvSuggestion instance.
     */
    @NonNull
    public final SearchTextSwitcher switcher;

    @NonNull
    public final View vRedDot;

    /** The same view as tvSuggestion, under the name its dialog uses. */
    @NonNull
    public final SearchTextSwitcher searchTextSwitcher;

    /** The anchor of the history-news tip. */
    @NonNull
    public final TextView tvHistoryTip;

    /**
     * Takes eleven views. The switcher comes in once and is copied to four fields; iv_post has no
     * parameter because bind only checks it.
     */
    public SearchHeaderBinding(@NonNull LinearLayout rootView, @NonNull CardView cardVip, @NonNull ConstraintLayout clPost, @NonNull ConstraintLayout clStart, @NonNull AppCompatImageView ivStartTip, @NonNull AppCompatImageView ivVip, @NonNull LinearLayout llSearch, @NonNull View postRedDot, @NonNull AppCompatTextView tvStartTip, @NonNull SearchTextSwitcher tvSuggestion, @NonNull View vRedDot, @NonNull TextView tvHistoryTip) {
        this.rootView = rootView;
        this.cardVip = cardVip;
        this.clPost = clPost;
        this.clStart = clStart;
        this.ivStartTip = ivStartTip;
        this.ivVip = ivVip;
        this.llSearch = llSearch;
        this.postRedDot = postRedDot;
        this.tvStartTip = tvStartTip;
        this.tvSuggestion = tvSuggestion;
        this.tvSwitcher = tvSuggestion;
        this.switcher = tvSuggestion;
        this.vRedDot = vRedDot;
        // Reads this.tvSuggestion, assigned above, so it matches the argument. It must stay after
        // that assignment, since reading a blank final before it is set does not compile.
        this.searchTextSwitcher = this.tvSuggestion;
        this.tvHistoryTip = tvHistoryTip;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Works on a view that is already inflated. The caller must pass the header's root, because it
     * is cast to LinearLayout at the end.
     */
    @NonNull
    public static SearchHeaderBinding bind(@NonNull View view) {
        // id tracks the current lookup so the message after the chain names the view that was
        // missing.
        int id = ResourceIds.card_vip;
        CardView cardVip = ViewBindings.findChildViewById(view, id);
        if (cardVip != null) {
            id = ResourceIds.cl_post;
            ConstraintLayout clPost = ViewBindings.findChildViewById(view, id);
            if (clPost != null) {
                id = ResourceIds.cl_start;
                ConstraintLayout clStart = ViewBindings.findChildViewById(view, id);
                if (clStart != null) {
                    id = ResourceIds.iv_post;
                    // Only checked for presence; not kept in the binding.
                    AppCompatImageView ivPost = ViewBindings.findChildViewById(view, id);
                    if (ivPost != null) {
                        id = ResourceIds.iv_start_tip;
                        AppCompatImageView ivStartTip = ViewBindings.findChildViewById(view, id);
                        if (ivStartTip != null) {
                            id = ResourceIds.iv_vip;
                            AppCompatImageView ivVip = ViewBindings.findChildViewById(view, id);
                            if (ivVip != null) {
                                id = ResourceIds.ll_search;
                                LinearLayout llSearch = ViewBindings.findChildViewById(view, id);
                                if (llSearch != null) {
                                    id = ResourceIds.post_red_dot;
                                    View postRedDot = ViewBindings.findChildViewById(view, id);
                                    if (postRedDot != null) {
                                        id = ResourceIds.tv_start_tip;
                                        AppCompatTextView tvStartTip = ViewBindings.findChildViewById(view, id);
                                        if (tvStartTip != null) {
                                            id = ResourceIds.tv_suggestion;
                                            SearchTextSwitcher tvSuggestion = ViewBindings.findChildViewById(view, id);
                                            if (tvSuggestion != null) {
                                                id = ResourceIds.v_red_dot;
                                                View vRedDot = ViewBindings.findChildViewById(view, id);
                                                if (vRedDot != null) {
                                                    // Resolved through R.id rather than ResourceIds; on
                                                    // failure, id still holds this value for the
                                                    // message.
                                                    id = R.id.tv_history_tip;
                                                    TextView tvHistoryTip = ViewBindings.findChildViewById(view, id);
                                                    if (tvHistoryTip != null) {
                                                    // Casting view to LinearLayout throws
                                                    // ClassCastException if bind is given a different
                                                    // root type.
                                                    return new SearchHeaderBinding((LinearLayout) view, cardVip, clPost, clStart, ivStartTip, ivVip, llSearch, postRedDot, tvStartTip, tvSuggestion, vRedDot, tvHistoryTip);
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
        // Reached only on a null lookup. For example, with v_red_dot absent, the chain stops after
        // tvSuggestion, and getResourceName turns the v_red_dot id into the full name used in the
        // message.
        String message = "Missing required view with ID: ";
        message = message.concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

}
