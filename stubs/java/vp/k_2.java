/*
 * Stand-in for a short (scrambled) library name: kotlin.reflect.KProperty as the compiled callers
 * name it (the element type of a class's delegated-properties array).
 */
package vp;

import kotlin.reflect.KProperty;

public interface k_2<V> extends KProperty<V> {
}
