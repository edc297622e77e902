/*
 * Inflates item_operable_tag, whose top view is a MaterialCardView, and keeps the follow action
 * layout, the follow icon, a line and the tag name. Lookups run in a fixed order, and the first id
 * not found stops the search and is named in the thrown NullPointerException. There is no attach
 * option, so the row is never added to parent here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.internal.ViewFinder;

import app.resource.LayoutRes;
import resource.ResourceIds;
import androidx.viewbinding.ViewBinding;

public final class OperableTagBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final LinearLayout followAction;

  /**
   * Same object as rootView, because inflate passes the root itself for this parameter.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tagName;

  public OperableTagBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout followAction, @NonNull MaterialCardView cardView,
      @NonNull AppCompatImageView icon, @NonNull View line, @NonNull TextView tagName) {
    this.rootView = rootView;
    this.followAction = followAction;
    this.cardView = cardView;
    this.icon = icon;
    this.line = line;
    this.tagName = tagName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static OperableTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Parent only supplies LayoutParams; attach is false, so root stays the inflated card.
    View root = inflater.inflate(LayoutRes.item_operable_tag, parent, false);
    int id;
    // If action_follow is absent the message names action_follow; if it is present but line is
    // absent, it names line, because id is reassigned before each lookup.
    missingId: {
      id = ResourceIds.action_follow;
      LinearLayout followAction = (LinearLayout) ViewFinder.findChild(id, root);
      if (followAction == null) {
        break missingId;
      }

      // No lookup: the card is the root itself, cast before the remaining lookups, so a root of
      // another type throws ClassCastException before icon_follow is searched.
      MaterialCardView cardView = (MaterialCardView) root;

      id = ResourceIds.icon_follow;
      AppCompatImageView icon = (AppCompatImageView) ViewFinder.findChild(id, root);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.line;
      View line = ViewFinder.findChild(id, root);
      if (line == null) {
        break missingId;
      }

      id = ResourceIds.tag_name;
      TextView tagName = (TextView) ViewFinder.findChild(id, root);
      if (tagName == null) {
        break missingId;
      }

      return new OperableTagBinding((MaterialCardView) root, followAction, cardView, icon, line,
          tagName);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
