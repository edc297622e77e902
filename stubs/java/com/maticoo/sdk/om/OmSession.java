// Stand-in for the Maticoo SDK's OmSession (its Open Measurement session), which is not served here: no
// session is ever opened, so its internal step does nothing.
package com.maticoo.sdk.om;

public class OmSession {
    public static void a(OmSession session) {
    }

    public static void b(OmSession session, com.maticoo.sdk.bean.AdBean ad) {
    }

    public static void c(OmSession session, OmFriendlyViewBean view) {
    }
}
