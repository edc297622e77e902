/*
 * Holds a score header's root LinearLayout, four team and score text views and a middle divider as
 * final fields; getRoot returns the linear layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;


public final class TextHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View dividerView;

  /** The same views under the names their readers use (the layout ids). */
  @NonNull
  public final TextView tvTeamOne;

  @NonNull
  public final TextView tvTeamOneScore;

  @NonNull
  public final TextView tvTeamTwo;

  @NonNull
  public final TextView tvTeamTwoScore;

  @NonNull
  public final View viewMiddle;

  /**
   * textView1 to textView4 land in tvTeamOne, tvTeamOneScore, tvTeamTwo and tvTeamTwoScore, so the
   * caller passes them name, score, name, score.
   */
  public TextHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.tvTeamOne = textView1;
    this.tvTeamOneScore = textView2;
    this.tvTeamTwo = textView3;
    this.tvTeamTwoScore = textView4;
    // dividerView and viewMiddle are the same object.
    this.viewMiddle = dividerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
