/*
 * Binds layout item_task_ranking_list_top: three numbered slots, each made of an avatar, a nested
 * CardValueBinding, a LinearLayout and name, location and count text views, all under a
 * ConstraintLayout root. inflate creates the tree, and bind looks up the eighteen child ids
 * grouped by kind, not by slot. Each card view is wrapped in its own binding as soon as it is
 * found. The first id not found is named in a NullPointerException, and the ids after it are not
 * searched.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrenia.android.localnews.R;

/** Binding of layout item_task_ranking_list_top: one field per view with an id. */
public final class ItemRankingTopBinding implements ViewBinding {
  /**
   * Private, and returned through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Found under id av_1. The suffixes 1, 2 and 3 match between each field and its id across all
   * six kinds of view.
   */
  @NonNull
  public final com.telrenia.android.localnews.widget.AvatarView avatar1;

  @NonNull
  public final com.telrenia.android.localnews.widget.AvatarView avatar2;

  @NonNull
  public final com.telrenia.android.localnews.widget.AvatarView avatar3;

  /**
   * Holds a nested binding built from the view under layout_amazon_1, not the view itself. Its own
   * views are reached through this object.
   */
  @NonNull
  public final CardValueBinding layoutAmazon1;

  @NonNull
  public final CardValueBinding layoutAmazon2;

  @NonNull
  public final CardValueBinding layoutAmazon3;

  @NonNull
  public final android.widget.LinearLayout ll1;

  @NonNull
  public final android.widget.LinearLayout ll2;

  @NonNull
  public final android.widget.LinearLayout ll3;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCount1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCount2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCount3;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvLocation1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvLocation2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvLocation3;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvName1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvName2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvName3;

  /**
   * The nineteen parameters must keep the order used at the end of bind. Many neighbours share a
   * type, so a swap would still compile and would mix up slots.
   */
  public ItemRankingTopBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.telrenia.android.localnews.widget.AvatarView avatar1, @NonNull com.telrenia.android.localnews.widget.AvatarView avatar2, @NonNull com.telrenia.android.localnews.widget.AvatarView avatar3, @NonNull CardValueBinding layoutAmazon1, @NonNull CardValueBinding layoutAmazon2, @NonNull CardValueBinding layoutAmazon3, @NonNull android.widget.LinearLayout ll1, @NonNull android.widget.LinearLayout ll2, @NonNull android.widget.LinearLayout ll3, @NonNull androidx.appcompat.widget.AppCompatTextView tvCount1, @NonNull androidx.appcompat.widget.AppCompatTextView tvCount2, @NonNull androidx.appcompat.widget.AppCompatTextView tvCount3, @NonNull androidx.appcompat.widget.AppCompatTextView tvLocation1, @NonNull androidx.appcompat.widget.AppCompatTextView tvLocation2, @NonNull androidx.appcompat.widget.AppCompatTextView tvLocation3, @NonNull androidx.appcompat.widget.AppCompatTextView tvName1, @NonNull androidx.appcompat.widget.AppCompatTextView tvName2, @NonNull androidx.appcompat.widget.AppCompatTextView tvName3) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.layoutAmazon1 = layoutAmazon1;
    this.layoutAmazon2 = layoutAmazon2;
    this.layoutAmazon3 = layoutAmazon3;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.tvCount1 = tvCount1;
    this.tvCount2 = tvCount2;
    this.tvCount3 = tvCount3;
    this.tvLocation1 = tvLocation1;
    this.tvLocation2 = tvLocation2;
    this.tvLocation3 = tvLocation3;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankingTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankingTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root, which bind needs. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_task_ranking_list_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankingTopBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is av_1 to av_3, layout_amazon_1 to 3, ll_1 to 3, tv_count_1 to 3,
    // tv_location_1 to 3, then tv_name_1 to 3. Example: if tv_count_2 and tv_name_3 are both
    // missing, the block breaks at tv_count_2 with id set to R.id.tv_count_2, so only that name is
    // reported.
    missingId: {
      id = R.id.av_1;
      // The view must be an AvatarView, or the implicit cast on assignment throws
      // ClassCastException.
      com.telrenia.android.localnews.widget.AvatarView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }
      id = R.id.av_2;
      com.telrenia.android.localnews.widget.AvatarView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }
      id = R.id.av_3;
      com.telrenia.android.localnews.widget.AvatarView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }
      id = R.id.layout_amazon_1;
      // Held as a plain View, so any view type under this id passes this check. What the card
      // needs inside it is left to CardValueBinding.bind.
      View layoutAmazon1_ = ViewBindings.findChildViewById(rootView, id);
      if (layoutAmazon1_ == null) {
        break missingId;
      }
      // The nested bind runs right after its view is found and before layout_amazon_2 is searched.
      // Anything it throws leaves this method directly, without the message built below.
      CardValueBinding layoutAmazon1 = CardValueBinding.bind(layoutAmazon1_);
      id = R.id.layout_amazon_2;
      View layoutAmazon2_ = ViewBindings.findChildViewById(rootView, id);
      if (layoutAmazon2_ == null) {
        break missingId;
      }
      CardValueBinding layoutAmazon2 = CardValueBinding.bind(layoutAmazon2_);
      id = R.id.layout_amazon_3;
      View layoutAmazon3_ = ViewBindings.findChildViewById(rootView, id);
      if (layoutAmazon3_ == null) {
        break missingId;
      }
      CardValueBinding layoutAmazon3 = CardValueBinding.bind(layoutAmazon3_);
      id = R.id.ll_1;
      // From here on, only plain lookups remain. A null still jumps to the error path with id
      // naming the view that failed.
      android.widget.LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }
      id = R.id.ll_2;
      android.widget.LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }
      id = R.id.ll_3;
      android.widget.LinearLayout ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }
      id = R.id.tv_count_1;
      androidx.appcompat.widget.AppCompatTextView tvCount1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCount1 == null) {
        break missingId;
      }
      id = R.id.tv_count_2;
      androidx.appcompat.widget.AppCompatTextView tvCount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCount2 == null) {
        break missingId;
      }
      id = R.id.tv_count_3;
      androidx.appcompat.widget.AppCompatTextView tvCount3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCount3 == null) {
        break missingId;
      }
      id = R.id.tv_location_1;
      androidx.appcompat.widget.AppCompatTextView tvLocation1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation1 == null) {
        break missingId;
      }
      id = R.id.tv_location_2;
      androidx.appcompat.widget.AppCompatTextView tvLocation2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation2 == null) {
        break missingId;
      }
      id = R.id.tv_location_3;
      androidx.appcompat.widget.AppCompatTextView tvLocation3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation3 == null) {
        break missingId;
      }
      id = R.id.tv_name_1;
      androidx.appcompat.widget.AppCompatTextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }
      id = R.id.tv_name_2;
      androidx.appcompat.widget.AppCompatTextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }
      id = R.id.tv_name_3;
      androidx.appcompat.widget.AppCompatTextView tvName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvName3 == null) {
        break missingId;
      }
      // All eighteen lookups and three nested bindings have succeeded at this point. The cast
      // still throws ClassCastException if the top view is not a ConstraintLayout.
      return new ItemRankingTopBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, avatar1, avatar2, avatar3, layoutAmazon1, layoutAmazon2, layoutAmazon3, ll1, ll2, ll3, tvCount1, tvCount2, tvCount3, tvLocation1, tvLocation2, tvLocation3, tvName1, tvName2, tvName3);
    }
    // id still holds the last id tried, which is the missing one, and getResourceName gives its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
