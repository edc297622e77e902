/*
 * Binds the three menu rows menu_delete, menu_share and rate_layout under a ConstraintLayout root.
 * Each row is reachable by position (first, second, third) and by its layout name, and the
 * constructor points both names at the same view. inflate feeds bind, which checks the ids in that
 * order and throws naming the first one missing.
 */
package app.ui.binding;

import com.telrenia.android.localnews.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class FourLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout first;

  @NonNull
  public final ConstraintLayout second;

  @NonNull
  public final ConstraintLayout third;

  /** The same view as first, under the name its dialog uses. */
  @NonNull
  public final ConstraintLayout menuDelete;

  /** The same view as second, under the name its dialog uses. */
  @NonNull
  public final ConstraintLayout menuShare;

  /** The same view as third, under the name its dialog uses. */
  @NonNull
  public final ConstraintLayout rateLayout;

  /**
   * Only the positional fields are parameters; the three named fields are copied from them, so
   * even a binding built directly gets matching pairs.
   */
  public FourLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout first, @NonNull ConstraintLayout second,
      @NonNull ConstraintLayout third) {
    this.rootView = rootView;
    this.first = first;
    this.second = second;
    this.third = third;
    this.menuDelete = this.first;
    this.menuShare = this.second;
    this.rateLayout = this.third;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }


    /** Inflates dialog_favor_news_menu. */
    @NonNull
    public static FourLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the returned view starts unattached and the caller must add
        // it.
        return bind(inflater.inflate(R.layout.dialog_favor_news_menu, null, false));
    }

    @NonNull
    public static FourLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so a break leaves it on the missing id. Example: if
        // menu_delete and menu_share exist but rate_layout does not, the exception names
        // rate_layout.
        missingId: {
            id = R.id.menu_delete;
            ConstraintLayout v0 = ViewBindings.findChildViewById(rootView, id);
            if (v0 == null) {
                break missingId;
            }
            id = R.id.menu_share;
            ConstraintLayout v1 = ViewBindings.findChildViewById(rootView, id);
            if (v1 == null) {
                break missingId;
            }
            id = R.id.rate_layout;
            ConstraintLayout v2 = ViewBindings.findChildViewById(rootView, id);
            if (v2 == null) {
                break missingId;
            }
            // v0, v1 and v2 fill first, second and third, which the constructor then copies into
            // menuDelete, menuShare and rateLayout.
            return new FourLayoutBinding((ConstraintLayout) rootView, v0, v1, v2);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
