package com.pribelio.kruso.editvid;

/**
 * One entry of an option list: a ratio or other choice (id, text, icon), an audio track (name,
 * path, author in text), or a text style: a font (value: fontPath) or a colour (value: color; a
 * gradient's color is the JSON array of its colours, gradient the same colours). The add-text
 * screen calls it TextItem.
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

    public ItemB(String value, int[] gradient) {
        this.fontPath = value;
        this.color = value;
        this.gradient = gradient;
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

    public String getColor() {
        return color;
    }

    public int[] getGradient() {
        return gradient;
    }
}
