package com.pribelio.kruso.editvid.filters;

import c.a.a_2;
import com.evlalor.overlay.d_2;
import com.pribelio.KrusoApp;
import com.pribelio.kruso.lib.BaseApplication;
import com.pribelio.kruso.lib.utils.DensityUtils;
import com.pribelio.kruso.lib.utils.FileUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the "fun_filters" list from the sticker JSON file and keeps track of the selected filter.
 */
public class FilterManager {
    /**
     * Must keep the same order as the JSON array, because getStickers reuses indexOf as the array
     * index.
     */
    private List<String> filterNames = new ArrayList<>(); // fixed order for finding filters with offset.
    /**
     * "NONE" is the default and is only replaced by a name that appears in the loaded list.
     */
    private String selectedFilter = "NONE";
    private String filterJson;

    public FilterManager() {
        reload();
    }

    public void reload() {
        loadConfigFile(KrusoApp.getInstance().getStickerFilePath());
    }

    private void loadConfigFile(String filepath) {
        final String json = FileUtils.readTextFile(filepath);
        parseFilters(json);
    }

    /**
     * Keeps the raw JSON so getStickers can parse it again later, and rebuilds the name list from
     * scratch on every call.
     */
    private void parseFilters(String data) {
        filterJson = data;
        filterNames.clear();

        a_2 newJSON = new a_2(data);
        a_2 jsonFilters = newJSON.a("fun_filters");

        for (int i = 0; i < jsonFilters.a(); i++) {
            String filterName = jsonFilters.a(i).a("name").b();
            filterNames.add(filterName);
        }
    }

    /**
     * An unknown name is ignored, so the previous selection stays in place.
     */
    public void selectFilter(String filter) {
        if (filterNames.contains(filter)) {
            selectedFilter = filter;
        }
    }

    public String getSelectedFilter() {
        return selectedFilter;
    }

    /**
     * Returns null when the selected filter has no stickers. Otherwise the map is keyed by
     * resolved path in JSON order, so duplicate paths keep only the last entry.
     */
    public Map<String, d_2> getStickers() {
        a_2 newJSON = new a_2(filterJson);
        a_2 jsonfilterstickers = newJSON
                .a("fun_filters")
                .a(filterNames.indexOf(selectedFilter))
                .a("stickers");

        // If "NONE" is not among the names, indexOf gives -1 here.
        if (jsonfilterstickers.a() <= 0) return null;

        Map<String, d_2> mapStickers = new LinkedHashMap<>();
        for (int i = 0; i < jsonfilterstickers.a(); i++) {
            d_2 stickerInfo = new d_2();
            a_2 jsonsticker = jsonfilterstickers.a(i);

            // path
            stickerInfo.a = resolvePath(jsonsticker.a("path").b());

            // size
            stickerInfo.b = jsonsticker.a("size_percent").d().floatValue();

            // gravity
            stickerInfo.c = jsonsticker.a("gravity").c();

            // margins
            stickerInfo.f = (int) DensityUtils.scaleByDensityDpi(jsonsticker.a("margin_top").c());
            stickerInfo.g = (int) DensityUtils.scaleByDensityDpi(jsonsticker.a("margin_bottom").c());
            stickerInfo.d = (int) DensityUtils.scaleByDensityDpi(jsonsticker.a("margin_left").c());
            stickerInfo.e = (int) DensityUtils.scaleByDensityDpi(jsonsticker.a("margin_right").c());

            // The percent margins are stored without scaling, next to the density-scaled pixel
            // margins above.
            stickerInfo.j = jsonsticker.a("margin_top_percent").d().floatValue();
            stickerInfo.k = jsonsticker.a("margin_bottom_percent").d().floatValue();
            stickerInfo.h = jsonsticker.a("margin_left_percent").d().floatValue();
            stickerInfo.i = jsonsticker.a("margin_right_percent").d().floatValue();

            mapStickers.put(stickerInfo.a, stickerInfo);
        }

        return mapStickers;
    }

    /**
     * For example "star.png" becomes <filesDir>/funfilters/star.png.
     */
    protected String resolvePath(String stickerName) {
        String downloadPath = BaseApplication.getInstance().getFilesDir().getPath();
        return downloadPath + "/" + "funfilters" + "/" + stickerName;
    }

    /**
     * The comparison ignores case, whereas selectFilter needs an exact match.
     */
    public boolean isSelected(String filter) {
        return selectedFilter.equalsIgnoreCase(filter);
    }

    public String getNextFilter() {
        // next filter
        return getFilterByOffset(1);
    }

    public String getPreviousFilter() {
        // previous filter
        return getFilterByOffset(-1);
    }

    /**
     * Wraps around at both ends. With 3 names and the last one selected, +1 gives index 0; with
     * the first selected, -1 gives index 2.
     */
    protected String getFilterByOffset(int offset) {
        int index = filterNames.indexOf(selectedFilter) + offset;
        // If the selection is not in the list, indexOf gives -1, so +1 lands on the first filter
        // and -1 on the last.
        if (index < 0)
            index = filterNames.size() - 1;
        if (index >= filterNames.size())
            index = 0;

        return filterNames.get(index);
    }
}
