/*
 * Holds typed references to the views of the activity_history_task_ranking_list layout, including
 * a row for the current user and a nested CardValueBinding built from the card_amazon view.
 * inflate builds the tree unattached, attaches it by hand when asked and passes it to bind. bind
 * looks up thirteen ids in a fixed order, stops at the first missing one and throws naming it.
 * Once all are found it binds card_amazon's view as a CardValueBinding and builds this binding;
 * the mapping from ids to differently named fields lives only in bind.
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

/** Binding of layout activity_history_task_ranking_list: one field per view with an id. */
public final class HistoryBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.LinearLayout llSelectHistory;

  @NonNull
  public final android.widget.TextView tvSelectActivityName;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView arrow;

  @NonNull
  public final android.widget.TextView tvActivityTip;

  @NonNull
  public final androidx.core.widget.NestedScrollView nsv;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listView;

  @NonNull
  public final android.widget.LinearLayout llMe;

  /** The "me" row inside ll_me (tv_me_rank, av_me, tv_me_name, tv_me_location, tv_me_count, card_amazon). */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView rankText;

  @NonNull
  public final com.telrenia.android.localnews.widget.AvatarView avatar;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView nickname;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView city;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView readCount;

  /**
   * Not a view but a binding, built by CardValueBinding.bind from the view found at card_amazon.
   */
  @NonNull
  public final CardValueBinding awardCard;

  public HistoryBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.LinearLayout llSelectHistory, @NonNull android.widget.TextView tvSelectActivityName, @NonNull androidx.appcompat.widget.AppCompatImageView arrow, @NonNull android.widget.TextView tvActivityTip, @NonNull androidx.core.widget.NestedScrollView nsv, @NonNull androidx.recyclerview.widget.RecyclerView listView, @NonNull android.widget.LinearLayout llMe, @NonNull androidx.appcompat.widget.AppCompatTextView rankText, @NonNull com.telrenia.android.localnews.widget.AvatarView avatar, @NonNull androidx.appcompat.widget.AppCompatTextView nickname, @NonNull androidx.appcompat.widget.AppCompatTextView city, @NonNull androidx.appcompat.widget.AppCompatTextView readCount, @NonNull CardValueBinding awardCard) {
    this.rootView = rootView;
    this.llSelectHistory = llSelectHistory;
    this.tvSelectActivityName = tvSelectActivityName;
    this.arrow = arrow;
    this.tvActivityTip = tvActivityTip;
    this.nsv = nsv;
    this.listView = listView;
    this.llMe = llMe;
    this.rankText = rankText;
    this.avatar = avatar;
    this.nickname = nickname;
    this.city = city;
    this.readCount = readCount;
    this.awardCard = awardCard;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no layout params to give the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params; attaching happens
    // in the next step, and with attachToParent true a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_history_task_ranking_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it holds the id of the lookup
    // that failed.
    int id;
    missingId: {
      // The first missing id in this order is the one reported; later ids are not checked after a
      // miss.
      id = R.id.ll_select_history;
      android.widget.LinearLayout llSelectHistory = ViewBindings.findChildViewById(rootView, id);
      if (llSelectHistory == null) {
        break missingId;
      }
      id = R.id.tv_select_activity_name;
      android.widget.TextView tvSelectActivityName = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectActivityName == null) {
        break missingId;
      }
      id = R.id.arrow;
      androidx.appcompat.widget.AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }
      id = R.id.tv_activity_tip;
      android.widget.TextView tvActivityTip = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityTip == null) {
        break missingId;
      }
      id = R.id.nsv;
      androidx.core.widget.NestedScrollView nsv = ViewBindings.findChildViewById(rootView, id);
      if (nsv == null) {
        break missingId;
      }
      id = R.id.list_view;
      androidx.recyclerview.widget.RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }
      id = R.id.ll_me;
      android.widget.LinearLayout llMe = ViewBindings.findChildViewById(rootView, id);
      if (llMe == null) {
        break missingId;
      }
      // These lookups start from rootView, not from llMe, so the ids only need to be present
      // somewhere under the root.
      id = R.id.tv_me_rank;
      androidx.appcompat.widget.AppCompatTextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }
      id = R.id.av_me;
      com.telrenia.android.localnews.widget.AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.tv_me_name;
      androidx.appcompat.widget.AppCompatTextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }
      id = R.id.tv_me_location;
      androidx.appcompat.widget.AppCompatTextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }
      id = R.id.tv_me_count;
      androidx.appcompat.widget.AppCompatTextView readCount = ViewBindings.findChildViewById(rootView, id);
      if (readCount == null) {
        break missingId;
      }
      id = R.id.card_amazon;
      // Found as a plain View because only CardValueBinding needs more than that; the trailing
      // underscore keeps the name awardCard free for the binding built from it.
      android.view.View awardCard_ = ViewBindings.findChildViewById(rootView, id);
      if (awardCard_ == null) {
        break missingId;
      }
      // Runs only after all thirteen lookups succeed; any exception CardValueBinding.bind throws
      // passes straight to the caller instead of going through the missing-id message below.
      CardValueBinding awardCard = CardValueBinding.bind(awardCard_);
      // A root that is not a ConstraintLayout throws ClassCastException at this cast, after every
      // lookup has already succeeded.
      return new HistoryBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, llSelectHistory, tvSelectActivityName, arrow, tvActivityTip, nsv, listView, llMe, rankText, avatar, nickname, city, readCount, awardCard);
    }
    // Example: if av_me is absent, id still holds R.id.av_me, so the message ends with that id's
    // full resource name, and tv_me_name, tv_me_location, tv_me_count and card_amazon are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
