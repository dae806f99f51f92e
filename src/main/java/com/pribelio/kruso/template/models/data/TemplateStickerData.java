/*
 * Describes one sticker layer: its name, center point, size and rotation, plus a type-label
 * constant.
 */
package com.pribelio.kruso.template.models.data;

public class TemplateStickerData {
    public static final String TEMPLATE_STICKER = "template_sticker";

    public String name;
    public float mid_x;
    public float mid_y;
    public float width;
    public float height;
    public float rotation;
}
