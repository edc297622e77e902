/*
 * Holds a ReadingMasterStatusView root and a second ReadingMasterStatusView field, leftStatus,
 * both stored as given; getRoot returns only the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.telrenia.android.localnews.widget.reading.ReadingMasterStatusView;

import androidx.viewbinding.ViewBinding;

public final class ReadingStatusBinding implements ViewBinding {
  @NonNull
  public final ReadingMasterStatusView rootView;

  @NonNull
  public final ReadingMasterStatusView leftStatus;

  public ReadingStatusBinding(@NonNull ReadingMasterStatusView rootView,
      @NonNull ReadingMasterStatusView leftStatus) {
    this.rootView = rootView;
    this.leftStatus = leftStatus;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
