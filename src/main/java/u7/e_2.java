package u7;

import com.bumptech.glide.util.Executors;
import java.util.concurrent.Executor;

/** Scrambled name of Glide's Executors: a is its main-thread executor. */
public final class e_2 {
    public static final Executor a = Executors.mainThreadExecutor();

    private e_2() {
    }
}
