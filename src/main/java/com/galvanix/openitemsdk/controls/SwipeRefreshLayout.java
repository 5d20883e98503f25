/*
 * The AndroidX SwipeRefreshLayout under the SDK's package, adding nothing. It has only the
 * layout-inflation constructor.
 */
package com.galvanix.openitemsdk.controls;

import android.content.Context;
import android.util.AttributeSet;

public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {
    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
