/*
 * The same compare-and-set loop through Unsafe with typed values. A failed swap is retried while
 * the field still holds expected, and false is returned once a different reference is found.
 */
package app.concurrent;

import com.maticoo.sdk.video.guava.k_2;
import com.maticoo.sdk.video.guava.l_2;

import sun.misc.Unsafe;

public final class TypedRefCas {

    public static boolean compareAndSet(Unsafe unsafe, l_2 target, long offset, k_2 expected, k_2 newValue) {
        while (true) {
            if (unsafe.compareAndSwapObject(target, offset, expected, newValue)) {
                return true;
            }
            Object currentValue = unsafe.getObject(target, offset);
            if (currentValue != expected) {
                return false;
            }
        }
    }
}
