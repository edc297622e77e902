/*
 * Builds the settings screen binding: inflate loads the layout and passes its root to bind, which
 * looks up sixteen MenuItemView rows one by one and stores each in a final field. The root field
 * is private and getRoot returns it typed as a ScrollView, so callers get the scroll container
 * without a cast. bind stops at the first row it cannot find and throws a NullPointerException
 * naming that row's id, so a layout that drops or renames any row id fails at bind time, not
 * later.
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

/** Binding of layout activity_app_setting: one field per view with an id. */
public final class MenuScreenBinding implements ViewBinding {
  /**
   * Private, unlike the menu fields; read it through getRoot.
   */
  @NonNull
  private final android.widget.ScrollView rootView;

  /**
   * Each MenuItemView field below is set once in the constructor from bind's lookup of the id with
   * the matching snake_case name, e.g. menuClearCache from R.id.menu_clear_cache.
   */
  @NonNull
  public final com.telrenia.android.localnews.widget.MenuItemView menuLocation;

  @NonNull
  public final com.telrenia.android.localnews.widget.MenuItemView menuPreference;

  @NonNull
  public final com.telrenia.android.localnews.widget.MenuItemView menuBlack;

  @NonNull
  public final com.telrenia.android.localnews.widget.MenuItemView menuTopics;

  @NonNull
  public final com.telrenia.android.localnews.widget.MenuItemView menuFind;

  @NonNull
  public final com.telrenia.android.localnews.widget.MenuItemView menuWidget;

  @NonNull
  public final com.telrenia.android.localnews.widget.MenuItemView menuNotificationSettings;

  @NonNull
  public final com.telrenia.android.localnews.widget.MenuItemView menuLanguage;

  @NonNull
  public final com.telrenia.android.localnews.widget.MenuItemView menuBrowser;

  @NonNull
  public final com.telrenia.android.localnews.widget.MenuItemView menuPrivacySetting;

  @NonNull
  public final com.telrenia.android.localnews.widget.MenuItemView menuDayNight;

  @NonNull
  public final com.telrenia.android.localnews.widget.MenuItemView menuUpdate;

  @NonNull
  public final com.telrenia.android.localnews.widget.MenuItemView menuClearCache;

  @NonNull
  public final com.telrenia.android.localnews.widget.MenuItemView menuAbout;

  @NonNull
  public final com.telrenia.android.localnews.widget.MenuItemView menuContact;

  @NonNull
  public final com.telrenia.android.localnews.widget.MenuItemView menuLogout;

  /**
   * Takes the root and then the sixteen rows in the order bind finds them; all rows share one
   * type, so two swapped arguments compile and put a row under the wrong field name.
   */
  public MenuScreenBinding(@NonNull android.widget.ScrollView rootView, @NonNull com.telrenia.android.localnews.widget.MenuItemView menuLocation, @NonNull com.telrenia.android.localnews.widget.MenuItemView menuPreference, @NonNull com.telrenia.android.localnews.widget.MenuItemView menuBlack, @NonNull com.telrenia.android.localnews.widget.MenuItemView menuTopics, @NonNull com.telrenia.android.localnews.widget.MenuItemView menuFind, @NonNull com.telrenia.android.localnews.widget.MenuItemView menuWidget, @NonNull com.telrenia.android.localnews.widget.MenuItemView menuNotificationSettings, @NonNull com.telrenia.android.localnews.widget.MenuItemView menuLanguage, @NonNull com.telrenia.android.localnews.widget.MenuItemView menuBrowser, @NonNull com.telrenia.android.localnews.widget.MenuItemView menuPrivacySetting, @NonNull com.telrenia.android.localnews.widget.MenuItemView menuDayNight, @NonNull com.telrenia.android.localnews.widget.MenuItemView menuUpdate, @NonNull com.telrenia.android.localnews.widget.MenuItemView menuClearCache, @NonNull com.telrenia.android.localnews.widget.MenuItemView menuAbout, @NonNull com.telrenia.android.localnews.widget.MenuItemView menuContact, @NonNull com.telrenia.android.localnews.widget.MenuItemView menuLogout) {
    this.rootView = rootView;
    this.menuLocation = menuLocation;
    this.menuPreference = menuPreference;
    this.menuBlack = menuBlack;
    this.menuTopics = menuTopics;
    this.menuFind = menuFind;
    this.menuWidget = menuWidget;
    this.menuNotificationSettings = menuNotificationSettings;
    this.menuLanguage = menuLanguage;
    this.menuBrowser = menuBrowser;
    this.menuPrivacySetting = menuPrivacySetting;
    this.menuDayNight = menuDayNight;
    this.menuUpdate = menuUpdate;
    this.menuClearCache = menuClearCache;
    this.menuAbout = menuAbout;
    this.menuContact = menuContact;
    this.menuLogout = menuLogout;
  }

