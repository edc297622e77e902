// stand-in for a floating-window library; shows no window
package q8;

/** A floating window's log tag. */
public class h_2 {
    public h_2(String tag) {
    }
}
