/*
 * Data holder for one list entry, made Parcelable so it can be put in a Bundle or Intent. Fields
 * are public and can be set directly or through the constructors.
 */
package com.norvano.dragremovelistview;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class Item implements Parcelable {
    public long itemId;
    public String title;
    public Bitmap thumbnail;
    public String description;
    /**
     * The payload is not written to the parcel, so an Item rebuilt from a Parcel has a null
     * payload.
     */
    public Object payload;
    public boolean selected;
    protected int flags;

    public int index;
    public long duration;

    public Item(){

    }
    public Item(long itemId, String title, Object payload) {
        this(itemId, title, null, null, payload, false);
    }

    public Item(long itemId, String title, Bitmap thumbnail, String description, Object payload, boolean selected) {
        this.itemId = itemId;
        this.title = title;
        this.thumbnail = thumbnail;
        this.description = description;
        this.payload = payload;
        this.selected = selected;
    }

    /**
     * Fields are read in the exact order writeToParcel writes them: id, title, index, thumbnail,
     * description, selected byte, flags, duration.
     */
    protected Item(Parcel in) {
        this.itemId=in.readLong();
        this.title=in.readString();
        this.index=in.readInt();
        this.thumbnail=in.readParcelable(Bitmap.class.getClassLoader());
        this.description=in.readString();
        this.selected=in.readByte()==0 ? false:true;
        this.flags =in.readInt();
        this.duration=in.readLong();
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags parameter shadows the field, so this.flags is needed to write the item's own
     * value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(itemId);
        dest.writeString(title);
        dest.writeInt(index);
        dest.writeParcelable(thumbnail,flags);
        dest.writeString(description);
        dest.writeByte((byte)(selected?1:0));
        dest.writeInt(this.flags);
        dest.writeLong(duration);
    }
}
