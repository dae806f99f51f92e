/*
 * Gives edit operations the whole VideoFilter behaviour unchanged; the constructor only passes the
 * name on to it.
 */
package com.pribelio.kruso.videolib.operation;

import com.pribelio.kruso.videolib.filter.VideoFilter;

/**
 * An edit operation kept by id in the application's cache; it is applied as a video filter.
 */
public class Operation extends VideoFilter {
    public Operation(String name) {
        super(name);
    }
}
