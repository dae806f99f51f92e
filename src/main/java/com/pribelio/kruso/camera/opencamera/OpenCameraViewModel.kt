/*
 * Wraps a Preview, which must be supplied through setPreview before any other member runs, since
 * the lateinit field otherwise throws on first access. Screen lifecycle, state-saving and
 * configuration calls are forwarded to it, and its flash, white balance, exposure and camera-id
 * settings are exposed in simplified form. onDrawPreview draws an animated focus bracket onto a
 * canvas. The Paint it uses is reused on every draw, and the white balance name-to-drawable map is
 * filled once at construction.
 */
package com.pribelio.kruso.camera.opencamera

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle

import com.pribelio.kruso.R
import com.pribelio.kruso.opencamera.config.CameraConfig
import com.pribelio.kruso.opencamera.preview.Preview
import com.pribelio.kruso.lib.logging.Logger

/**
 *  This class model camera data
 */
class OpenCameraViewModel(private val context: Context) {

    private val tag = "OpenCameraVM"

    /**
     * Keys are the white balance names offered by the camera; values are drawable resource ids.
     * Filled by the init block.
     */
    val whiteBalanceIcons = HashMap<String, Int>()

    private lateinit var preview : Preview

    /**
     * Shared across every onDrawPreview call, so each draw sets colour, style and width itself.
     */
    private val paint = Paint()

    /**
     * Gives (min, max) exposure only when the preview reports a supported range, otherwise null.
     */
    val supportedExposureValues : Pair<Int, Int>?
        get() = if (preview.supportsExposureRange()) Pair(preview.exposureMin, preview.exposureMax) else null

    val currentFlashMode : String get() = preview.currentFlashValue

    fun setPreview(preview: Preview) {
        this.preview = preview
    }

    fun onResume() {
        preview.onResume()
    }

    fun onPause() {
        preview.onPause()
    }

    fun onDestroy() {
        preview.onDestroy()
    }

    fun onDrawPreview(canvas: Canvas) {
        // Nothing is drawn unless focus is in progress, has succeeded or has failed.
        if (!preview.isShowingFocus &&
            !preview.isFocusSucceeded &&
            !preview.isFocusFailed) {
            return
        }
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel; at density 2 the stroke is 2.5
        // and the base half-size 80.5.
        val stroke_width: Float = (1 * density + 0.5f) // convert dps to pixels
        var frame_Dp : Float = 40 * density + 0.5f // base size for frame, in pixels
        var framecrop_dp: Float = density * 45 + 0.5f // size the frame grows to, in pixels
        val focusDuration = preview.focusDuration
        // animate the frame between the two sizes
        if (focusDuration > 0) {
            // The frame grows to the larger size over the first 250 and shrinks back by 500. At
            // density 2, a duration of 125 gives frac 0.25 and tpos 0.5, so the size is 0.5*90.5 +
            // 0.5*80.5 = 85.5. At 250 it is 90.5, and from 500 on it is clamped back to 80.5.
            val frac = focusDuration / 500.0f
            val clamped_frac = if (frac > 1.0f) 1.0f else frac
            if (clamped_frac < 0.5f) {
                val tpos = 2.0f * clamped_frac
                frame_Dp = tpos * framecrop_dp + (1.0f - tpos) * frame_Dp
            }
            else {
                val tpos = 2.0f * (clamped_frac - 0.5f)
                frame_Dp = tpos * frame_Dp + (1.0f - tpos) * framecrop_dp
            }
        }
        // Half the side of the bracket square, truncated to whole pixels; the square spans centre
        // ± frame_tl.
        val frame_tl = frame_Dp.toInt()

        // Success wins over failure, and white is used only while focusing is still showing.
        if (preview.isFocusSucceeded)
            paint.color = Color.rgb(20, 231, 21)
        else if (preview.isFocusFailed)
            paint.color = Color.rgb(244, 67, 54)
        else {
            paint.color = Color.WHITE
        }
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke_width
        var frame_centre_x: Int
        var frame_centre_y: Int
        // The bracket centres on the touched focus point when one exists, otherwise on the canvas
        // middle.
        if (preview.hasFocusPosition()) {
            val pos = preview.focusPosition
            frame_centre_x = pos.first
            frame_centre_y = pos.second
        } else {
            frame_centre_x = canvas.width / 2
            frame_centre_y = canvas.height / 2
        }

        // Along each edge, a segment runs from every corner to half of frame_tl from the centre
        // line, leaving a gap in the middle of the edge. These four lines cover the top and bottom
        // edges.
        canvas.drawLine((frame_centre_x - frame_tl).toFloat(), (frame_centre_y - frame_tl).toFloat(), frame_centre_x - frame_tl * 0.5f, (frame_centre_y - frame_tl).toFloat(), paint)
        canvas.drawLine(frame_centre_x + frame_tl * 0.5f, (frame_centre_y - frame_tl).toFloat(), (frame_centre_x + frame_tl).toFloat(), (frame_centre_y - frame_tl).toFloat(), paint)
        canvas.drawLine((frame_centre_x - frame_tl).toFloat(), (frame_centre_y + frame_tl).toFloat(), frame_centre_x - frame_tl * 0.5f, (frame_centre_y + frame_tl).toFloat(), paint)
        canvas.drawLine(frame_centre_x + frame_tl * 0.5f, (frame_centre_y + frame_tl).toFloat(), (frame_centre_x + frame_tl).toFloat(), (frame_centre_y + frame_tl).toFloat(), paint)

        // The same corner segments for the left and right edges.
        canvas.drawLine((frame_centre_x - frame_tl).toFloat(), (frame_centre_y - frame_tl).toFloat(), (frame_centre_x - frame_tl).toFloat(), frame_centre_y - frame_tl * 0.5f, paint)
        canvas.drawLine((frame_centre_x - frame_tl).toFloat(), frame_centre_y + frame_tl * 0.5f, (frame_centre_x - frame_tl).toFloat(), (frame_centre_y + frame_tl).toFloat(), paint)
        canvas.drawLine((frame_centre_x + frame_tl).toFloat(), (frame_centre_y - frame_tl).toFloat(), (frame_centre_x + frame_tl).toFloat(), frame_centre_y - frame_tl * 0.5f, paint)
        canvas.drawLine((frame_centre_x + frame_tl).toFloat(), frame_centre_y + frame_tl * 0.5f, (frame_centre_x + frame_tl).toFloat(), (frame_centre_y + frame_tl).toFloat(), paint)

        // The shared paint is left in fill style for any later user.
        paint.style = Paint.Style.FILL // reset
    }

