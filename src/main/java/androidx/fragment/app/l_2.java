package androidx.fragment.app;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.jalvator.ads.admanager.log.AdLog;
import java.util.List;

import insets.ContainerInsetsListener;

/**
 * Scrambled compiler-made helper: string building for log lines, and a list fill step;
 * and, built with a kind, the window-insets listener that kind stands for.
 */
public final class l_2 implements OnApplyWindowInsetsListener {
    private final int kind;

    private l_2() {
        this.kind = -1;
    }

    /**
     * Kind 14: MainActivity's nav host container. GUESS: no body is in the tree; it is padded by
     * the system bars the way BaseDialogActivity pads its content (ContainerInsetsListener).
     */
    public l_2(int kind) {
        this.kind = kind;
    }

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
        return new ContainerInsetsListener(view, kind).onApplyWindowInsets(view, insets);
    }

    /** Appends the two parts to the builder and logs the line under the tag. */
    public static void g(StringBuilder sb, Object first, String second, String tag) {
        sb.append(first);
        sb.append(second);
        AdLog.d(tag, sb.toString());
    }

    /** Adds value to the list and returns index advanced by step. */
    public static int b(int value, int index, List<Integer> list, int step) {
        list.add(value);
        return index + step;
    }
}
