/*
 * Gives every IconTextView the icon font, whichever constructor the layout inflater or code uses.
 */
package com.solvano.githubstars.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that draws its text with the icon font from the assets.
 */
public class IconTextView extends TextView {

    public IconTextView(Context context) {
        super(context);
        init();
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Loads a new Typeface from the asset for each view; a missing fonts/icons.ttf makes
        // construction throw.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/icons.ttf"));
    }
}
