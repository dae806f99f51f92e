/*
 * Converts sp to pixels by multiplying by scaledDensity, so 8 sp at 1.5 gives 12 px.
 */
package com.pribelio.kruso.selectiontablayout.util;

import android.content.Context;

public class DimensionUtils
{
	public static float spToPx(Context context, float sp)
	{
		return context.getResources().getDisplayMetrics().scaledDensity * sp;
	}
}
