// Stand-in for com.roughike:bottom-bar's BottomBar (not served): a row of tabs read from an XML
// resource of <tab id="@+id/..." icon="@drawable/..." title="..."/> elements; one tab is selected
// at a time, and the listener hears the selected tab's id (also the current one when it is set).
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout {
    private final List<Integer> tabIds = new ArrayList<>();
    private int currentPosition;
    private OnTabSelectListener listener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setItems(int xmlRes) {
        removeAllViews();
        tabIds.clear();
        try (XmlResourceParser parser = getResources().getXml(xmlRes)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "tab".equals(parser.getName())) addTab(parser);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Bad tab XML", e);
        }
        selectTabAtPosition(0);
    }

    private void addTab(XmlResourceParser parser) {
        final int position = tabIds.size();
        tabIds.add(parser.getAttributeResourceValue(null, "id", position));
        TextView tab = new TextView(getContext());
        int title = parser.getAttributeResourceValue(null, "title", 0);
        tab.setText(title != 0 ? getResources().getString(title) : parser.getAttributeValue(null, "title"));
        tab.setCompoundDrawablesWithIntrinsicBounds(0, parser.getAttributeResourceValue(null, "icon", 0), 0, 0);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setOnClickListener(v -> selectTabAtPosition(position));
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
        if (listener != null && !tabIds.isEmpty()) listener.onTabSelected(tabIds.get(currentPosition));
    }

    public void selectTabAtPosition(int position) {
        if (position < 0 || position >= tabIds.size()) return;
        currentPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setAlpha(i == position ? 1f : 0.6f);
        }
        // Fires even when the tab was already selected; the library's bar tells only its reselect
        // listener then.
        if (listener != null) listener.onTabSelected(tabIds.get(position));
    }
}
