/*
 * Holds the views of the offline download settings screen so callers reach them as typed fields
 * instead of by id lookups. It has no inflate or bind step: a caller looks up each view itself and
 * passes all ten to the constructor, and the instance then hands them back. The root stays private
 * and is reached only through getRoot.
 */
package databinding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout activity_offline_setting (the offline download settings), built by
 * OfflineSettingActivity from the views it looks up.
 */
public final class OfflineSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat btnDownload;

  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final SwitchCompat swRead;

  @NonNull
  public final SwitchCompat swWifi;

  @NonNull
  public final LinearLayoutCompat viewBottom;

  /**
   * Each argument is stored as given. The NonNull marks are only annotations, so nothing here
   * checks them, and a null passed in would show up only when that field is used.
   */
  public OfflineSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat btnDownload, @NonNull View line, @NonNull View line1,
      @NonNull View line2, @NonNull View line3, @NonNull RadioGroup radioGroup,
      @NonNull SwitchCompat swRead, @NonNull SwitchCompat swWifi,
      @NonNull LinearLayoutCompat viewBottom) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.line = line;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.radioGroup = radioGroup;
    this.swRead = swRead;
    this.swWifi = swWifi;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
