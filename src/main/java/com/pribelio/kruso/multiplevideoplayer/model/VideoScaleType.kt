package com.pribelio.kruso.multiplevideoplayer.model

/** How a video fills its view: CENTER_INSIDE shows all of it, centred, in its own proportions. */
enum class VideoScaleType { CENTER_INSIDE }
