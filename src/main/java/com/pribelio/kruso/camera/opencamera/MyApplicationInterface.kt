package com.pribelio.kruso.camera.opencamera

import android.graphics.Canvas
import android.os.Bundle
import android.os.Environment
import com.pribelio.kruso.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The record screen's side of the camera engine (Preview): what the engine reads (the camera and
 * flash to start with, where to record) and what it tells the screen (camera ready, recording
 * started and stopped, errors, drawing over the preview). The camera id survives recreation here;
 * the flash value through Preview.saveState.
 */
class MyApplicationInterface(private val activity: OpenCameraActivity, savedInstanceState: Bundle?) {

    var cameraIdPref: Int = savedInstanceState?.getInt(KEY_CAMERA_ID) ?: 0

    val flashPref: String = savedInstanceState?.getString(KEY_FLASH) ?: "flash_off"

    fun onSaveInstanceState(state: Bundle) {
        state.putInt(KEY_CAMERA_ID, cameraIdPref)
    }

    /**
     * A new file in the app's movies folder, named after the time.
     */
    fun createOutputVideoFile(): File {
        val folder = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: activity.filesDir
        folder.mkdirs()
        return File(folder, "VID_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".mp4")
    }

    fun cameraSetup() = activity.reLayoutUI()

    fun startedVideo() = activity.recordingStarted()

    fun stoppedVideo(path: String) = activity.recordingStopped(path)

    fun onDrawPreview(canvas: Canvas) = activity.onDrawPreview(canvas)

    fun onFailedOpenCamera() {
        activity.cameraNotSupported()
        activity.showError(activity.getString(R.string.failed_to_open_camera))
    }

    fun onVideoError() = activity.showError(activity.getString(R.string.failed_to_record_video))

    companion object {
        const val KEY_CAMERA_ID = "cameraId"
        const val KEY_FLASH = "flashValue"
    }
}
