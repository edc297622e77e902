/*
 * Stand-in for Firebase components (com.google.firebase.components.ComponentContainer), which is not rebuilt here.
 * Only the type; the app calls no member of it.
 */
package com.google.firebase.components;

public interface ComponentContainer {
}
