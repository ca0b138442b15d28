package android.support.v7.d.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Drawable that morphs three horizontal bars into an arrow as progress k goes from 0 to 1.
 * Progress is not clamped, so values outside 0..1 extrapolate every interpolated length and angle.
 */
public class d extends Drawable {

    // paint used for the bars
    private final Paint a_4 = new Paint();

    // arrow head angle
    private static final float b = (float) Math.toRadians(45.0);

    // arrow head length
    private float c;

    // arrow shaft length
    private float e;

    // half the stroke width projected on the arrow head angle
    private float l;

    private final Path h = new Path();

    // intrinsic size
    private final int i_2;

    // bar length
    private float d;

    // gap between bars
    private float f;

    // progress from bars (0) to arrow (1)
    private float k;

    // inverts the spin direction
    private boolean j_2 = false;

    // whether the bars spin
    private boolean g;

    // 0: never flipped, 1: always flipped, 3: flipped in LTR, otherwise flipped in RTL
    private int m = 2;

    public d(Context context) {
        a_4.setStyle(Paint.Style.STROKE);
        a_4.setStrokeJoin(Paint.Join.MITER);
        a_4.setStrokeCap(Paint.Cap.BUTT);
        a_4.setAntiAlias(true);
        TypedArray tintTypedArray = context.getTheme().obtainStyledAttributes(null,
                android.support.v7.appcompat.R.styleable.DrawerArrowToggle,
                android.support.v7.appcompat.R.attr.drawerArrowStyle,
                android.support.v7.appcompat.R.style.Base_Widget_AppCompat_DrawerArrowToggle);
        // Absent attributes fall back to 0 (spinBars to true). These setters only invalidate when
        // the value differs from the paint's or field's current one.
        a(tintTypedArray.getColor(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_color, 0));
        a(tintTypedArray.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_thickness, 0));
        a(tintTypedArray.getBoolean(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_spinBars, true));
        // The gap is rounded to whole pixels so bars land on pixel boundaries.
        b(Math.round(tintTypedArray.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_gapBetweenBars, 0)));
        i_2 = tintTypedArray.getDimensionPixelSize(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_drawableSize, 0);
        d = Math.round(tintTypedArray.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_barLength, 0));
        c = Math.round(tintTypedArray.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_arrowHeadLength, 0));
        e = tintTypedArray.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_arrowShaftLength, 0);
        tintTypedArray.recycle();
    }

    // linear interpolation
    private static float a(float a, float b, float t) {
        return a + t * (b - a);
    }

    // sets the bar thickness
    public void a(float thickness) {
        if (a_4.getStrokeWidth() != thickness) {
            a_4.setStrokeWidth(thickness);
            // The stroke's half-width projected at 45°, e.g. thickness 4 gives 2 * 0.707 ≈ 1.41.
            // It trims the shaft ends and offsets the head bars so butt-capped strokes meet
            // cleanly.
            l =
                    (float) (thickness / 2f * Math.cos(b));
            invalidateSelf();
        }
    }

    // sets the bar color
    public void a(int color) {
        if (color != a_4.getColor()) {
            a_4.setColor(color);
            invalidateSelf();
        }
    }

    // sets whether the bars spin
    public void a(boolean spin) {
        if (g != spin) {
            g = spin;
            invalidateSelf();
        }
    }

    // sets the gap between bars
    public void b(float gap) {
        if (gap != this.f) {
            this.f = gap;
            invalidateSelf();
        }
    }

    // sets whether the spin direction is inverted
    public void b(boolean flipped) {
        if (this.j_2 != flipped) {
            this.j_2 = flipped;
            invalidateSelf();
        }
    }

    // sets the progress
    public void c(float progress) {
        if (this.k != progress) {
            this.k = progress;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        boolean rtl = false;
        switch (m) {
            case 0:
                rtl = false;
                break;
            case 1:
                rtl = true;
                break;
            case 3:
                rtl = (android.support.v4.graphics.drawable.DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_LTR);
                break;
            default:
                rtl = (android.support.v4.graphics.drawable.DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL);
                break;
        }

        // The head bars are drawn diagonally, so their length is the hypotenuse c * √2, e.g. c = 8
        // gives about 11.31.
        final float arrowHeadBarLength =
                (float) Math.sqrt(c * c * 2);
        final float arrowHeadBarLengthPx = a(d, arrowHeadBarLength, k);
        final float arrowShaftLengthPx = a(d, e, k);
        // Rounded so the shaft inset at both ends is a whole number of pixels.
        final float arrowHeadBarThickness =
                Math.round(a(0, l, k));
        final float angle = a(0, b, k);
        // LTR runs from -180 to 0 and RTL from 0 to 180. At k = 0 the half-turn leaves the
        // symmetric bars looking the same.
        final float canvasRotate = a(rtl ? 0 : -180, rtl ? 180 : 0, k);
        // Rounded so the diagonal head ends stay pixel-aligned.
        final float dx = (float) Math.round(arrowHeadBarLengthPx * Math.cos(angle));
        final float dy = (float) Math.round(arrowHeadBarLengthPx * Math.sin(angle));
        h.rewind();
        float strokeWidth = a_4.getStrokeWidth();
        // At k = 0 the outer bars sit gap + stroke above and below the middle bar. At k = 1 they
        // start -l past the shaft so their ends overlap it.
        float topBottomArrowSize = a(f + strokeWidth, -l, k);
        // Draw the arrow
        float arrowWidth = arrowShaftLengthPx / 2f;

        h.moveTo(-arrowWidth + arrowHeadBarThickness, 0f);
        h.rLineTo(arrowShaftLengthPx - arrowHeadBarThickness * 2, 0);
        // Top bar
        h.moveTo(-arrowWidth, topBottomArrowSize);
        h.rLineTo(dx, dy);
        // Bottom
        h.moveTo(-arrowWidth, -topBottomArrowSize);
        h.rLineTo(dx, -dy);
        h.close();
        // Paired with restore() below so this translate and rotate never leak into later drawing
        // on the same canvas.
        canvas.save();

        final float extraOffset = (strokeWidth * 1.5f + f);

        // Integer division by 4 followed by * 2 keeps the offset even. E.g. height 24, stroke 2,
        // gap 3: (24-6-6)/4*2 = 6, plus 6 gives 12, the vertical centre.
        float canvasTranslateY = ((int) ((bounds.height() - 3 * strokeWidth) -
                (2 * f)) / 4) * 2 + extraOffset;

        canvas.translate(bounds.centerX(), canvasTranslateY);

        if (g) {
            // Spin direction flips when exactly one of RTL and j_2 is set.
            boolean reversed = rtl ^ j_2;
            canvas.rotate(canvasRotate * (reversed ? -1 : 1));
        } else if (rtl) {
            canvas.rotate(180f);
        }
        canvas.drawPath(h, a_4);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        if (alpha != a_4.getAlpha()) {
            a_4.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        a_4.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicHeight() {
        return i_2;
    }

    @Override
    public int getIntrinsicWidth() {
        return i_2;
    }

    @Override
    public int getOpacity() {
        // Stroked paths leave transparent pixels, so this is never opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
