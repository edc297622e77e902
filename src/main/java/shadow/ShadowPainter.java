/*
 * Holds the paints and path used to draw a shadow, plus three variants of one shadow color made by
 * ColorAlpha.withAlpha. setShadowColor derives the variants and gives shadowPaint the alpha-68
 * one. The constructor calls it before the blur and fill paints are created.
 */
package shadow;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;

import color.ColorAlpha;

public final class ShadowPainter {
    public final Path path = new Path();
    public final Paint clearPaint = new Paint();

    @NonNull
    public final Paint blurPaint;
    @NonNull
    public final Paint fillPaint;
    @NonNull
    public final Paint shadowPaint = new Paint();
    /**
     * These arrays are static, so every ShadowPainter instance shares the same color and stop
     * arrays.
     */
    public static final int[] gradientColors = new int[3];
    public static final float[] gradientStops = {0.0F, 0.5F, 1.0F};
    public static final int[] cornerColors = new int[4];
    public static final float[] cornerStops = {0.0F, 0.0F, 0.5F, 1.0F};

    public int startAlpha;
    public int midAlpha;
    public int endAlpha;

    public ShadowPainter() {
        setShadowColor(-16777216);
        clearPaint.setColor(0);
        blurPaint = new Paint(Paint.DITHER_FLAG);
        blurPaint.setStyle(Paint.Style.FILL);
        // Copies blurPaint after its style is set, so fillPaint starts dithered and with FILL
        // style.
        fillPaint = new Paint(this.blurPaint);
    }

    public final void setShadowColor(final int shadowColor) {
        startAlpha = ColorAlpha.withAlpha(shadowColor, 68);
        midAlpha = ColorAlpha.withAlpha(shadowColor, 20);
        endAlpha = ColorAlpha.withAlpha(shadowColor, 0);
        shadowPaint.setColor(startAlpha);
    }
}
