/*
 * A Parcelable bag of eight ints that a caller fills with setters and sends in an intent, so a GIF
 * picker can style itself. Each field starts at -1, which the getters return to mean not set. The
 * parcel constructor and writeToParcel read and write the fields in one fixed order, and CREATOR
 * relies on that order when the picker unpacks the extra.
 */
package com.pribelio.kruso.lib.network.gifServices;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the caller wants a GIF picker to look: drawable ids and colours, each -1 when not set, so
 * the picker keeps its own.
 */
public class GifActivityConfigB implements Parcelable {

    /**
     * Because -1 is also the int of opaque white, 0xFFFFFFFF, a colour set to white reads the same
     * as not set.
     */
    private int searchIcon = -1;
    private int backIcon = -1;
    private int statusBarColor = -1;
    private int toolbarColor = -1;
    private int titleColor = -1;
    private int downloadColor = -1;
    private int downloadedColor = -1;
    private int loadingIcon = -1;

    public GifActivityConfigB() {
    }

    public void setSearchIcon(int searchIcon) { this.searchIcon = searchIcon; }
    public void setBackIcon(int backIcon) { this.backIcon = backIcon; }
    public void setStatusBarColor(int statusBarColor) { this.statusBarColor = statusBarColor; }
    public void setToolbarColor(int toolbarColor) { this.toolbarColor = toolbarColor; }
    /**
     * The title colour is what getItemDownloadTextColor returns.
     */
    public void setTitleColor(int titleColor) { this.titleColor = titleColor; }
    public void setDownloadColor(int downloadColor) { this.downloadColor = downloadColor; }
    public void setDownloadedColor(int downloadedColor) { this.downloadedColor = downloadedColor; }
    /**
     * The loading icon is what getAdapterOption returns.
     */
    public void setLoadingIcon(int loadingIcon) { this.loadingIcon = loadingIcon; }

    /** The action bar's up arrow. */
    public int getHomeIndicatorId() { return backIcon; }
    /** The icon at the start of the search field. */
    public int getSearchIcon() { return searchIcon; }
    /** The screen's background; no caller sets one. */
    public int getActivityBackgroundColor() { return -1; }
    /** A result tile's background; no caller sets one. */
    public int getItemBackgroundColor() { return -1; }
    /** The text colour of a tile's download / use button. */
    public int getItemDownloadTextColor() { return titleColor; }
    /**
     * The background of a tile's button, as set by setDownloadColor; the next getter gives
     * setDownloadedColor's value.
     */
    public int getItemDownloadBackgroundColor() { return downloadColor; }
    public int getItemDownloadedBackgroundColor() { return downloadedColor; }
    /** The image a tile shows while its GIF loads. */
    public int getAdapterOption() { return loadingIcon; }

    /**
     * Reads in exactly the order writeToParcel writes, so a new field must go at the same place in
     * both.
     */
    protected GifActivityConfigB(Parcel in) {
        searchIcon = in.readInt();
        backIcon = in.readInt();
        statusBarColor = in.readInt();
        toolbarColor = in.readInt();
        titleColor = in.readInt();
        downloadColor = in.readInt();
        downloadedColor = in.readInt();
        loadingIcon = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(searchIcon);
        dest.writeInt(backIcon);
        dest.writeInt(statusBarColor);
        dest.writeInt(toolbarColor);
        dest.writeInt(titleColor);
        dest.writeInt(downloadColor);
        dest.writeInt(downloadedColor);
        dest.writeInt(loadingIcon);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild the object from a parcel.
     */
    public static final Creator<GifActivityConfigB> CREATOR = new Creator<GifActivityConfigB>() {
        @Override
        public GifActivityConfigB createFromParcel(Parcel in) {
            return new GifActivityConfigB(in);
        }

        @Override
        public GifActivityConfigB[] newArray(int size) {
            return new GifActivityConfigB[size];
        }
    };
}
