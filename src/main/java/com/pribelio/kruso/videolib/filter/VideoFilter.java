/*
 * Immutable holder of one filter name, handed to the render view through
 * IjkVideoView.setShaderFilter.
 */
package com.pribelio.kruso.videolib.filter;

import com.pribelio.kruso.videolib.shader.ShaderFilter;

/**
 * A named video filter; the name is what ffmpeg gets as the filter graph.
 */
public class VideoFilter implements ShaderFilter {
    private final String name;

    public VideoFilter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
