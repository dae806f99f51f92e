/*
 * Loads named fun filters from the sticker JSON file, keeps one selected, and turns the selected
 * filter's stickers into overlay data. The constructor and reload read the file and store both the
 * raw JSON and the filter names in file order. Selection and next/previous stepping work on that
 * name list, while getStickers parses the stored JSON again to build sticker entries with resolved
 * paths and density-scaled margins.
 */
package com.pribelio.kruso.editvid.filters;

import com.evlalor.overlay.StickerData;
import com.pribelio.kruso.editvid.data.FunFilter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pribelio.KrusoApp;
import com.pribelio.kruso.lib.BaseApplication;
import com.pribelio.kruso.lib.utils.DensityUtils;
import com.pribelio.kruso.lib.utils.FileUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FilterManager implements FunFilter {
    private List<String> filterNames = new ArrayList<>(); // fixed order for finding filters with offset.
    /**
     * Starts as "NONE"; from there the offset stepping moves to the first filter (index -1 + 1 =
     * 0) or the last (-1 - 1 = -2, wrapped).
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
     * Runs on each reload: the name list is cleared first so names are not added twice, and every
     * entry in "fun_filters" must have a "name".
     */
    private void parseFilters(String data) {
        filterJson = data;
        filterNames.clear();

        JsonObject newJSON = new JsonParser().parse(data).getAsJsonObject();
        JsonArray jsonFilters = newJSON.getAsJsonArray("fun_filters");

        for (int i = 0; i < jsonFilters.size(); i++) {
            String filterName = jsonFilters.get(i).getAsJsonObject().get("name").getAsString();
            filterNames.add(filterName);
        }
    }

    /**
     * Names not in the loaded list are ignored and the previous selection stays; the match is
     * exact and case-sensitive.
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
     * Parses the stored JSON on every call and finds the selected filter's entry by its position
     * in filterNames, so that list and the JSON array must stay in the same order.
     */
    public Map<String, StickerData> getStickers() {
        JsonObject newJSON = new JsonParser().parse(filterJson).getAsJsonObject();
        JsonArray jsonfilterstickers = newJSON
                .getAsJsonArray("fun_filters")
                .get(filterNames.indexOf(selectedFilter)).getAsJsonObject()
                .getAsJsonArray("stickers");

        // A filter with an empty stickers array yields null, not an empty map.
        if (jsonfilterstickers.size() <= 0) return null;

        Map<String, StickerData> mapStickers = new LinkedHashMap<>();
        for (int i = 0; i < jsonfilterstickers.size(); i++) {
            StickerData stickerInfo = new StickerData();
            JsonObject jsonsticker = jsonfilterstickers.get(i).getAsJsonObject();

            // path
            stickerInfo.path = resolvePath(jsonsticker.get("path").getAsString());

            // size
            stickerInfo.sizeRatio = jsonsticker.get("size_percent").getAsNumber().floatValue();

            // gravity
            stickerInfo.position = jsonsticker.get("gravity").getAsInt();

            // margins
            stickerInfo.marginTop = (int) DensityUtils.scaleByDensityDpi(jsonsticker.get("margin_top").getAsInt());
            // Pixel margins are the JSON values scaled by screen density, as margin_top is above;
            // the percent fields that follow are kept as given.
            stickerInfo.marginBottom = (int) DensityUtils.scaleByDensityDpi(jsonsticker.get("margin_bottom").getAsInt());
            stickerInfo.marginLeft = (int) DensityUtils.scaleByDensityDpi(jsonsticker.get("margin_left").getAsInt());
            stickerInfo.marginRight = (int) DensityUtils.scaleByDensityDpi(jsonsticker.get("margin_right").getAsInt());

            stickerInfo.alignTop = jsonsticker.get("margin_top_percent").getAsNumber().floatValue();
            stickerInfo.alignBottom = jsonsticker.get("margin_bottom_percent").getAsNumber().floatValue();
            stickerInfo.alignLeft = jsonsticker.get("margin_left_percent").getAsNumber().floatValue();
            stickerInfo.alignRight = jsonsticker.get("margin_right_percent").getAsNumber().floatValue();

            // Keyed by resolved path: two stickers with the same path leave one entry holding the
            // later data, at the first one's insertion position.
            mapStickers.put(stickerInfo.path, stickerInfo);
        }

        return mapStickers;
    }

    @Override
    public Map<String, StickerData> getStickerDataMap() {
        return getStickers();
    }

    /**
     * Sticker files live under a "funfilters" folder in the app's files directory; the JSON gives
     * only the name relative to it.
     */
    protected String resolvePath(String stickerName) {
        String downloadPath = BaseApplication.getInstance().getFilesDir().getPath();
        return downloadPath + "/" + "funfilters" + "/" + stickerName;
    }

    /**
     * Compares ignoring case, unlike selectFilter, so a selection of "Sepia" matches both "sepia"
     * and "Sepia".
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
     * Wraps only at the ends: with three filters, index 2 plus 1 gives 3 and becomes 0, and index
     * 0 minus 1 gives -1 and becomes 2. Any overshoot maps to the first or last entry rather than
     * wrapping by the remainder.
     */
    protected String getFilterByOffset(int offset) {
        int index = filterNames.indexOf(selectedFilter) + offset;
        if (index < 0)
            index = filterNames.size() - 1;
        if (index >= filterNames.size())
            index = 0;

        return filterNames.get(index);
    }
}
