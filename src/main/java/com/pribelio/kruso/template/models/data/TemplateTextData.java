/*
 * Describes one text layer: its text, color strings, center, size, rotation, font and alignment,
 * plus a type-label constant.
 */
package com.pribelio.kruso.template.models.data;

public class TemplateTextData
{

    public static final String TEMPLATE_TEXT = "template_text";

    public String text;
    public String colors[];
    public float rotation;
    public float mid_x;
    public float mid_y;
    public float width;
    public float height;
    public String font;
    public String align;

}
