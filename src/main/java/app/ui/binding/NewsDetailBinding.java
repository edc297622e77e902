/*
 * Binds fragment_time_line: a FrameLayout root holding a button, a first-paragraph view, an image,
 * a RecyclerView, a ConsecutiveScrollerLayout, two ViewStubs and a content ConstraintLayout. Both
 * inflate overloads funnel into bind, which looks up every required child from one id array, stops
 * at the first missing one with a NullPointerException naming it, and then casts each found view
 * by its array position into the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.resource.LayoutRes;
import com.telrenia.android.localnews.R;
import resource.ResourceIds;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.google.android.material.button.MaterialButton;
import com.telrenia.android.localnews.widget.news.detail.NewsCommonFirstParagraphView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewsDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton moreButton;

  @NonNull
  public final NewsCommonFirstParagraphView firstParagraph;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ConsecutiveScrollerLayout scroller;

  /**
   * A ViewStub removes itself from the tree when inflated, so after that this field still points
   * at the detached stub, not at the content it inflated.
   */
  @NonNull
  public final ViewStub stubOne;

  @NonNull
  public final ViewStub stubTwo;

  @NonNull
  public final ConstraintLayout contentLayout;

  public NewsDetailBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton moreButton,
      @NonNull NewsCommonFirstParagraphView firstParagraph, @NonNull AppCompatImageView iconImage,
      @NonNull RecyclerView recycler, @NonNull ConsecutiveScrollerLayout scroller,
      @NonNull ViewStub stubOne, @NonNull ViewStub stubTwo,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.moreButton = moreButton;
    this.firstParagraph = firstParagraph;
    this.iconImage = iconImage;
    this.recycler = recycler;
    this.scroller = scroller;
    this.stubOne = stubOne;
    this.stubTwo = stubTwo;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public static NewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  /** The news detail's timeline (NewsTimeLineContentFragment): layout fragment_time_line. */
  @NonNull
  public static NewsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root itself, which bind casts to
    // FrameLayout.
    View root = inflater.inflate(LayoutRes.fragment_time_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The error stub (stub_error) is stubOne and the loading stub (stub_loading) stubTwo; the VIP
   * button (action_vip) is moreButton and the cover (iv_cover) iconImage.
   */
  @NonNull
  public static NewsDetailBinding bind(@NonNull View rootView) {
    // This order is a contract with the casts below: index 0 must be action_vip, 4 the scroller
    // and 7 time_line_content; reordering ids without reordering the casts throws
    // ClassCastException or hands a field the wrong view.
    int[] ids = {ResourceIds.action_vip, ResourceIds.first_view, ResourceIds.iv_cover, ResourceIds.list,
        R.id.scroller, ResourceIds.stub_error, ResourceIds.stub_loading, ResourceIds.time_line_content};
    View[] views = new View[ids.length];
    // Lookups run in array order; for example, if stub_loading is absent, entries 0 through 5 are
    // found first and the message names the resource at index 6.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new NewsDetailBinding((FrameLayout) rootView, (MaterialButton) views[0],
        (NewsCommonFirstParagraphView) views[1], (AppCompatImageView) views[2], (RecyclerView) views[3],
        (ConsecutiveScrollerLayout) views[4], (ViewStub) views[5], (ViewStub) views[6],
        (ConstraintLayout) views[7]);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
