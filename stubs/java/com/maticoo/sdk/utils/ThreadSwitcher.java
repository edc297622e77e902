// Stand-in for the Maticoo SDK's ThreadSwitcher, which is not served here: the SDK queues no work, so its
// internal steps do nothing.
package com.maticoo.sdk.utils;

public class ThreadSwitcher {
    public static void a(ThreadSwitcher switcher, Object task) {
    }

    public static void b(ThreadSwitcher switcher) {
    }

    public interface Consumer<T> {
        void accept(T value);
    }
}
