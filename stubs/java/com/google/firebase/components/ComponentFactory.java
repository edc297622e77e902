/*
 * Stand-in for Firebase components (com.google.firebase.components.ComponentFactory), which is not rebuilt here.
 * The factory interface the app implements.
 */
package com.google.firebase.components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
