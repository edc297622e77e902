/*
 * Binds a post row that may quote news or video: inflate loads the row layout, and bind finds nine
 * child views by id in a fixed order, throwing a NullPointerException that names the first id not
 * found. Most views are stored under two field names, one generic and one matching its layout id,
 * so code using either set of names reaches the same objects; avatarView, textView3 and view have
 * one name each.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrenia.android.localnews.R;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrenia.android.localnews.widget.AvatarView;
import com.telrenia.android.localnews.widget.CoverImageView;
import com.telrenia.android.localnews.widget.post.QuoteNewsView;
import com.telrenia.android.localnews.widget.post.QuoteVideoView;


public final class QuotePostBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final ConstraintLayout imageLayout;

  @NonNull
  public final CoverImageView layoutMedia;

  @NonNull
  public final QuoteNewsView quoteNewsView;

  @NonNull
  public final QuoteVideoView quoteVideoView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final View view;

  /** The same views under the names the post row's holder reads (PostViewHolder, NewsDetailAdapter). */
  @NonNull
  public final TextView sourceName;

  @NonNull
  public final TextView newsContent;

  @NonNull
  public final ConstraintLayout clQuote;

  @NonNull
  public final CoverImageView coverContent;

  @NonNull
  public final QuoteNewsView viewQuoteNews;

  @NonNull
  public final QuoteVideoView viewQuoteVideo;

  /**
   * Parameters use the generic names; bind passes cl_quote as imageLayout, cover_content as
   * layoutMedia, source_name, news_content and tv_time as textView1 to textView3, and line as
   * view.
   */
  public QuotePostBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatarView,
      @NonNull ConstraintLayout imageLayout, @NonNull CoverImageView layoutMedia,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull View view, @NonNull QuoteNewsView quoteNewsView,
      @NonNull QuoteVideoView quoteVideoView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.imageLayout = imageLayout;
    this.layoutMedia = layoutMedia;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.view = view;
    this.quoteNewsView = quoteNewsView;
    this.quoteVideoView = quoteVideoView;
    // Aliases take the same parameters as the generic fields, so clQuote is imageLayout,
    // coverContent is layoutMedia and so on; a change made through one name is seen through the
    // other.
    this.sourceName = textView1;
    this.newsContent = textView2;
    this.clQuote = imageLayout;
    this.coverContent = layoutMedia;
    this.viewQuoteNews = quoteNewsView;
    this.viewQuoteVideo = quoteVideoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuotePostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the root takes parent's layout params; the addView below needs a
    // non-null parent when attachToParent is true, and it runs before bind.
    View root = inflater.inflate(R.layout.item_post_discuss_paragraph_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Views of item_post_discuss_paragraph_content: text 1-3 are the source name, the content and the time. */
  @NonNull
  public static QuotePostBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; after a break it is the missing one, e.g. tv_time when
    // source_name and news_content were found but the time view was not.
    int id;
    missingId: {
      id = R.id.avatar_view;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) break missingId;
      id = R.id.cl_quote;
      ConstraintLayout clQuote = ViewBindings.findChildViewById(rootView, id);
      if (clQuote == null) break missingId;
      id = R.id.cover_content;
      CoverImageView coverContent = ViewBindings.findChildViewById(rootView, id);
      if (coverContent == null) break missingId;
      id = R.id.source_name;
      TextView sourceName = ViewBindings.findChildViewById(rootView, id);
      if (sourceName == null) break missingId;
      id = R.id.news_content;
      TextView newsContent = ViewBindings.findChildViewById(rootView, id);
      if (newsContent == null) break missingId;
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) break missingId;
      // The divider is looked up as a plain View, so a view of any type carrying that id passes
      // the check.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) break missingId;
      id = R.id.view_quote_news;
      QuoteNewsView viewQuoteNews = ViewBindings.findChildViewById(rootView, id);
      if (viewQuoteNews == null) break missingId;
      id = R.id.view_quote_video;
      QuoteVideoView viewQuoteVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewQuoteVideo == null) break missingId;
      // Casting the root throws ClassCastException when it is not a ConstraintLayout, and only
      // after all nine lookups succeeded.
      return new QuotePostBinding((ConstraintLayout) rootView, avatarView, clQuote, coverContent,
          sourceName, newsContent, tvTime, line, viewQuoteNews, viewQuoteVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here at bind time, with its full resource name, rather than on first
    // use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
