/*
 * Draws the drawer toggle: three horizontal bars that morph into an arrow as progress rises. The
 * constructor reads size, colour, thickness, gap and lengths from the drawerArrowStyle theme
 * attribute. Each setter stores its value and calls invalidateSelf only when the value changes, so
 * the host redraws. draw() rebuilds the shared path around the origin for the current progress,
 * moves the origin to the middle of the bounds and rotates the canvas for spin and layout
 * direction. The paint and path are fields reused by every draw.
 */
package android.support.v7.d.a;

import static android.support.v7.graphics.drawable.DrawerArrowDrawable.ARROW_DIRECTION_END;
import static android.support.v7.graphics.drawable.DrawerArrowDrawable.ARROW_DIRECTION_LEFT;
import static android.support.v7.graphics.drawable.DrawerArrowDrawable.ARROW_DIRECTION_RIGHT;
import static android.support.v7.graphics.drawable.DrawerArrowDrawable.ARROW_DIRECTION_START;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.appcompat.R;
import android.view.View;

/**
 * Drawable that morphs three horizontal bars into an arrow as progress goes from 0 to 1.
 * Progress is not clamped, so values outside 0..1 extrapolate every interpolated length and angle.
 */
public class DrawerArrowDrawable extends Drawable {

    // paint used for the bars
    private final Paint paint = new Paint();

    // arrow head angle
    private static final float ARROW_HEAD_ANGLE = (float) Math.toRadians(45.0);

    // arrow head length
    private float arrowHeadLength;

    // arrow shaft length
    private float arrowShaftLength;

    // half the stroke width projected on the arrow head angle
    private float maxCutForBarSize;

    /**
     * Reused on every draw: rewind() at the start of draw() clears its contours, so no path is
     * allocated per frame.
     */
    private final Path path = new Path();

    // intrinsic size
    private final int size;

    // bar length
    private float barLength;

    // gap between bars
    private float barGap;

    // progress from bars (0) to arrow (1)
    private float progress;

    // inverts the spin direction
    private boolean verticalMirror = false;

    // whether the bars spin
    private boolean spin;

    // LEFT: never flipped, RIGHT: always flipped, END: flipped in LTR, otherwise flipped in RTL
    private int direction = ARROW_DIRECTION_START;

