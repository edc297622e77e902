/*
 * A Consumer whose accept ignores its string and kills the current process by its own pid.
 */
package app.resource;

import java.util.function.Consumer;

public final class ProcessKiller implements Consumer<String> {
    @Override
    public final void accept(String s) {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
