/*
 * Holds a template's text and sticker layers, placed against a base resolution width and height.
 */
package com.pribelio.kruso.template.models.data;

public class TemplateItemStickersData {
    public float base_resolution_width;
    public float base_resolution_height;
    public TemplateTextData texts[];
    public TemplateStickerData stickers[];
}
