package cd;

import android.content.Context;
import android.view.View;

/** Stand-in for the toast library's location style: another style placed at a gravity and y offset. */
public class b_2 implements ToastStyle {
    private final ToastStyle style;
    private final int gravity;
    private final int yOffset;

    public b_2(ToastStyle style, int gravity, int yOffset) {
        this.style = style;
        this.gravity = gravity;
        this.yOffset = yOffset;
    }

    @Override
    public View e(Context context) {
        return style.e(context);
    }

    @Override
    public int c() {
        return gravity;
    }

    @Override
    public int f() {
        return yOffset;
    }

    @Override
    public float a() {
        return style.a();
    }

    @Override
    public float b() {
        return style.b();
    }
}
