/*
 * Holds a table of named int values with no logic; callers pick a value by reading the field with
 * the matching name. Every field is public static but not final, so any code can reassign one at
 * runtime and every later reader gets the new value. The numbers are not a continuous run and are
 * not all in declaration order. Code must therefore read the field it needs rather than compute
 * one value from another or from a field's position in the list.
 */
package app.resource;

public final class StyleIds
{
  public static int BottomSheetDialog = 2131951919;
  
  public static int ChipTabLayout = 2131951928;
  
  public static int CircleStyle = 2131951929;
  
  public static int CommentAvatar = 2131951930;
  
  public static int CommentAvatarSmall = 2131951931;
  
  public static int CommonBtn = 2131951932;
  
  public static int CommonBtnBase = 2131951933;
  
  public static int CommonBtnGradient30 = 2131951934;
  
  public static int CommonBtnSmall = 2131951935;
  
  /**
   * The value jumps here from 2131951935 to 2131951940, and similar gaps recur later (2131951943
   * to 2131951980, 2131952072 to 2131952090). Adding an offset to a neighbour's value gives the
   * wrong number.
   */
  public static int Election_Day = 2131951940;
  
  public static int Election_Day_Style = 2131951941;
  
  public static int Election_Month = 2131951942;
  
  public static int Election_Month_Style = 2131951943;
  
  public static int FullTheme = 2131951980;
  
  public static int HotCommentAvatar = 2131951981;
  
  public static int LeftRadiuStyle = 2131951983;
  
  public static int ListMediaImageStyle = 2131951984;
  
  public static int ListMediaImageView = 2131951985;
  
  public static int MediaImageStyle = 2131952006;
  
  public static int MediaImageView = 2131952007;
  
  public static int MineCustomTabMinText = 2131952008;
  
  public static int MineCustomTabText = 2131952009;
  
  public static int NewsBottomNavigationView = 2131952010;
  
  public static int NewsBottomNavigationView_TextAppearance = 2131952011;
  
  public static int NewsImageView = 2131952012;
  
  public static int NewsStyle1ImageView = 2131952013;
  
  public static int NewsStyle1ImageViewTop = 2131952014;
  
  public static int News_Font_Style = 2131952015;
  
  public static int Rounded12ImageView = 2131952066;
  
  public static int Rounded2ImageView = 2131952067;
  
  public static int Rounded4ImageView = 2131952068;
  
  public static int Rounded6ImageView = 2131952069;
  
  public static int Rounded6ImageViewStore = 2131952070;
  
  public static int Rounded8ImageView = 2131952071;
  
  public static int Rounded9ImageView = 2131952072;
  
  public static int SafeTabText = 2131952090;
  
  public static int SplashStyle = 2131952167;
  
  public static int Theme_NoActionBar = 2131952437;
  
  public static int ToggleButtonBase = 2131952553;
  
  public static int ToggleButtonLeft = 2131952554;
  
  public static int ToggleButtonLeftShape = 2131952555;
  
  public static int ToggleButtonRight = 2131952556;
  
  public static int ToggleButtonRightShape = 2131952557;
  
  public static int TranslucentActivityStyle = 2131952558;
  
  public static int VideoAll10 = 2131952561;
  
  public static int VideoBottom10 = 2131952562;
  
  public static int VideoMediaStyle = 2131952563;
  
  public static int c4_line = 2131952978;
  
  public static int permission_card = 2131952995;
  
  public static int popwin_anim_style = 2131952996;
  
  public static int revoke = 2131952997;
  
  public static int switch_vip = 2131953000;
  
  /**
   * These last three are declared after switch_vip but hold 2131952975 to 2131952977, below
   * c4_line's 2131952978, so declaration order is not numeric order.
   */
  public static int bottomSheetStyleWrapper = 2131952975;
  
  public static int c3_line = 2131952976;
  
  public static int c3_line_full = 2131952977;
}
