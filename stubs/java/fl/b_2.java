// stand-in for a floating-window library; shows no window
package fl;

public class b_2 {
}
