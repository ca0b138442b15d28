/*
 * A TextView that draws its text in the Quicksand regular font from the app's assets, set by each
 * of its three constructors.
 */
package customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView_Quicksand_Regular extends TextView {

    public MyTextView_Quicksand_Regular(Context context) {
        super(context);
        applyRegularTypeface();
    }

    public MyTextView_Quicksand_Regular(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyRegularTypeface();
    }

    public MyTextView_Quicksand_Regular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyRegularTypeface();
    }

    /**
     * Skipped in the layout editor preview, where isInEditMode is true; otherwise a new Typeface
     * is read from fonts/quicksand-regular.ttf each time a view is built.
     */
    private void applyRegularTypeface() {
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/quicksand-regular.ttf"));
        }
    }
}
