// stand-in for a floating-window library; shows no window
package el;

/** A floating window's control. */
public interface b_2 {
    void cancel();
}
