/*
 * A FrameLayout with only the code and XML constructors and no behavior of its own.
 */
package com.welvalia.spfan.simaohuawei;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container of the landscape native splash.
 */
public class ScaleLayout extends FrameLayout {
    public ScaleLayout(Context context) {
        super(context);
    }

    public ScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
