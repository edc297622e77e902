/*
 * Stand-in for Firebase sessions (com.google.firebase.sessions.SessionEvent), which is not rebuilt here.
 * Only the type.
 */
package com.google.firebase.sessions;

public class SessionEvent {
}
