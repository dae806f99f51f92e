/*
 * Plain holder of a file path and its last-modified time.
 */
package com.pribelio.kruso.savedraft.model;

public class FileEntry {

    public String path;
    public long lastModified;
}
