/*
 * Binds item_shorts_video, a ConstraintLayout holding a RecyclerView and a title text. The
 * two-argument inflate does all the work: it inflates against the parent without attaching, finds
 * both children and returns a binding or throws naming the first id missing; the three-argument
 * form calls it and then adds the root to the parent only when asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;


import app.resource.LayoutRes;
import resource.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShortsVideoItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView videoList;

  @NonNull
  public final TextView title;

  public ShortsVideoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView videoList, @NonNull TextView title) {
    this.rootView = rootView;
    this.videoList = videoList;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortsVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // The parent, which may be null, only supplies layout params here; this method never attaches,
    // leaving that to its caller or to the three-argument form.
    View rootView = inflater.inflate(LayoutRes.item_shorts_video, parent, false);
    int id;
    // id holds the last resource tried, so a break names it; if shorts_video is present but title
    // is not, the message names the resource behind ResourceIds.title.
    missingId: {
      id = ResourceIds.shorts_video;
      RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      id = ResourceIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ShortsVideoItemBinding((ConstraintLayout) rootView, videoList, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

    /** The standard three-argument form: inflates into parent's layout params, attaching when asked. */
    @androidx.annotation.NonNull
    public static ShortsVideoItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        ShortsVideoItemBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            // Adding happens only after the lookup succeeds, so a missing view throws before the
            // parent is changed.
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
