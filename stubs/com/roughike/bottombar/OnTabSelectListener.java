// Stand-in for com.roughike:bottom-bar's OnTabSelectListener (not served): told the id of the tab
// that becomes selected.
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
