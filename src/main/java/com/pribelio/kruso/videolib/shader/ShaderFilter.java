package com.pribelio.kruso.videolib.shader;

/**
 * A picture filter that a ShaderRenderer draws the video through.
 */
public interface ShaderFilter {
}
