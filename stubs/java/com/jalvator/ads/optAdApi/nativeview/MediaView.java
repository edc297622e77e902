// Stand-in for the ad mediation SDK's native MediaView: the frame a native ad's media goes in.
package com.jalvator.ads.optAdApi.nativeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
