// stand-in for a floating-window library; shows no window
package cl;

/** The margins a floating window keeps from the screen's edges. */
public class a_2 {
    public float b;
    public float c;
    public float d;
}
