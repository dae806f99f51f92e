/*
 * A Parcelable carrier for one stored GIF row, so it can pass through intents and back into
 * GiphyCacheDB. The fields are public for the row mapper. The three-argument constructor fills
 * only url, path and filename, leaving the ids and url_index null and service 0.
 */
package com.pribelio.kruso.lib.network.gifServices.giphy;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A downloaded GIF (a cupboard row of GiphyCacheDB): where it came from, where its file is, and
 * which service (GiphyCacheDB's giphy or tenor value) it came from. url_index is its key.
 */
public class GiphyCacheB implements Parcelable {

    /**
     * Boxed, so a row not yet stored can carry null ids.
     */
    public Long _id;
    public Long gId;
    public String url;
    public String path;
    public String filename;
    public String url_index;
    public int service;

    public GiphyCacheB() {
    }

    public GiphyCacheB(String url, String path, String filename) {
        this.url = url;
        this.path = path;
        this.filename = filename;
    }

    public String getUrl_index() {
        return url_index;
    }

    public String getPath() {
        return path;
    }

    public String getFilename() {
        return filename;
    }

    /**
     * Reads in the order writeToParcel writes; readValue is used for the ids so that a null Long
     * comes back as null.
     */
    protected GiphyCacheB(Parcel in) {
        _id = (Long) in.readValue(Long.class.getClassLoader());
        gId = (Long) in.readValue(Long.class.getClassLoader());
        url = in.readString();
        path = in.readString();
        filename = in.readString();
        url_index = in.readString();
        service = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type marker with the value, which is what lets a null id survive
        // the parcel.
        dest.writeValue(_id);
        dest.writeValue(gId);
        dest.writeString(url);
        dest.writeString(path);
        dest.writeString(filename);
        dest.writeString(url_index);
        dest.writeInt(service);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GiphyCacheB> CREATOR = new Creator<GiphyCacheB>() {
        @Override
        public GiphyCacheB createFromParcel(Parcel in) {
            return new GiphyCacheB(in);
        }

        @Override
        public GiphyCacheB[] newArray(int size) {
            return new GiphyCacheB[size];
        }
    };
}
