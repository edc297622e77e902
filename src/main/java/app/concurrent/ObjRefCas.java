/*
 * Compare-and-set of an object field through Unsafe. It retries while a failed swap still finds
 * the expected reference in the field, and returns false only when another value is seen.
 */
package app.concurrent;

import com.maticoo.sdk.video.guava.l_2;

import sun.misc.Unsafe;

public final class ObjRefCas {

    public static boolean compareAndSet(Unsafe unsafe, l_2 target, long offset, Object expected, Object newValue) {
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
