package d5;

/** Scrambled name of androidx.viewbinding.ViewBinding, kept for the bindings that implement it. */
public interface a_2 extends androidx.viewbinding.ViewBinding {
}
