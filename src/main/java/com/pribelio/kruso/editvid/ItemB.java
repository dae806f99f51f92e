package com.pribelio.kruso.editvid;

/**
 * One entry of an option list: a ratio or other choice (id, text, icon), an audio track (name,
 * path, author in text), a font (fontPath) or a text colour (color; a gradient also has its
 * colours in gradient). The add-text screen calls it TextItem.
 */
public class ItemB {
    private int id;
    private String name;
    private String text;
    private int icon;
    private String path;
    private String fontPath;
    private String color;
    private int[] gradient;

    public ItemB(int id, String text, int icon) {
        this.id = id;
        this.text = text;
        this.icon = icon;
    }

    public ItemB(String name, String path, String text) {
        this.name = name;
        this.path = path;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public int getIcon() {
        return icon;
    }

    public String getPath() {
        return path;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int[] getGradient() {
        return gradient;
    }

    public void setGradient(int[] gradient) {
        this.gradient = gradient;
    }
}
