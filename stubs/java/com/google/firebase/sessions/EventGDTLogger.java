/*
 * Stand-in for Firebase sessions (com.google.firebase.sessions.EventGDTLogger), which is not rebuilt here.
 * Only the transform that the app's merged callback class calls; no session event is encoded here.
 */
package com.google.firebase.sessions;

public class EventGDTLogger {

    public static Object a(EventGDTLogger logger, SessionEvent event) {
        return null;
    }
}
