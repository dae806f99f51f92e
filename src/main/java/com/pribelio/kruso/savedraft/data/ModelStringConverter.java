/*
 * Stores a filter manager as the name of its selected filter, and rebuilds a fresh manager that
 * selects that name when reading back.
 */
package com.pribelio.kruso.savedraft.data;

import com.pribelio.kruso.editvid.filters.FilterManager;

public class ModelStringConverter {

    public static FilterManager fromString(String filterSelected) {
        FilterManager filterManager = new FilterManager();
        filterManager.selectFilter(filterSelected);
        return filterManager;
    }

    public static String toText(FilterManager filterManager) {
        return filterManager.getSelectedFilter();
    }

}
