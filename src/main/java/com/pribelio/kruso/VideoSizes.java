/*
 * Maps a ratio code and a quality type to an output video size in pixels. HD (0) uses larger sizes
 * whose sides are all multiples of 16, such as 1920x1088. NORMAL (1) uses smaller sizes that match
 * the canvas sizes in VidEditBaseActivity. An unmatched ratio falls back to a square, and so does
 * any other type.
 */
package com.pribelio.kruso;

import android.graphics.Point;

public final class VideoSizes {

    /**
     * Quality type codes compared against nVidType in getSize.
     */
    private static final int HD = 0;
    private static int NORMAL = 1;

    /**
     * Private, so the only instance is INSTANCE; it sets NORMAL to 1, the same value it starts
     * with.
     */
    private VideoSizes(){
    NORMAL=1;
    }
    /**
     * Shared instance through which the instance method getNORMAL is reached.
     */
    public static final VideoSizes INSTANCE = new VideoSizes();
    /**
     * Static, so the HD code can be read without INSTANCE.
     */
    public static int getHD(){
        return HD;
    }

    /**
     * Instance method, so it is called as VideoSizes.INSTANCE.getNORMAL().
     */
    public int getNORMAL(){
        return NORMAL;
    }

    /**
     * Checks the quality type first, then tries each ratio in order and returns a fresh Point on
     * every call. A caller can therefore change the result without affecting later calls.
     */
    public Point getSize(int nRatio, int nVidType) {
        Point point = null;

        if (nVidType == HD) {
            // getValue is checked for null before comparing, because comparing a null boxed value
            // with the int nRatio would throw a NullPointerException when unboxed.
            if (VidEditOperation.VidRatio._1_1.getValue() != null && nRatio == VidEditOperation.VidRatio._1_1.getValue()) {
                point = new Point( 1088,1088 );
            } else if (VidEditOperation.VidRatio._9_16.getValue() != null && nRatio == VidEditOperation.VidRatio._9_16.getValue()) {
                point = new Point( 720,1280 );
            } else if (VidEditOperation.VidRatio._9_16_1.getValue() != null && nRatio == VidEditOperation.VidRatio._9_16_1.getValue()) {
                point = new Point( 720,1280 );
            } else if (VidEditOperation.VidRatio._9_16_2.getValue() != null && nRatio == VidEditOperation.VidRatio._9_16_2.getValue()) {
                point = new Point( 720,1280 );
            } else if (VidEditOperation.VidRatio._16_9.getValue() != null && nRatio == VidEditOperation.VidRatio._16_9.getValue()) {
                // 16:9 HD uses 1088 rather than 1080 for the height, keeping both sides multiples
                // of 16 (1088 = 68 * 16).
                point = new Point( 1920,1088 );
            } else if (VidEditOperation.VidRatio._4_5.getValue() != null && nRatio == VidEditOperation.VidRatio._4_5.getValue()) {
                point = new Point( 720,912 );
            } else if (VidEditOperation.VidRatio._3_2.getValue() != null && nRatio == VidEditOperation.VidRatio._3_2.getValue()) {
                point = new Point( 1632,1088 );
            } else if (VidEditOperation.VidRatio._2_3.getValue() != null && nRatio == VidEditOperation.VidRatio._2_3.getValue()) {
                point = new Point( 720,1088 );
            } else if (VidEditOperation.VidRatio._3_4.getValue() != null && nRatio == VidEditOperation.VidRatio._3_4.getValue()) {
                point = new Point( 720,960 );
            } else if (VidEditOperation.VidRatio._4_3.getValue() != null && nRatio == VidEditOperation.VidRatio._4_3.getValue()) {
                point = new Point( 1440,1088 );
            } else if (VidEditOperation.VidRatio._1_2.getValue() != null && nRatio == VidEditOperation.VidRatio._1_2.getValue()) {
                point = new Point( 720,1440 );
            } else if (VidEditOperation.VidRatio._2_1.getValue() != null && nRatio == VidEditOperation.VidRatio._2_1.getValue()) {
                point = new Point( 1440,720 );
            } else {
                // Any ratio not listed, NO_FRAME included if its code matches none above, gets a
                // 1088x1088 square in HD.
                point = new Point( 1088,1088 );
            }
        } else if (nVidType == NORMAL) {
            // NORMAL sizes keep the short side at 640; for example 9:16 is 640x1138, the same as
            // tallSize.
            if (VidEditOperation.VidRatio._1_1.getValue() != null && nRatio == VidEditOperation.VidRatio._1_1.getValue()) {
                point = new Point( 640,640 );
            } else if (VidEditOperation.VidRatio._9_16.getValue() != null && nRatio == VidEditOperation.VidRatio._9_16.getValue()) {
                point = new Point( 640,1138 );
            } else if (VidEditOperation.VidRatio._9_16_1.getValue() != null && nRatio == VidEditOperation.VidRatio._9_16_1.getValue()) {
                point = new Point( 640,1138 );
            } else if (VidEditOperation.VidRatio._9_16_2.getValue() != null && nRatio == VidEditOperation.VidRatio._9_16_2.getValue()) {
                point = new Point( 640,1138 );
            } else if (VidEditOperation.VidRatio._16_9.getValue() != null && nRatio == VidEditOperation.VidRatio._16_9.getValue()) {
                point = new Point( 1152,640 );
            } else if (VidEditOperation.VidRatio._4_5.getValue() != null && nRatio == VidEditOperation.VidRatio._4_5.getValue()) {
                point = new Point( 640,800 );
            } else if (VidEditOperation.VidRatio._3_2.getValue() != null && nRatio == VidEditOperation.VidRatio._3_2.getValue()) {
                point = new Point( 960,640 );
            } else if (VidEditOperation.VidRatio._2_3.getValue() != null && nRatio == VidEditOperation.VidRatio._2_3.getValue()) {
                point = new Point( 640,960 );
            } else if (VidEditOperation.VidRatio._3_4.getValue() != null && nRatio == VidEditOperation.VidRatio._3_4.getValue()) {
                point = new Point( 640,854 );
            } else if (VidEditOperation.VidRatio._4_3.getValue() != null && nRatio == VidEditOperation.VidRatio._4_3.getValue()) {
                point = new Point( 864,640 );
            } else if (VidEditOperation.VidRatio._1_2.getValue() != null && nRatio == VidEditOperation.VidRatio._1_2.getValue()) {
                point = new Point( 640,1280 );
            } else if (VidEditOperation.VidRatio._2_1.getValue() != null && nRatio == VidEditOperation.VidRatio._2_1.getValue()) {
                point = new Point( 1280,640 );
            } else {
                point = new Point( 640,640 );
            }
        } else {
            // A type that is neither HD nor NORMAL gets 640x640, whatever the ratio.
            point = new Point( 640,640 );
        }
        return point;
    }
}
