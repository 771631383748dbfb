/*
 * Stand-in for the AVLoadingIndicatorView library, which is not served here: a plain View that
 * hides itself on smoothToHide().
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hides at once, without the library's fade.
     */
    public void smoothToHide() {
        setVisibility(GONE);
    }
}
