/*
 * Builds and holds the views of the item layout LayoutRes.item_nor_post_default: inflate inflates
 * it, looks up each required child by id and throws as soon as one is absent, then the constructor
 * keeps the found views in final fields. The fields cover a card, a quote block with news and
 * video quote views, a cover image, a hot comment view, a location icon, a NewListItemTopView, a
 * tag RecyclerView and several text views. Seven of these views are also exposed under a second
 * field name that points to the same object, so code may read either name. The three-argument
 * inflate wraps the two-argument one and adds the root to the parent only when asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.LayoutRes;
import resource.ResourceIds;

import com.telrenia.android.localnews.widget.CoverImageView;
import com.telrenia.android.localnews.widget.NewListItemTopView;
import com.telrenia.android.localnews.widget.interaction.InteractionHotCommentView;
import com.telrenia.android.localnews.widget.post.QuoteNewsView;
import com.telrenia.android.localnews.widget.post.QuoteVideoView;


public final class NormalPostItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final CardView card;

    @NonNull
    public final TextView cityName;

    @NonNull
    public final ConstraintLayout quoteLayout;

    @NonNull
    public final CoverImageView coverImage;

    @NonNull
    public final TextView dotText;

    @NonNull
    public final InteractionHotCommentView hotCommentView;

    @NonNull
    public final AppCompatImageView locationIcon;

    @NonNull
    public final NewListItemTopView likeShareView;

    @NonNull
    public final RecyclerView tagList;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final AppCompatTextView moreText;

    @NonNull
    public final QuoteNewsView quoteNewsView;

    @NonNull
    public final QuoteVideoView quoteVideoView;

    /** The views under their ids' names, as NewsItemViewHolder reads them. */
    @androidx.annotation.NonNull
    public final CardView cardListImgContent;

    @androidx.annotation.NonNull
    public final ConstraintLayout clQuote;

    @androidx.annotation.NonNull
    public final TextView dot;

    @androidx.annotation.NonNull
    public final AppCompatImageView icLocation;

    @androidx.annotation.NonNull
    public final AppCompatTextView tvMoreImg;

    @androidx.annotation.NonNull
    public final QuoteNewsView viewQuoteNews;

    @androidx.annotation.NonNull
    public final QuoteVideoView viewQuoteVideo;

    /**
     * Takes fifteen views by position with no run-time null check and stores each in its field;
     * the order matches the call at the end of inflate, so a new view has to be added to both
     * lists in the same place.
     */
    public NormalPostItemBinding(
            @NonNull ConstraintLayout rootView, @NonNull CardView cardView,
            @NonNull TextView cityNameView, @NonNull ConstraintLayout quoteLayoutView,
            @NonNull CoverImageView coverImageView, @NonNull TextView dotTextView,
            @NonNull InteractionHotCommentView hotCommentViewView,
            @NonNull AppCompatImageView locationIconView,
            @NonNull NewListItemTopView likeShareViewView, @NonNull RecyclerView tagListView,
            @NonNull TextView titleTextView, @NonNull TextView timeTextView,
            @NonNull AppCompatTextView moreTextView,
            @NonNull QuoteNewsView quoteNewsViewView,
            @NonNull QuoteVideoView quoteVideoViewView) {
        this.root = rootView;
        this.card = cardView;
        this.cityName = cityNameView;
        this.quoteLayout = quoteLayoutView;
        this.coverImage = coverImageView;
        this.dotText = dotTextView;
        this.hotCommentView = hotCommentViewView;
        this.locationIcon = locationIconView;
        this.likeShareView = likeShareViewView;
        this.tagList = tagListView;
        this.titleText = titleTextView;
        this.timeText = timeTextView;
        this.moreText = moreTextView;
        this.quoteNewsView = quoteNewsViewView;
        this.quoteVideoView = quoteVideoViewView;
        // The seven alias fields are filled from fields assigned just above, so they must stay
        // after those assignments; each alias is the same object as its partner, for example
        // cardListImgContent and card are one CardView, and a change made through either name is
        // seen through both.
        this.cardListImgContent = this.card;
        this.clQuote = this.quoteLayout;
        this.dot = this.dotText;
        this.icLocation = this.locationIcon;
        this.tvMoreImg = this.moreText;
        this.viewQuoteNews = this.quoteNewsView;
        this.viewQuoteVideo = this.quoteVideoView;
    }

    /**
     * Returns the inflated ConstraintLayout itself, the same view whose children inflate searched.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Inflates with attachToParent false, so parent only supplies layout parameters and the caller
     * decides when to add the view; with a null parent the root's XML layout parameters are not
     * applied.
     */
    @NonNull
    public static NormalPostItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutRes.item_nor_post_default, parent, false);

        // id always holds the id currently being looked up, so when a lookup fails control falls
        // out of the nested ifs with id still naming the missing view; for example, if city_name
        // is absent, id equals ResourceIds.city_name when the exception is built.
        int id = ResourceIds.card_list_img_content;
        // ViewBindings.findChildViewById returns null when no child has the id; its generic result
        // is cast to the declared type here, so a view of another class under this id would throw
        // ClassCastException rather than yield null.
        CardView cardView = ViewBindings.findChildViewById(view, id);
        if (cardView != null) {
            id = ResourceIds.city_name;
            TextView cityNameView = ViewBindings.findChildViewById(view, id);
            if (cityNameView != null) {
                id = ResourceIds.cl_quote;
                ConstraintLayout quoteLayoutView = ViewBindings.findChildViewById(view, id);
                if (quoteLayoutView != null) {
                    id = ResourceIds.cover_content;
                    CoverImageView coverImageView = ViewBindings.findChildViewById(view, id);
                    if (coverImageView != null) {
                        id = ResourceIds.dot;
                        TextView dotTextView = ViewBindings.findChildViewById(view, id);
                        if (dotTextView != null) {
                            id = ResourceIds.hot_comment_view;
                            InteractionHotCommentView hotCommentViewView = ViewBindings.findChildViewById(view, id);
                            if (hotCommentViewView != null) {
                                id = ResourceIds.ic_location;
                                AppCompatImageView locationIconView = ViewBindings.findChildViewById(view, id);
                                if (locationIconView != null) {
                                    id = ResourceIds.layout_location;
                                    // layout_location must be present in the layout like every
                                    // other id in this chain; removing it, or view_big further
                                    // down, makes inflate throw.
                                    ConstraintLayout layoutPost = ViewBindings.findChildViewById(view, id);
                                    if (layoutPost != null) {
                                        id = ResourceIds.like_share_view;
                                        NewListItemTopView likeShareViewView = ViewBindings.findChildViewById(view, id);
                                        if (likeShareViewView != null) {
                                            id = ResourceIds.list_select_tag;
                                            RecyclerView tagListView = ViewBindings.findChildViewById(view, id);
                                            if (tagListView != null) {
                                                id = ResourceIds.news_title;
                                                TextView titleTextView = ViewBindings.findChildViewById(view, id);
                                                if (titleTextView != null) {
                                                    id = ResourceIds.time;
                                                    TextView timeTextView = ViewBindings.findChildViewById(view, id);
                                                    if (timeTextView != null) {
                                                        id = ResourceIds.tv_more_img;
                                                        AppCompatTextView moreTextView = ViewBindings.findChildViewById(view, id);
                                                        if (moreTextView != null) {
                                                            id = ResourceIds.view_big;
                                                            ConstraintLayout viewBig = ViewBindings.findChildViewById(view, id);
                                                            if (viewBig != null) {
                                                                id = ResourceIds.view_quote_news;
                                                                QuoteNewsView quoteNewsViewView = ViewBindings.findChildViewById(view, id);
                                                                if (quoteNewsViewView != null) {
                                                                    id = ResourceIds.view_quote_video;
                                                                    QuoteVideoView quoteVideoViewView = ViewBindings.findChildViewById(view, id);
                                                                    if (quoteVideoViewView != null) {
                                                                        // Reached only when all sixteen lookups succeed; the
                                                                        // cast assumes the layout's root element is a
                                                                        // ConstraintLayout, and any other root type would
                                                                        // throw ClassCastException here.
                                                                        return new NormalPostItemBinding(
                                                                                (ConstraintLayout) view, cardView,
                                                                                cityNameView, quoteLayoutView,
                                                                                coverImageView, dotTextView,
                                                                                hotCommentViewView, locationIconView,
                                                                                likeShareViewView, tagListView,
                                                                                titleTextView, timeTextView,
                                                                                moreTextView, quoteNewsViewView,
                                                                                quoteVideoViewView);
                                                                    }
                                                                }
                                                            }

                                                        }
                                                    }}
                                            }
                                        }
                                    }
                                }}
                        }
                    }
                }
            }
        }
        // Reached after the first failed lookup; getResourceName turns the numeric id into its
        // full resource name, which goes into the NullPointerException message so the missing view
        // can be found in the layout.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The standard three-argument form: inflates into parent's layout params, attaching when asked. */
    @androidx.annotation.NonNull
    public static NormalPostItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Delegates to the two-argument inflate, so parent again supplies only layout parameters
        // during inflation and a missing view throws the same NullPointerException.
        NormalPostItemBinding binding = inflate(inflater, parent);
        // Attaching needs a non-null parent; with attachToParent true and a null parent,
        // parent.addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
