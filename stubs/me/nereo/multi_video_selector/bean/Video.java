/*
 * Stand-in for the video entry (short name b.b_2) of a modified multi-image-selector copy that no
 * registry serves: one video of the device, as the video selector hands it on.
 */
package me.nereo.multi_video_selector.bean;

public class Video {
    public final String a; // MediaStore id
    public final String b; // file path
    public final String c; // display name
    public final long d; // when it was added, in seconds
    public final long e; // duration, in milliseconds
    public final Object f; // the caller's tag, such as the clip it was made from

    public Video(String id, String path, String name, long time, long duration, Object tag) {
        a = id;
        b = path;
        c = name;
        d = time;
        e = duration;
        f = tag;
    }
}
