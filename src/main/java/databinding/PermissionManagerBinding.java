/*
 * Gives typed access to the eight permission rows of the permission manager screen and to its
 * scrolling root. inflate turns the layout into views and passes the root to bind. bind finds each
 * row by id below that root and builds the binding only when all eight are present. The
 * constructor only stores what bind found, and getRoot returns the scroll view itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrenia.android.localnews.R;

/** Binding of layout activity_permission_manager: one field per view with an id. */
public final class PermissionManagerBinding implements ViewBinding {
  @NonNull
  private final androidx.core.widget.NestedScrollView rootView;

  @NonNull
  public final com.telrenia.android.localnews.widget.PermissionMenuItemView permissionNotification;

  @NonNull
  public final com.telrenia.android.localnews.widget.PermissionMenuItemView permissionLocation;

  @NonNull
  public final com.telrenia.android.localnews.widget.PermissionMenuItemView permissionAutoStart;

  @NonNull
  public final com.telrenia.android.localnews.widget.PermissionMenuItemView permissionAlbums;

  @NonNull
  public final com.telrenia.android.localnews.widget.PermissionMenuItemView permissionFullScreenNotice;

  @NonNull
  public final com.telrenia.android.localnews.widget.PermissionMenuItemView permissionAlarm;

  @NonNull
  public final com.telrenia.android.localnews.widget.PermissionMenuItemView permissionFullScreen;

  @NonNull
  public final com.telrenia.android.localnews.widget.PermissionMenuItemView permissionCalendar;

  public PermissionManagerBinding(@NonNull androidx.core.widget.NestedScrollView rootView, @NonNull com.telrenia.android.localnews.widget.PermissionMenuItemView permissionNotification, @NonNull com.telrenia.android.localnews.widget.PermissionMenuItemView permissionLocation, @NonNull com.telrenia.android.localnews.widget.PermissionMenuItemView permissionAutoStart, @NonNull com.telrenia.android.localnews.widget.PermissionMenuItemView permissionAlbums, @NonNull com.telrenia.android.localnews.widget.PermissionMenuItemView permissionFullScreenNotice, @NonNull com.telrenia.android.localnews.widget.PermissionMenuItemView permissionAlarm, @NonNull com.telrenia.android.localnews.widget.PermissionMenuItemView permissionFullScreen, @NonNull com.telrenia.android.localnews.widget.PermissionMenuItemView permissionCalendar) {
    this.rootView = rootView;
    this.permissionNotification = permissionNotification;
    this.permissionLocation = permissionLocation;
    this.permissionAutoStart = permissionAutoStart;
    this.permissionAlbums = permissionAlbums;
    this.permissionFullScreenNotice = permissionFullScreenNotice;
    this.permissionAlarm = permissionAlarm;
    this.permissionFullScreen = permissionFullScreen;
    this.permissionCalendar = permissionCalendar;
  }

  @Override
  @NonNull
  public androidx.core.widget.NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static PermissionManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards, so the view kept is always the
    // layout's own root and not the parent. When attachToParent is true, parent must be non-null
    // or addView fails.
    View root = inflater.inflate(R.layout.activity_permission_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding always goes through bind, so an inflated layout that lacks any row fails here the
    // same way as a view passed in directly.
    return bind(root);
  }

  @NonNull
  public static PermissionManagerBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that when a lookup fails it still names the view that was
    // missing.
    int id;
    // Each find searches the descendants of rootView, and the first null breaks out of this
    // labeled block and skips the rest. For example, if permission_location is absent, the
    // notification row is found, id is left at permission_location, and the exception names that
    // id.
    missingId: {
      id = R.id.permission_notification;
      com.telrenia.android.localnews.widget.PermissionMenuItemView permissionNotification = ViewBindings.findChildViewById(rootView, id);
      if (permissionNotification == null) {
        break missingId;
      }
      id = R.id.permission_location;
      com.telrenia.android.localnews.widget.PermissionMenuItemView permissionLocation = ViewBindings.findChildViewById(rootView, id);
      if (permissionLocation == null) {
        break missingId;
      }
      id = R.id.permission_auto_start;
      com.telrenia.android.localnews.widget.PermissionMenuItemView permissionAutoStart = ViewBindings.findChildViewById(rootView, id);
      if (permissionAutoStart == null) {
        break missingId;
      }
      id = R.id.permission_albums;
      com.telrenia.android.localnews.widget.PermissionMenuItemView permissionAlbums = ViewBindings.findChildViewById(rootView, id);
      if (permissionAlbums == null) {
        break missingId;
      }
      id = R.id.permission_full_screen_notice;
      com.telrenia.android.localnews.widget.PermissionMenuItemView permissionFullScreenNotice = ViewBindings.findChildViewById(rootView, id);
      if (permissionFullScreenNotice == null) {
        break missingId;
      }
      id = R.id.permission_alarm;
      com.telrenia.android.localnews.widget.PermissionMenuItemView permissionAlarm = ViewBindings.findChildViewById(rootView, id);
      if (permissionAlarm == null) {
        break missingId;
      }
      id = R.id.permission_full_screen;
      com.telrenia.android.localnews.widget.PermissionMenuItemView permissionFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (permissionFullScreen == null) {
        break missingId;
      }
      id = R.id.permission_calendar;
      com.telrenia.android.localnews.widget.PermissionMenuItemView permissionCalendar = ViewBindings.findChildViewById(rootView, id);
      if (permissionCalendar == null) {
        break missingId;
      }
      // rootView must be the scroll view itself, since the cast fails with ClassCastException for
      // any other root type.
      return new PermissionManagerBinding((androidx.core.widget.NestedScrollView) rootView, permissionNotification, permissionLocation, permissionAutoStart, permissionAlbums, permissionFullScreenNotice, permissionAlarm, permissionFullScreen, permissionCalendar);
    }
    // getResourceName gives the full package:type/entry name of the missing id, which goes into
    // the NullPointerException message. An id with no resource behind it would make this call
    // throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
