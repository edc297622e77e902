package cd;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

/** Stand-in for the toast library's layout style: the toast shows the given layout. */
public class a_2 implements ToastStyle {
    private final int layoutId;
    private final int gravity;
    private final int xOffset;
    private final int yOffset;
    private final float horizontalMargin;
    private final float verticalMargin;

    public a_2(int layoutId) {
        this(layoutId, Gravity.CENTER, 0, 0, 0f, 0f);
    }

    public a_2(int layoutId, int gravity, int xOffset, int yOffset, float horizontalMargin, float verticalMargin) {
        this.layoutId = layoutId;
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.horizontalMargin = horizontalMargin;
        this.verticalMargin = verticalMargin;
    }

    @Override
    public View e(Context context) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    @Override
    public int c() {
        return gravity;
    }

    @Override
    public int d() {
        return xOffset;
    }

    @Override
    public int f() {
        return yOffset;
    }

    @Override
    public float a() {
        return horizontalMargin;
    }

    @Override
    public float b() {
        return verticalMargin;
    }
}
