package i0;

import androidx.core.content.ContextCompat;

/** Scrambled name of androidx.core.content.ContextCompat; its static members are reached through it. */
public class a_2 extends ContextCompat {
    protected a_2() {
    }
}
