/*
 * Checks two things under Robolectric. The Quicksand text views inside HomeActivity's warning
 * dialog must load their font assets. DrawerArrowDrawable must take its size from the theme,
 * invalidate only on a real progress change and draw once. find walks the dialog's view tree to
 * reach each typed view, and font reads back the typeface's family name from its shadow.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.d.a.DrawerArrowDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import customfonts.MyTextView_Quicksand_Bold;
import customfonts.MyTextView_Quicksand_Light;
import customfonts.MyTextView_Quicksand_Regular;

@RunWith(RobolectricTestRunner.class)
public class FontsAndArrowTest {

    /**
     * Searches depth-first and returns the first match in child order, or null when none exists,
     * in which case font() fails on the null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String font(TextView view) {
        // The shadow keeps the asset path the typeface was created from, so that path is what gets
        // compared.
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void warningDialogInflatesEachQuicksandView() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        View warning = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("fonts/quicksand-bold.ttf", font(find(warning, MyTextView_Quicksand_Bold.class)));
        assertEquals("fonts/quicksand-light.ttf", font(find(warning, MyTextView_Quicksand_Light.class)));
        assertEquals("fonts/quicksand-regular.ttf", font(find(warning, MyTextView_Quicksand_Regular.class)));
    }

    @Test
    public void arrowTakesThemeSizeInvalidatesOnProgressChangeAndDraws() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DrawerArrowDrawable arrow = new DrawerArrowDrawable(home);
        // The library drawable reads the same drawerArrowStyle theme attribute, so its width is
        // the expected size.
        int size = new android.support.v7.graphics.drawable.DrawerArrowDrawable(home).getIntrinsicWidth();
        assertTrue(size > 0);
        assertEquals(size, arrow.getIntrinsicWidth());
        assertEquals(size, arrow.getIntrinsicHeight());

        final int[] invalidations = {0};
        arrow.setCallback(new Drawable.Callback() {
            @Override public void invalidateDrawable(Drawable who) {
                invalidations[0]++;
            }
            @Override public void scheduleDrawable(Drawable who, Runnable what, long when) {
            }
            @Override public void unscheduleDrawable(Drawable who, Runnable what) {
            }
        });
        arrow.setProgress(0.5f);
        arrow.setProgress(0.5f);
        // The repeated 0.5 is ignored, so there is only one invalidation.
        assertEquals(1, invalidations[0]);
        arrow.setProgress(1.5f);
        // 1.5 lies outside 0..1 but still counts as a change.
        assertEquals(2, invalidations[0]);

        Canvas canvas = new Canvas(Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888));
        arrow.setBounds(0, 0, size, size);
        arrow.draw(canvas);
        // The shadow canvas records one drawPath call, since draw strokes all bars as one path.
        assertEquals(1, shadowOf(canvas).getPathPaintHistoryCount());
    }
}
