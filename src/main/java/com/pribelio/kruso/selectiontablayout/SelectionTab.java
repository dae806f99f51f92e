/*
 * A compound view that shows an icon above or beside a text label and binds both from the inflated
 * layout. The constructor reads the icon, the text and a pixel text size from XML attributes and
 * applies them through the same setters callers use. setColor tints the label and the icon
 * together, which is how a containing layout marks a tab active or inactive.
 */
package com.pribelio.kruso.selectiontablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pribelio.kruso.lib.AppResources;
import com.pribelio.kruso.lib.databinding.SelectionTabBinding;
import com.pribelio.kruso.selectiontablayout.util.DimensionUtils;

public class SelectionTab extends LinearLayout
{
	SelectionTabBinding binding;

	public SelectionTab(Context context)
	{
		this(context, null);
	}

	public SelectionTab(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public SelectionTab(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		// With attachToRoot set to true, the layout's children go into this LinearLayout. The
		// binding must exist before the setters below run.
		binding =
				DataBindingUtil.inflate(LayoutInflater.from(context), AppResources.LayoutIds.selection_tab, this, true);
		setClickable(true);

		// When attrs is null, as from the one-argument constructor, every lookup below falls back
		// to its default.
		TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.StyleableIds.SelectionTab);
		Drawable imageDrawable = ta.getDrawable(AppResources.StyleableIds.SelectionTab_icon);
		String text = ta.getString(AppResources.StyleableIds.SelectionTab_text);
		// The fallback is 8 sp converted to pixels, so a scaledDensity of 2 gives 16 px.
		int textSize = ta.getDimensionPixelSize(AppResources.StyleableIds.SelectionTab_textSize,
				(int) DimensionUtils.spToPx(context, 8));

		// If the attribute is absent, the drawable is null and the icon shows nothing.
		setImageDrawable(imageDrawable);
		setText(text);
		// The attribute is read in pixels, so it is applied in pixels.
		binding.tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	public void setColor(int color)
	{
		binding.tabText.setTextColor(color);
		// The color filter tints the icon with the same color as the text.
		binding.tabIcon.setColorFilter(color);
	}

	public void setText(CharSequence text)
	{
		binding.tabText.setText(text);
	}

	/**
	 * Unlike the constructor, this overload uses TextView's default unit, which is scaled pixels
	 * rather than raw pixels.
	 */
	public void setTextSize(float textSize)
	{
		binding.tabText.setTextSize(textSize);
	}

	public void setImageDrawable(Drawable drawable)
	{
		binding.tabIcon.setImageDrawable(drawable);
	}
}
