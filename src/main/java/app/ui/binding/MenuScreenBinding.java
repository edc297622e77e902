package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.telrenia.android.localnews.widget.MenuItemView;

import d5.a_2;

/**
 * Holds the sixteen menu entries of a scrolling menu screen. getRoot returns the ScrollView, so
 * attaching it brings every entry with it.
 */
public final class MenuScreenBinding implements a_2 {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final MenuItemView menuItem1;

  @NonNull
  public final MenuItemView menuItem10;

  @NonNull
  public final MenuItemView menuItem11;

  @NonNull
  public final MenuItemView menuItem12;

  @NonNull
  public final MenuItemView menuItem13;

  @NonNull
  public final MenuItemView menuItem14;

  @NonNull
  public final MenuItemView menuItem15;

  @NonNull
  public final MenuItemView menuItem16;

  @NonNull
  public final MenuItemView menuItem2;

  @NonNull
  public final MenuItemView menuItem3;

  @NonNull
  public final MenuItemView menuItem4;

  @NonNull
  public final MenuItemView menuItem5;

  @NonNull
  public final MenuItemView menuItem6;

  @NonNull
  public final MenuItemView menuItem7;

  @NonNull
  public final MenuItemView menuItem8;

  @NonNull
  public final MenuItemView menuItem9;

  /**
   * The parameters run in the text order of their names: 1, then 10 to 16, then 2 to 9. This is
   * not numeric order. All sixteen entries share one type, so a swapped argument still compiles
   * and binds the wrong item.
   */
  public MenuScreenBinding(@NonNull ScrollView rootView, @NonNull MenuItemView menuItem1,
      @NonNull MenuItemView menuItem10, @NonNull MenuItemView menuItem11,
      @NonNull MenuItemView menuItem12, @NonNull MenuItemView menuItem13,
      @NonNull MenuItemView menuItem14, @NonNull MenuItemView menuItem15,
      @NonNull MenuItemView menuItem16, @NonNull MenuItemView menuItem2,
      @NonNull MenuItemView menuItem3, @NonNull MenuItemView menuItem4,
      @NonNull MenuItemView menuItem5, @NonNull MenuItemView menuItem6,
      @NonNull MenuItemView menuItem7, @NonNull MenuItemView menuItem8,
      @NonNull MenuItemView menuItem9) {
    this.rootView = rootView;
    this.menuItem1 = menuItem1;
    this.menuItem10 = menuItem10;
    this.menuItem11 = menuItem11;
    this.menuItem12 = menuItem12;
    this.menuItem13 = menuItem13;
    this.menuItem14 = menuItem14;
    this.menuItem15 = menuItem15;
    this.menuItem16 = menuItem16;
    this.menuItem2 = menuItem2;
    this.menuItem3 = menuItem3;
    this.menuItem4 = menuItem4;
    this.menuItem5 = menuItem5;
    this.menuItem6 = menuItem6;
    this.menuItem7 = menuItem7;
    this.menuItem8 = menuItem8;
    this.menuItem9 = menuItem9;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
