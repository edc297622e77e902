/*
 * Three mutable static int dimension ids share the high half 0x7f06 and ascend in name order.
 */
package app.resource;

public final class DimenResources {
    public static int lottery_number_margin = 0x7f060115;

    public static int lottery_number_size = 0x7f060116;

    public static int min_touch_target_size = 0x7f0602c0;
}
