/*
 * Pairs int arrays with int index fields. Each array holds a list of ids, and each field named
 * after an array plus an underscore gives a position in that array. For every array, the matching
 * index fields run from 0 up to its length minus one, so reading Array[Array_name] stays in bounds
 * as long as the two are kept in step. Both the arrays and the indices are public static and not
 * final, so reassigning either at runtime changes every later lookup.
 */
package app.resource;

public final class StyleableIds
{
  /**
   * Fields with no initializer take Java's default int 0, so they name the first entry of their
   * array. BannerAdContainer_banner_position_id is 0 and selects 2130968697, that array's only
   * entry.
   */
  public static int BannerAdContainer_banner_position_id;
  
  /**
   * ExpandableTextView indices run 0 to 5 for its six entries. For example, limitedMaxLines is 3,
   * so ExpandableTextView[3] gives 2130969425.
   */
  public static int ExpandableTextView_expandAction;
  
  public static int ExpandableTextView_expandActionColor = 1;
  
  public static int ExpandableTextView_expandSwitch = 2;
  
  public static int ExpandableTextView_limitedMaxLines = 3;
  
  public static int ExpandableTextView_originalText = 4;
  
  public static int ExpandableTextView_showUnLimit = 5;
  
  public static int InteractionCommentView_interaction_style;
  
  public static int LikeShareView_like_style;
  
  public static int MenuItemView_menu_icon;
  
  public static int MenuItemView_menu_mode = 1;
  
  public static int MenuItemView_menu_name = 2;
  
  public static int MenuItemView_menu_right_text_show = 3;
  
  public static int MenuItemView_menu_under_line = 4;
  
  public static int PermissionMenuItemView_permission_menu_desc;
  
  public static int PermissionMenuItemView_permission_menu_icon = 1;
  
  public static int PermissionMenuItemView_permission_menu_icon_bg = 2;
  
  public static int PermissionMenuItemView_permission_menu_icon_tint = 3;
  
  public static int PermissionMenuItemView_permission_menu_name = 4;
  
  public static int PermissionMenuItemView_permission_menu_open = 5;
  
  public static int ReadingMasterStatusView_reading_from;
  
  public static int ShareItemToImageView_share_image_name;
  
  public static int ShareItemToImageView_share_image_src = 1;
  
  public static int ShareItemToImageView_share_image_tint = 2;
  
  public static int ShareItemView_share_is_show_line;
  
  public static int ShareItemView_share_name = 1;
  
  public static int ShareItemView_share_src = 2;
  
  public static int ShareItemView_share_tint = 3;
  
  /**
   * StandaloneScrollBar uses all twelve positions, from 0 for scrollbarAlwaysShow to 11 for
   * scrollbarTrackDrawable. Appending to the array needs a new index 12, and inserting in the
   * middle shifts every later index by one.
   */
  public static int StandaloneScrollBar_scrollbarAlwaysShow;
  
  public static int StandaloneScrollBar_scrollbarAutoThumbLength = 1;
  
  public static int StandaloneScrollBar_scrollbarDefaultThumbTint = 2;
  
  public static int StandaloneScrollBar_scrollbarDefaultTrackTint = 3;
  
  public static int StandaloneScrollBar_scrollbarDelayBeforeAutoHideDuration = 4;
  
  public static int StandaloneScrollBar_scrollbarDraggable = 5;
  
  public static int StandaloneScrollBar_scrollbarMinThumbLength = 6;
  
  public static int StandaloneScrollBar_scrollbarOrientation = 7;
  
  public static int StandaloneScrollBar_scrollbarThumbDrawable = 8;
  
  public static int StandaloneScrollBar_scrollbarThumbLength = 9;
  
  public static int StandaloneScrollBar_scrollbarThumbLengthByTrackRatio = 10;
  
  public static int StandaloneScrollBar_scrollbarTrackDrawable = 11;
  
  /**
   * TypeFaceFontView runs 0 to 13 to match its fourteen entries, so fontThumbSize at 13 reads the
   * last entry, 2130969211.
   */
  public static int TypeFaceFontView_fontBackground;
  
  public static int TypeFaceFontView_fontFootRuleColor = 1;
  
  public static int TypeFaceFontView_fontFootRuleSize = 2;
  
  public static int TypeFaceFontView_fontLargeImageSize = 3;
  
  public static int TypeFaceFontView_fontProgress = 4;
  
  public static int TypeFaceFontView_fontReduceImageSize = 5;
  
  public static int TypeFaceFontView_fontShowStyle = 6;
  
  public static int TypeFaceFontView_fontSizeNumber = 7;
  
  public static int TypeFaceFontView_fontThumbColor = 8;
  
  public static int TypeFaceFontView_fontThumbEnableColor = 9;
  
  public static int TypeFaceFontView_fontThumbEnableFootColor = 10;
  
  public static int TypeFaceFontView_fontThumbFootColor = 11;
  
  public static int TypeFaceFontView_fontThumbShadowColor = 12;
  
  public static int TypeFaceFontView_fontThumbSize = 13;
  
  public static int VipGuideView_open_product_from;
  
  public static int VipGuideView_top_corner = 1;
  
  public static int VipGuideView_vip_corner = 2;
  
  public static int VipNoticeSettingItemView_vip_setting_desc;
  
  public static int VipNoticeSettingItemView_vip_setting_title = 1;
  
  /**
   * The index fields count positions in these arrays, so reordering an array's entries changes
   * what each field selects even though no field changes.
   */
  public static int[] BannerAdContainer = { 2130968697 };
  
  public static int[] ExpandableTextView = { 2130969115, 2130969116, 2130969118, 2130969425, 2130969620, 2130969791 };
  
  public static int[] InteractionCommentView = { 2130969280 };
  
  public static int[] LikeShareView = { 2130969423 };
  
  public static int[] MenuItemView = { 2130969532, 2130969533, 2130969534, 2130969535, 2130969536 };
  
  public static int[] PermissionMenuItemView = { 2130969650, 2130969651, 2130969652, 2130969653, 2130969654, 2130969655 };
  
  public static int[] ReadingMasterStatusView = { 2130969706 };
  
  public static int[] ShareItemToImageView = { 2130969768, 2130969769, 2130969770 };
  
  public static int[] ShareItemView = { 2130969771, 2130969772, 2130969773, 2130969774 };
  
  public static int[] StandaloneScrollBar = { 
      2130969726, 2130969727, 2130969728, 2130969729, 2130969730, 2130969731, 2130969732, 2130969733, 2130969734, 2130969735, 
      2130969736, 2130969737 };
  
  /**
   * The ids here ascend but skip values (2130969189 then 2130969191, 2130969194 then 2130969202),
   * so a position cannot be worked out from an id's size.
   */
  public static int[] TypeFaceFontView = { 2130969189, 2130969191, 2130969192, 2130969193, 2130969194, 2130969202, 2130969203, 2130969204, 2130969206, 2130969207, 
      2130969208, 2130969209, 2130969210, 2130969211 };
  
  public static int[] VipGuideView = { 2130969617, 2130970040, 2130970087 };
  
  public static int[] VipNoticeSettingItemView = { 2130970088, 2130970089 };
}
