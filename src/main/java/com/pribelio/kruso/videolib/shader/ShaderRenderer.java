/*
 * Keeps one filter reference at a time: setFilter replaces it, and release drops it by setting it
 * to null.
 */
package com.pribelio.kruso.videolib.shader;

/**
 * Holds the filter the render view draws through. Drawing on the GPU is not rebuilt here: the
 * video shows as decoded.
 */
public class ShaderRenderer {
    private ShaderFilter filter;

    public void setFilter(ShaderFilter filter) {
        this.filter = filter;
    }

    public void release() {
        filter = null;
    }
}
