/*
 * Subclass that adds one switch: setTabEnabled stores the flag and enables or disables each tab
 * view, so clicks on them stop selecting.
 */
package com.pribelio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * A design TabLayout whose tabs can be switched off, so a click on one doesn't change the tab.
 */
public class TabLayout extends android.support.design.widget.TabLayout {
    private boolean tabEnabled = true;

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isTabEnabled() {
        return tabEnabled;
    }

    public void setTabEnabled(boolean enabled) {
        tabEnabled = enabled;
        // The design TabLayout's first child is the strip holding one view per tab; tabs added
        // after this call are not touched by it.
        ViewGroup tabStrip = (ViewGroup) getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) tabStrip.getChildAt(i).setEnabled(enabled);
    }
}
