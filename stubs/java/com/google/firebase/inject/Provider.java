/*
 * Stand-in for Firebase inject (com.google.firebase.inject.Provider), which is not rebuilt here.
 * Only the type; the app calls no member of it.
 */
package com.google.firebase.inject;

public interface Provider<T> {
}
