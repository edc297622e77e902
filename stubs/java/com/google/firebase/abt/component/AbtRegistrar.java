/*
 * Stand-in for Firebase A/B testing's registrar (com.google.firebase.abt.component.AbtRegistrar), which is not rebuilt here.
 * There is no A/B testing service here: the component factory gets no component.
 */
package com.google.firebase.abt.component;

import com.google.firebase.components.ComponentContainer;

public class AbtRegistrar {

    public static Object a(ComponentContainer container) {
        return null;
    }
}