  @Override
  @NonNull
  public android.widget.ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false: the root is inflated without layout params from any
    // parent and is added nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false even when asked to attach, so parent only supplies layout
    // params here; the addView below attaches it and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_app_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if bind throws, the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static MenuScreenBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id of
    // the lookup that returned null.
    int id;
    // Each break missingId jumps past the return to the throw below; only a run where all sixteen
    // lookups succeed reaches the constructor.
    missingId: {
      // Lookups go top to bottom in this order, so with both menu_find and menu_logout missing,
      // the message names menu_find.
      id = R.id.menu_location;
      com.telrenia.android.localnews.widget.MenuItemView menuLocation = ViewBindings.findChildViewById(rootView, id);
      if (menuLocation == null) {
        break missingId;
      }
      id = R.id.menu_preference;
      com.telrenia.android.localnews.widget.MenuItemView menuPreference = ViewBindings.findChildViewById(rootView, id);
      if (menuPreference == null) {
        break missingId;
      }
      id = R.id.menu_black;
      com.telrenia.android.localnews.widget.MenuItemView menuBlack = ViewBindings.findChildViewById(rootView, id);
      if (menuBlack == null) {
        break missingId;
      }
      id = R.id.menu_topics;
      com.telrenia.android.localnews.widget.MenuItemView menuTopics = ViewBindings.findChildViewById(rootView, id);
      if (menuTopics == null) {
        break missingId;
      }
      id = R.id.menu_find;
      com.telrenia.android.localnews.widget.MenuItemView menuFind = ViewBindings.findChildViewById(rootView, id);
      if (menuFind == null) {
        break missingId;
      }
      id = R.id.menu_widget;
      com.telrenia.android.localnews.widget.MenuItemView menuWidget = ViewBindings.findChildViewById(rootView, id);
      if (menuWidget == null) {
        break missingId;
      }
      id = R.id.menu_notification_settings;
      com.telrenia.android.localnews.widget.MenuItemView menuNotificationSettings = ViewBindings.findChildViewById(rootView, id);
      if (menuNotificationSettings == null) {
        break missingId;
      }
      id = R.id.menu_language;
      com.telrenia.android.localnews.widget.MenuItemView menuLanguage = ViewBindings.findChildViewById(rootView, id);
      if (menuLanguage == null) {
        break missingId;
      }
      id = R.id.menu_browser;
      com.telrenia.android.localnews.widget.MenuItemView menuBrowser = ViewBindings.findChildViewById(rootView, id);
      if (menuBrowser == null) {
        break missingId;
      }
      id = R.id.menu_privacy_setting;
      com.telrenia.android.localnews.widget.MenuItemView menuPrivacySetting = ViewBindings.findChildViewById(rootView, id);
      if (menuPrivacySetting == null) {
        break missingId;
      }
      id = R.id.menu_day_night;
      com.telrenia.android.localnews.widget.MenuItemView menuDayNight = ViewBindings.findChildViewById(rootView, id);
      if (menuDayNight == null) {
        break missingId;
      }
      id = R.id.menu_update;
      com.telrenia.android.localnews.widget.MenuItemView menuUpdate = ViewBindings.findChildViewById(rootView, id);
      if (menuUpdate == null) {
        break missingId;
      }
      id = R.id.menu_clear_cache;
      com.telrenia.android.localnews.widget.MenuItemView menuClearCache = ViewBindings.findChildViewById(rootView, id);
      if (menuClearCache == null) {
        break missingId;
      }
      id = R.id.menu_about;
      com.telrenia.android.localnews.widget.MenuItemView menuAbout = ViewBindings.findChildViewById(rootView, id);
      if (menuAbout == null) {
        break missingId;
      }
      id = R.id.menu_contact;
      com.telrenia.android.localnews.widget.MenuItemView menuContact = ViewBindings.findChildViewById(rootView, id);
      if (menuContact == null) {
        break missingId;
      }
      id = R.id.menu_logout;
      com.telrenia.android.localnews.widget.MenuItemView menuLogout = ViewBindings.findChildViewById(rootView, id);
      if (menuLogout == null) {
        break missingId;
      }
      // The root cast throws ClassCastException when the layout's root is not a ScrollView, and
      // only after every row was found.
      return new MenuScreenBinding((android.widget.ScrollView) rootView, menuLocation, menuPreference, menuBlack, menuTopics, menuFind, menuWidget, menuNotificationSettings, menuLanguage, menuBrowser, menuPrivacySetting, menuDayNight, menuUpdate, menuClearCache, menuAbout, menuContact, menuLogout);
    }
    // getResourceName gives the full name in package:type/entry form, which is appended to the
    // fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
