// Stand-in for XScrollView of the XRefreshView library (com.andview.refreshview): the scrolling
// content of an XRefreshView. The app only finds it in a layout, so it is a plain ScrollView;
// XRefreshView asks any content whether it can still scroll.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class XScrollView extends ScrollView {
    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
