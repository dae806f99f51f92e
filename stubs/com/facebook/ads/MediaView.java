// Stand-in for the Audience Network ad SDK's MediaView (no ad service is part of this project):
// an empty view where an ad's media would show.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
