/*
 * A TextView that draws its text in the Quicksand light font from the app's assets, set by each of
 * its three constructors.
 */
package customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView_Quicksand_Light extends TextView {

    public MyTextView_Quicksand_Light(Context context) {
        super(context);
        applyLightTypeface();
    }

    public MyTextView_Quicksand_Light(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyLightTypeface();
    }

    public MyTextView_Quicksand_Light(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyLightTypeface();
    }

    /**
     * Skipped in the layout editor preview, where isInEditMode is true; otherwise a new Typeface
     * is read from fonts/quicksand-light.ttf each time a view is built.
     */
    private void applyLightTypeface() {
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksand-light.ttf"));
        }
    }
}
