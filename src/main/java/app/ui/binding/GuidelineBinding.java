/*
 * Stores the views of a panel laid out with ConstraintLayout guidelines: two line views, an inner
 * panel, a start and an end Guideline, a badge, and two text views. getRoot returns the outer
 * ConstraintLayout, not panel, so panel is a part inside what gets attached.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

public final class GuidelineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View topLine;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ConstraintLayout panel;

  /**
   * Guidelines never draw. Moving one, for instance with setGuidelinePercent, shifts every view
   * constrained to it.
   */
  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final View badge;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  public GuidelineBinding(@NonNull ConstraintLayout rootView, @NonNull View topLine,
      @NonNull View bottomLine, @NonNull ConstraintLayout panel, @NonNull Guideline startGuide,
      @NonNull Guideline endGuide, @NonNull View badge, @NonNull TextView title,
      @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.topLine = topLine;
    this.bottomLine = bottomLine;
    this.panel = panel;
    this.startGuide = startGuide;
    this.endGuide = endGuide;
    this.badge = badge;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
