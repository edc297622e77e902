/*
 * Maps entry names to integer identifiers through public static fields, with no methods or logic,
 * so callers read a field to get its identifier. The fields are not final, so any code can
 * reassign them at runtime.
 */
package app.resource;

public final class RawRes {
  /**
   * Values rise in declaration order with gaps, for example 2132017152 then 2132017155, and no two
   * fields share a value.
   */
  public static int bgm1_1 = 2132017152;
  public static int countdown = 2132017155;
  public static int guide_next_image = 2132017158;
  public static int josn_play_loading = 2132017159;
  public static int json_adopt_red = 2132017160;
  public static int json_audio_frequency = 2132017161;
  public static int json_bell = 2132017162;
  public static int json_collect = 2132017163;
  public static int json_current_location = 2132017164;
  public static int json_dianzan = 2132017165;
  public static int json_geographical_position = 2132017166;
  public static int json_geographical_position2 = 2132017167;
  public static int json_guidance_arrow = 2132017168;
  public static int json_location = 2132017169;
  public static int json_location_night = 2132017170;
  public static int json_newbie_fire = 2132017171;
  public static int json_skit_fabulous = 2132017172;
  public static int json_switch2_blue = 2132017173;
  public static int json_video_frequency = 2132017174;
  public static int json_video_star = 2132017175;
  public static int loading_dots = 2132017178;
  public static int permissions = 2132017183;
  public static int us_vote = 2132017184;
}
