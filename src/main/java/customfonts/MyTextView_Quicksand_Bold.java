/*
 * A TextView that draws its text in the Quicksand bold font from the app's assets, set by each of
 * its three constructors.
 */
package customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView_Quicksand_Bold extends TextView {

    public MyTextView_Quicksand_Bold(Context context) {
        super(context);
        applyBoldTypeface();
    }

    public MyTextView_Quicksand_Bold(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBoldTypeface();
    }

    public MyTextView_Quicksand_Bold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyBoldTypeface();
    }

    /**
     * Skipped in the layout editor preview, where isInEditMode is true; otherwise a new Typeface
     * is read from fonts/quicksand-bold.ttf each time a view is built.
     */
    private void applyBoldTypeface() {
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksand-bold.ttf"));
        }
    }
}
