/*
 * Inflates item_election_candidate_h2h and binds a two-sided candidate card: an avatar, follow
 * button, container, progress bar, name and vote texts for each side, plus a title and a more
 * button. inflate looks up each required child by id in a fixed, nested order. The first missing
 * one ends the chain and throws with that id's name. The constructor fills each view field twice,
 * once under a descriptive name and once under a btn/cl/tv alias, so both names always point at
 * the same view. The three-argument inflate delegates to the two-argument one and then attaches if
 * asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import app.resource.LayoutRes;
import resource.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ElectionCandidateBinding implements ViewBinding {

    /**
     * The LinearLayout at the top of the inflated layout, which is cast from the inflater's
     * result.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ShapeableImageView avatarDemocrat;

    @NonNull
    public final ShapeableImageView avatarRepublic;

    @NonNull
    public final MaterialButton followDemocratButton;

    @NonNull
    public final MaterialButton moreButton;

    @NonNull
    public final MaterialButton followRepublicButton;

    @NonNull
    public final ConstraintLayout democratContainer;

    @NonNull
    public final ConstraintLayout republicContainer;

    /**
     * Both progress bars are set only from pb_democrat and pb_republic; the binding never sets a
     * value on them.
     */
    @NonNull
    public final ProgressBar democratProgress;

    @NonNull
    public final ProgressBar republicProgress;

    @NonNull
    public final AppCompatTextView democratName;

    @NonNull
    public final AppCompatTextView democratPublicVotes;

    @NonNull
    public final AppCompatTextView democratVotes;

    @NonNull
    public final AppCompatTextView republicName;

    @NonNull
    public final AppCompatTextView republicPublicVotes;

    @NonNull
    public final AppCompatTextView republicVotes;

    /**
     * Filled from tv_title, the last id that inflate looks up.
     */
    @NonNull
    public final AppCompatTextView title;

    /** The same views under the names their readers use. */
    @NonNull
    public final MaterialButton btnMore;

    /**
     * Alias of democratContainer; the constructor assigns it from the same argument.
     */
    @NonNull
    public final ConstraintLayout clDemocrat;

    /**
     * Alias of republicContainer, set from the same argument.
     */
    @NonNull
    public final ConstraintLayout clRepublic;

    /**
     * Alias of followDemocratButton, so a listener set through either name lands on the one
     * button.
     */
    @NonNull
    public final MaterialButton btnDemocratFollow;

    /**
     * Alias of followRepublicButton.
     */
    @NonNull
    public final MaterialButton btnRepublicFollow;

    /**
     * Alias of democratVotes, which comes from tv_democrat_votes.
     */
    @NonNull
    public final AppCompatTextView tvDemocratVotes;

    /**
     * Alias of republicVotes, which comes from tv_republic_votes.
     */
    @NonNull
    public final AppCompatTextView tvRepublicVotes;

    /**
     * Alias of democratPublicVotes, which comes from tv_democrat_public_votes.
     */
    @NonNull
    public final AppCompatTextView tvDemocratPublicVotes;

    /**
     * Alias of republicPublicVotes, which comes from tv_republic_public_votes.
     */
    @NonNull
    public final AppCompatTextView tvRepublicPublicVotes;

    /**
     * Takes 17 views, with no separate arguments for the aliases. Several arguments share a type,
     * such as three MaterialButtons and many AppCompatTextViews, so swapping two compiles cleanly
     * but wires the wrong view.
     */
    public ElectionCandidateBinding(@NonNull LinearLayout root, @NonNull ShapeableImageView avatarDemocrat, @NonNull ShapeableImageView avatarRepublic,
                                    @NonNull MaterialButton followDemocratButton, @NonNull MaterialButton moreButton,
                                    @NonNull MaterialButton followRepublicButton, @NonNull ConstraintLayout democratContainer,
                                    @NonNull ConstraintLayout republicContainer, @NonNull ProgressBar democratProgress,
                                    @NonNull ProgressBar republicProgress, @NonNull AppCompatTextView democratName,
                                    @NonNull AppCompatTextView democratPublicVotes, @NonNull AppCompatTextView democratVotes,
                                    @NonNull AppCompatTextView republicName, @NonNull AppCompatTextView republicPublicVotes,
                                    @NonNull AppCompatTextView republicVotes, @NonNull AppCompatTextView title) {
        this.root = root;
        this.avatarDemocrat = avatarDemocrat;
        this.avatarRepublic = avatarRepublic;
        this.followDemocratButton = followDemocratButton;
        this.moreButton = moreButton;
        this.followRepublicButton = followRepublicButton;
        this.democratContainer = democratContainer;
        this.republicContainer = republicContainer;
        this.democratProgress = democratProgress;
        this.republicProgress = republicProgress;
        this.democratName = democratName;
        this.democratPublicVotes = democratPublicVotes;
        this.democratVotes = democratVotes;
        this.republicName = republicName;
        this.republicPublicVotes = republicPublicVotes;
        this.republicVotes = republicVotes;
        this.title = title;
        // The aliases are copied from the same parameters, not looked up again, so each pair is
        // one object. Changing one name without the other still leaves both pointing at one view.
        this.btnMore = moreButton;
        this.clDemocrat = democratContainer;
        this.clRepublic = republicContainer;
        this.btnDemocratFollow = followDemocratButton;
        this.btnRepublicFollow = followRepublicButton;
        this.tvDemocratVotes = democratVotes;
        this.tvRepublicVotes = republicVotes;
        this.tvDemocratPublicVotes = democratPublicVotes;
        this.tvRepublicPublicVotes = republicPublicVotes;
    }

    @NonNull
    public static ElectionCandidateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Inflates with attach false; the parent only supplies layout params.
        View rootView = inflater.inflate(LayoutRes.item_election_candidate_h2h, parent, false);
        // Updated before each lookup, so when the chain falls through, it holds the id that
        // returned null.
        int id;
        {
            // Each lookup runs only if every earlier one succeeded. With 19 lookups, a null at any
            // level skips the return and reaches the throw below.
            id = ResourceIds.avatar_democrat;
            ShapeableImageView avatarDemocrat = ViewBindings.findChildViewById(rootView, id);
            if (avatarDemocrat != null) {
                id = ResourceIds.avatar_republic;
                ShapeableImageView avatarRepublic = ViewBindings.findChildViewById(rootView, id);
                if (avatarRepublic != null) {
                    // boarder_democrat and boarder_republic must exist, or inflate throws, yet
                    // neither view is kept in the binding.
                    id = ResourceIds.boarder_democrat;
                    ShapeableImageView boarderDemocrat = ViewBindings.findChildViewById(rootView, id);
                    if (boarderDemocrat != null) {
                        id = ResourceIds.boarder_republic;
                        ShapeableImageView boarderRepublic = ViewBindings.findChildViewById(rootView, id);
                        if (boarderRepublic != null) {
                            id = ResourceIds.btn_democrat_follow;
                            MaterialButton followDemocratButton = ViewBindings.findChildViewById(rootView, id);
                            if (followDemocratButton != null) {
                                id = ResourceIds.btn_more;
                                MaterialButton moreButton = ViewBindings.findChildViewById(rootView, id);
                                if (moreButton != null) {
                                    id = ResourceIds.btn_republic_follow;
                                    MaterialButton followRepublicButton = ViewBindings.findChildViewById(rootView, id);
                                    if (followRepublicButton != null) {
                                        id = ResourceIds.cl_democrat;
                                        ConstraintLayout democratContainer = ViewBindings.findChildViewById(rootView, id);
                                        if (democratContainer != null) {
                                            id = ResourceIds.cl_republic;
                                            ConstraintLayout republicContainer = ViewBindings.findChildViewById(rootView, id);
                                            if (republicContainer != null) {
                                                id = ResourceIds.pb_democrat;
                                                ProgressBar democratProgress = ViewBindings.findChildViewById(rootView, id);
                                                if (democratProgress != null) {
                                                    id = ResourceIds.pb_republic;
                                                    ProgressBar republicProgress = ViewBindings.findChildViewById(rootView, id);
                                                    if (republicProgress != null) {
                                                        id = ResourceIds.tv_democrat_name;
                                                        AppCompatTextView democratName = ViewBindings.findChildViewById(rootView, id);
                                                        if (democratName != null) {
                                                            // tv_democrat_need, like tv_republic_need further
                                                            // down, is required to be present but not stored.
                                                            id = ResourceIds.tv_democrat_need;
                                                            AppCompatTextView democratNeed = ViewBindings.findChildViewById(rootView, id);
                                                            if (democratNeed != null) {
                                                                id = ResourceIds.tv_democrat_public_votes;
                                                                AppCompatTextView democratPublicVotes = ViewBindings.findChildViewById(rootView, id);
                                                                if (democratPublicVotes != null) {
                                                                    id = ResourceIds.tv_democrat_votes;
                                                                    AppCompatTextView democratVotes = ViewBindings.findChildViewById(rootView, id);
                                                                    if (democratVotes != null) {
                                                                        id = ResourceIds.tv_republic_name;
                                                                        AppCompatTextView republicName = ViewBindings.findChildViewById(rootView, id);
                                                                        if (republicName != null) {
                                                                            id = ResourceIds.tv_republic_need;
                                                                            AppCompatTextView republicNeed = ViewBindings.findChildViewById(rootView, id);
                                                                            if (republicNeed != null) {
                                                                                id = ResourceIds.tv_republic_public_votes;
                                                                                AppCompatTextView republicPublicVotes = ViewBindings.findChildViewById(rootView, id);
                                                                                if (republicPublicVotes != null) {
                                                                                    id = ResourceIds.tv_republic_votes;
                                                                                    AppCompatTextView republicVotes = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (republicVotes != null) {
                                                                                        id = ResourceIds.tv_title;
                                                                                        AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (title != null) {
                                                                                            // The layout's top view must be a LinearLayout, or
                                                                                            // this cast throws ClassCastException.
                                                                                            return new ElectionCandidateBinding((LinearLayout) rootView, avatarDemocrat,
                                                                                                    avatarRepublic, followDemocratButton, moreButton,
                                                                                                    followRepublicButton, democratContainer, republicContainer,
                                                                                                    democratProgress, republicProgress, democratName,
                                                                                                    democratPublicVotes, democratVotes, republicName,
                                                                                                    republicPublicVotes, republicVotes, title);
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
        }
        // Converts the failing id into its resource name for the exception message, for example
        // the entry name of tv_republic_votes when that view alone is absent.
        String missingViewName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingViewName));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /** The standard three-argument form: inflates into parent's layout params, attaching when asked. */
    @androidx.annotation.NonNull
    public static ElectionCandidateBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached first and then adds the root with addView when attachToParent is
        // true, so parent must be non-null in that case.
        ElectionCandidateBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
