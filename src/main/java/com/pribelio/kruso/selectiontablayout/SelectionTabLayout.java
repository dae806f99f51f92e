/*
 * A horizontal or vertical strip that accepts only SelectionTab children and keeps exactly one of
 * them highlighted. Every addView overload first registers the child: it checks the type, attaches
 * the shared click handler, appends the tab to the tab list and reselects the first tab. A click
 * recolors all tabs so that only the clicked one uses the active color. It then notifies the click
 * listener every time, and the change listener only when the selection actually moved. The active
 * and inactive colors come from XML attributes, with fixed defaults.
 */
package com.pribelio.kruso.selectiontablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pribelio.kruso.lib.AppResources;

import java.util.ArrayList;

public class SelectionTabLayout extends LinearLayout
{
	/**
	 * Indices passed to listeners are positions in this list, in registration order. When a tab is
	 * added at an explicit index, this order can differ from the child order.
	 */
	ArrayList<SelectionTab> tabs = new ArrayList<>();
	/**
	 * Stays null until the first tab registers.
	 */
	SelectionTab selectedTab;
	OnTabClickListener tabClickListener;
	OnTabChangeListener tabChangeListener;
	int inactiveColor;
	int activeColor;

	public SelectionTabLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		TypedArray ta =
				context.obtainStyledAttributes(attrs, AppResources.StyleableIds.SelectionTabLayout);
		// The fallbacks are opaque ARGB colors, gray for inactive and white for active.
		inactiveColor = ta.getColor(
				AppResources.StyleableIds.SelectionTabLayout_stl_inactiveColor, 0xFF888888);
		activeColor = ta.getColor(AppResources.StyleableIds.SelectionTabLayout_stl_activeColor,
				0xFFFFFFFF);
	}

	public SelectionTabLayout(Context context)
	{
		this(context, null);
	}

	public SelectionTabLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	@Override public void addView(View child)
	{
		// Registering first means a child that is not a tab throws before it is attached.
		registerTab(child);
		super.addView(child);
	}

	@Override public void addView(View child, int index)
	{
		registerTab(child);
		super.addView(child, index);
	}

	@Override public void addView(View child, ViewGroup.LayoutParams params)
	{
		registerTab(child);
		super.addView(child, params);
	}

	@Override public void addView(View child, int index, ViewGroup.LayoutParams params)
	{
		registerTab(child);
		super.addView(child, index, params);
	}

	private void registerTab(View child)
	{
		if (child instanceof SelectionTab)
		{
			SelectionTab tab = (SelectionTab) child;
			// Re-adding a tab that is already registered leaves the list and the selection
			// unchanged.
			if (tabs.contains(tab)) return;

			tab.setClickable(true);
			tab.setOnClickListener(tabClickHandler);
			tabs.add(tab);
			// Each new tab resets the selection to index 0, without notifying listeners. For
			// example, with A and B registered and B selected, adding C makes A selected again.
			selectTab(0);
		}
		else
		{
			throw new IllegalArgumentException("Only SelectionTab can be added to SelectionTabLayout");
		}
	}

	public void setOnTabClickListener(OnTabClickListener listener)
	{
		this.tabClickListener = listener;
	}

	public void setOnTabChangeListener(OnTabChangeListener listener)
	{
		this.tabChangeListener = listener;
	}

	private void resetTabColors()
	{
		for (SelectionTab tab : tabs)
		{
			tab.setColor(inactiveColor);
		}
	}

	/**
	 * The index must be within the tab list, otherwise tabs.get throws, including when the list is
	 * empty. Listeners are not notified from here.
	 */
	public void selectTab(int index)
	{
		resetTabColors();
		selectedTab = tabs.get(index);
		selectedTab.setColor(activeColor);
	}

	private OnClickListener tabClickHandler = new OnClickListener()
	{
		@Override public void onClick(View v)
		{
			final SelectionTab tab = (SelectionTab) v;

			// This is captured before selectTab, because selectTab overwrites selectedTab.
			boolean selectionChanged = selectedTab != tab;

			selectTab(tabs.indexOf(tab));

			if (tabClickListener != null)
			{
				// This fires even when the already selected tab is clicked again.
				tabClickListener.onTabClick(tabs.indexOf(tab), tab.getId(), tab);
			}

			if (selectionChanged && tabChangeListener != null)
			{
				tabChangeListener.onTabChanged(tabs.indexOf(tab), tab.getId(), tab);
			}
		}
	};

	public int getTabSize()
	{
		return tabs.size();
	}

	public interface OnTabClickListener
	{
		void onTabClick(int index, int id, SelectionTab tab);
	}

	public interface OnTabChangeListener
	{
		void onTabChanged(int index, int id, SelectionTab tab);
	}
}
