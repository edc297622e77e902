// stand-in for a floating-window library; shows no window
package el;

public class a_2 implements b_2 {
    public a_2(dl.a_2 config, fl.b_2 provider) {
    }

    @Override
    public void cancel() {
    }
}
