/*
 * Holds two public static lists of error-message text, filled once when the class is loaded.
 * errorMessages gathers network, socket, SSL, fill, config and response-parsing messages, and
 * ignoredMessages holds only a timeout message and a message about showing ads in the background.
 * Every entry is lowercase, and the exception entries are fully qualified class names.
 */
package ads.admob;

import java.util.ArrayList;

public final class AdErrorMessages {
  public static final ArrayList ignoredMessages = new ArrayList<>();
  public static final ArrayList errorMessages = new ArrayList<>();

  static {
      // Each of these five calls passes the errorMessages list and four strings to a helper from
      // the com.anythink library, and the two add calls after them append the last two entries
      // directly.
      com.anythink.basead.b.c.i_2.h(errorMessages, "network error", "no ads meet ecpm floor", "no ad config", "error while connecting to ad server");
      com.anythink.basead.b.c.i_2.h(errorMessages, "java.net.unknownhostexception", "no fill", "internal error", "unable to obtain a javascriptengine");
      com.anythink.basead.b.c.i_2.h(errorMessages, "java.net.sockettimeoutexception", "java.net.connectexception", "error building request url", "java.net.socketexception");
      com.anythink.basead.b.c.i_2.h(errorMessages, "received error http response code", "no network connection", "retrieve required value in native ad response failed", "javax.net.ssl.sslexception");
      com.anythink.basead.b.c.i_2.h(errorMessages, "unable to parse serverresponse", "error connecting to ad server", "javax.net.ssl.sslhandshakeexception", "javax.net.ssl.sslprotocolexception");
      errorMessages.add("admob no msg");
      errorMessages.add("ad unit doesn't match format");
      // Only these two messages go into ignoredMessages, and they are kept apart from
      // errorMessages.
      ignoredMessages.add("timeout");
      ignoredMessages.add("the ad can not be shown when app is not in foreground");
  }
}
