package com.pribelio.kruso.editvid;

/**
 * A row of the audio list: the track's title and its author.
 */
public class AudioItem {
    private final String title;
    private final String author;

    public AudioItem(String title, String author) {
        this.title = title;
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }
}