    /**
     * The paint is set up before the setters run, so their change checks compare against it. A new
     * Paint has stroke width 0, so a theme thickness of 0 skips the setter body and leaves
     * maxCutForBarSize at its default 0.
     */
    public DrawerArrowDrawable(Context context) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);
        TypedArray tintTypedArray = context.getTheme().obtainStyledAttributes(null,
                R.styleable.DrawerArrowToggle,
                R.attr.drawerArrowStyle,
                R.style.Base_Widget_AppCompat_DrawerArrowToggle);
        // Absent attributes fall back to 0 (spinBars to true). These setters only invalidate when
        // the value differs from the paint's or field's current one.
        setColor(tintTypedArray.getColor(R.styleable.DrawerArrowToggle_color, 0));
        setBarThickness(tintTypedArray.getDimension(R.styleable.DrawerArrowToggle_thickness, 0));
        setSpinEnabled(tintTypedArray.getBoolean(R.styleable.DrawerArrowToggle_spinBars, true));
        // The gap is rounded to whole pixels so bars land on pixel boundaries.
        setGapSize(Math.round(tintTypedArray.getDimension(R.styleable.DrawerArrowToggle_gapBetweenBars, 0)));
        // One value serves as both intrinsic width and height, so the drawable is square.
        size = tintTypedArray.getDimensionPixelSize(R.styleable.DrawerArrowToggle_drawableSize, 0);
        // Bar and head lengths are rounded to whole pixels; the shaft length is kept as read.
        barLength = Math.round(tintTypedArray.getDimension(R.styleable.DrawerArrowToggle_barLength, 0));
        arrowHeadLength = Math.round(tintTypedArray.getDimension(R.styleable.DrawerArrowToggle_arrowHeadLength, 0));
        arrowShaftLength = tintTypedArray.getDimension(R.styleable.DrawerArrowToggle_arrowShaftLength, 0);
        // Recycled only after the last read, since a recycled TypedArray must not be read.
        tintTypedArray.recycle();
    }

    // linear interpolation
    private static float lerp(float a, float b, float t) {
        // Progress outside 0..1 extrapolates: lerp(0, 10, 1.5) gives 15.
        return a + t * (b - a);
    }

    // sets the bar thickness
    public void setBarThickness(float thickness) {
        if (paint.getStrokeWidth() != thickness) {
            paint.setStrokeWidth(thickness);
            // The stroke's half-width projected at 45°, e.g. thickness 4 gives 2 * 0.707 ≈ 1.41.
            // It trims the shaft ends and offsets the head bars so butt-capped strokes meet
            // cleanly.
            maxCutForBarSize =
                    (float) (thickness / 2f * Math.cos(ARROW_HEAD_ANGLE));
            invalidateSelf();
        }
    }

    // sets the bar color
    public void setColor(int color) {
        if (color != paint.getColor()) {
            paint.setColor(color);
            invalidateSelf();
        }
    }

    // sets whether the bars spin
    public void setSpinEnabled(boolean spin) {
        if (this.spin != spin) {
            this.spin = spin;
            invalidateSelf();
        }
    }

    // sets the gap between bars
    public void setGapSize(float gap) {
        if (gap != this.barGap) {
            this.barGap = gap;
            invalidateSelf();
        }
    }

    // sets whether the spin direction is inverted
    public void setVerticalMirror(boolean flipped) {
        if (this.verticalMirror != flipped) {
            this.verticalMirror = flipped;
            invalidateSelf();
        }
    }

    // sets the progress
    public void setProgress(float progress) {
        // The exact comparison means setting the same progress twice invalidates only once.
        if (this.progress != progress) {
            this.progress = progress;
            invalidateSelf();
        }
    }

    /**
     * Chooses a side from the direction and interpolates each length and angle by progress. It
     * then builds the path centred on the origin, and translates and rotates the canvas around it
     * before drawing.
     */
    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        boolean rtl = false;
        switch (direction) {
            case ARROW_DIRECTION_LEFT:
                rtl = false;
                break;
            case ARROW_DIRECTION_RIGHT:
                rtl = true;
                break;
            case ARROW_DIRECTION_END:
                rtl = (DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_LTR);
                break;
            // Covers START, the field's default, which is mirrored only in an RTL layout.
            default:
                rtl = (DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL);
                break;
        }

        // The head bars are drawn diagonally, so their length is the hypotenuse
        // arrowHeadLength * √2, e.g. arrowHeadLength = 8 gives about 11.31.
        final float arrowHeadBarLength =
                (float) Math.sqrt(arrowHeadLength * arrowHeadLength * 2);
        // E.g. barLength 18, head bar 11.31 and progress 0.5 give 14.66; the shaft is interpolated
        // the same way.
        final float arrowHeadBarLengthPx = lerp(barLength, arrowHeadBarLength, progress);
        final float arrowShaftLengthPx = lerp(barLength, arrowShaftLength, progress);
        // Rounded so the shaft inset at both ends is a whole number of pixels.
        final float arrowHeadBarThickness =
                Math.round(lerp(0, maxCutForBarSize, progress));
        // An angle of 0 at progress 0 keeps the outer bars horizontal; at progress 1 they slant
        // 45°.
        final float angle = lerp(0, ARROW_HEAD_ANGLE, progress);
        // LTR runs from -180 to 0 and RTL from 0 to 180. At progress 0 the half-turn leaves the
        // symmetric bars looking the same.
        final float canvasRotate = lerp(rtl ? 0 : -180, rtl ? 180 : 0, progress);
        // Rounded so the diagonal head ends stay pixel-aligned.
        final float dx = (float) Math.round(arrowHeadBarLengthPx * Math.cos(angle));
        // At progress 0, sin(0) is 0, so dy is 0 and each outer bar is flat and barLength long.
        final float dy = (float) Math.round(arrowHeadBarLengthPx * Math.sin(angle));
        path.rewind();
        float strokeWidth = paint.getStrokeWidth();
        // At progress 0 the outer bars sit gap + stroke above and below the middle bar. At progress 1
        // they start -maxCutForBarSize past the shaft so their ends overlap it.
        float topBottomArrowSize = lerp(barGap + strokeWidth, -maxCutForBarSize, progress);
        // Draw the arrow
        float arrowWidth = arrowShaftLengthPx / 2f;

        // The shaft is centred on the origin and shortened by the rounded cut at both ends, e.g.
        // shaft 16 with cut 1 runs from -7 to 7.
        path.moveTo(-arrowWidth + arrowHeadBarThickness, 0f);
        path.rLineTo(arrowShaftLengthPx - arrowHeadBarThickness * 2, 0);
        // Top bar
        path.moveTo(-arrowWidth, topBottomArrowSize);
        // Both outer bars start at the shaft's left end and mirror each other in y, so dy and -dy
        // give the two sides of the head.
        path.rLineTo(dx, dy);
        // Bottom
        path.moveTo(-arrowWidth, -topBottomArrowSize);
        path.rLineTo(dx, -dy);
        path.close();
        // Paired with restore() below so this translate and rotate never leak into later drawing
        // on the same canvas.
        canvas.save();

        // The distance from the top edge of the stack to the middle bar's centre: one full stroke,
        // the gap, and half a stroke.
        final float extraOffset = (strokeWidth * 1.5f + barGap);

        // Integer division by 4 followed by * 2 keeps the offset even. E.g. height 24, stroke 2,
        // gap 3: (24-6-6)/4*2 = 6, plus 6 gives 12, the vertical centre.
        float canvasTranslateY = ((int) ((bounds.height() - 3 * strokeWidth) -
                (2 * barGap)) / 4) * 2 + extraOffset;

        // The path was built around the origin, so translating here puts its middle bar at the
        // horizontal centre and at the computed height.
        canvas.translate(bounds.centerX(), canvasTranslateY);

        if (spin) {
            // Spin direction flips when exactly one of RTL and verticalMirror is set.
            boolean reversed = rtl ^ verticalMirror;
            // E.g. LTR with no mirror at progress 0.5 gives canvasRotate -90, used as is; RTL with
            // verticalMirror is also unreversed.
            canvas.rotate(canvasRotate * (reversed ? -1 : 1));
        } else if (rtl) {
            // Without spin the shape still morphs but never turns; RTL only flips it half a turn.
            canvas.rotate(180f);
        }
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    /**
     * Paint.setColor also writes alpha, so setColor and setAlpha each overwrite the other's alpha.
     */
    @Override
    public void setAlpha(int alpha) {
        if (alpha != paint.getAlpha()) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    /**
     * Unlike the other setters, this invalidates even when the filter is unchanged.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getOpacity() {
        // Stroked paths leave transparent pixels, so this is never opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
