/*
 * Holds two integer identifiers in public static, non-final fields that callers read by name.
 */
package app.resource;

public final class MipmapRes {
  public static int ic_news_launcher = 2131689472;
  public static int ic_news_launcher_round = 2131689475;
}