    fun onSaveInstanceState(state: Bundle) {
        preview.saveState(state)
    }

    fun onConfigurationChanged(newConfig: Configuration?) {
        preview.onConfigurationChanged()
    }

    /**
     * The force-4K option is cleared when the Camera2 API is in use. Otherwise it is cleared when
     * any listed video size is at least 3840x2160. The second check re-reads the option, so the
     * size scan is skipped once the first branch has cleared it.
     */
    fun disableForce4K() {
        if (CameraConfig.isForce4K()) {
            if (preview.isUsingCamera2) {
                Logger.debug(tag, "using Camera2 API, so can disable the force 4K option")
                CameraConfig.clearForce4K()
            }
        }
        if (CameraConfig.isForce4K()) {
            if (preview.videoQualityHandler.videoSizes != null) {
                for (size in preview.videoQualityHandler.videoSizes!!) {
                    if (size.width >= 3840 && size.height >= 2160) {
                        Logger.debug(tag, "camera natively supports 4K, so can disable the force option")
                        CameraConfig.clearForce4K()
                    }
                }
            }
        }
    }

    fun recordVideo() {
        preview.isVideoRecording = false
    }


    fun openSettings() {
        CameraConfig.applySettings(preview, context)
    }

    fun setExposure(degree: Int) {
        preview.setExposureValue(degree)
    }

    /**
     * When the camera is open, the id wraps around the camera count, so with 2 cameras id 1
     * becomes 0. When it is closed, the current id comes back unchanged.
     */
    fun getNextCameraId() : Int {
        Logger.debug(tag, "getNextCameraId")
        var cameraId = preview.cameraId
        Logger.debug(tag, "current cameraId: $cameraId")

        if (preview.isCameraOpen) {
            val cameraControllerManager = preview.cameraControllerManager
            val n_cameras = cameraControllerManager.camera()
            cameraId = (cameraId + 1) % n_cameras
        }
        Logger.debug(tag, "next cameraId: $cameraId")
        return cameraId
    }

    /**
     * Requests made while a camera is still opening are only logged; when no camera is open,
     * nothing happens.
     */
    fun switchCamera() {
        Logger.debug(tag, "clickedSwitchCamera")

        if (preview.isOpeningCamera) {
            Logger.debug(tag, "already opening camera in background thread")
        } else if (preview.isCameraOpen) {
            val cameraId = getNextCameraId()
            preview.cameraId = cameraId
        }
    }

    fun setWhiteBalance(wb: String) {
        val cameraController = preview.cameraController
        cameraController?.setWhiteBalance(wb)
    }

    fun getSupportedWhiteBalance() : ArrayList<String> {
        // Only "manual" is removed; other names pass through in the preview's order, ready for
        // lookup in whiteBalanceIcons.
        val whiteBalances = preview.supportedWhiteBalance as ArrayList<String>
        if (whiteBalances.contains("manual"))
            whiteBalances.remove("manual") // we don't support manual white balance
        return whiteBalances
    }

    fun getSupportedFlashValues(): List<String> {
        val flashValues = preview.supportedFlashValues
        return flashValues
    }

    fun updateFlashValue(flashValue: String) {
        preview.setFlashValue(flashValue)
    }

    val isVideoRecording : Boolean
        get() = preview.isVideoRecording

    fun getPreview() : Preview {
        return preview
    }

    /**
     * True only when the preview's flash list is non-null and has at least one entry.
     */
    fun supportFlash(): Boolean {
        return if (preview.supportedFlashValues != null && !(preview.supportedFlashValues as ArrayList<String>).isEmpty()) true
        else false
    }

    /**
     * True only when the preview's white balance list is non-null and has at least one entry.
     */
    fun supportWB(): Boolean {
        return if (preview.supportedWhiteBalance != null && !(preview.supportedWhiteBalance as ArrayList<String>).isEmpty()) true
        else false
    }

    /**
     * Runs after the property initialisers above, so the map already exists; names without an
     * entry here, such as "manual", have no icon.
     */
    init {
        whiteBalanceIcons["auto"] = R.drawable.wb_automode
        whiteBalanceIcons["cloudy-daylight"] = R.drawable.wb_cloudy
        whiteBalanceIcons["daylight"] = R.drawable.wb_sunny
        whiteBalanceIcons["fluorescent"] = R.drawable.wb_fluorescent
        whiteBalanceIcons["incandescent"] = R.drawable.wb_tungsten
        whiteBalanceIcons["shade"] = R.drawable.wb_shade
        whiteBalanceIcons["twilight"] = R.drawable.wb_dawn
        whiteBalanceIcons["warm-fluorescent"] = R.drawable.wb_warm
    }

}
