/*
 * Runs a video-recording camera screen: it builds a Preview over the fl_preview frame, hands it to
 * OpenCameraViewModel, and forwards lifecycle, state-saving and configuration events to that view
 * model. Buttons for flash, exposure, white balance, camera switch and record call into the view
 * model. Exposure and white balance share one AwbSeekBar, its name label and the ll_exp strip, so
 * opening one panel closes the other through the exposurePressed and wbPressed flags.
 * recordingStarted and recordingStopped drive a once-per-second timer on uiHandler, and stopping
 * hands the video path to VideoCaptureDoneActivity, whose result this activity passes back or
 * cleans up.
 */
package com.pribelio.kruso.camera.opencamera

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.preference.PreferenceManager
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.google.firebase.perf.metrics.AppStartTrace
import com.pribelio.kruso.NoOrientationAnimationActivity
import com.pribelio.kruso.R
import com.pribelio.kruso.camera.VideoCaptureDoneActivity
import com.pribelio.kruso.camera.view.AwbSeekBar
import com.pribelio.kruso.dash.MainActivity
import com.pribelio.kruso.lib.analytics.AnalyticsHelper
import com.pribelio.kruso.lib.logging.Logger
import com.pribelio.kruso.lib.utils.DateUtils
import com.pribelio.kruso.lib.utils.DeviceInfo
import com.pribelio.kruso.lib.utils.FileUtils
import com.pribelio.kruso.lib.utils.ToastUtils
import com.pribelio.kruso.opencamera.config.CameraConfig
import com.pribelio.kruso.opencamera.preview.Preview
import java.io.File

class OpenCameraActivity : NoOrientationAnimationActivity() {

    private val TAG = "DEBUG:MainActivity"

    /**
     * Large-heap memory class in megabytes as reported by ActivityManager, read once in onCreate
     * to set CameraConfig flags.
     */
    private var largeHeapMemory: Int = 0
    private var orientationEventListener: OrientationEventListener? = null
    lateinit var openCameraVM: OpenCameraViewModel
    lateinit var applicationInterface: MyApplicationInterface
    /**
     * Set from the "isItFromShortcut" intent extra; makes back navigation open MainActivity after
     * this activity closes.
     */
    private var isItFromShortcut: Boolean = false

    /**
     * Open/closed state of the exposure and white-balance panels; each toggle method clears the
     * other flag so at most one panel counts as open.
     */
    private var exposurePressed: Boolean = false
    private var wbPressed: Boolean = false
    /**
     * Elapsed recording time in whole seconds, reset by recordingStarted and advanced once per
     * recordingThread run.
     */
    private var recordingTime = 0
    /**
     * Created on the thread that constructs the activity (the main thread), so anything posted
     * here touches views on the UI thread.
     */
    private val uiHandler = Handler()
    /**
     * Each run adds one second, schedules a toggle of the record dot 400 ms later, shows the time
     * and reposts itself 1000 ms later; recordingStopped removes it. For example, after 75 runs
     * tv_time gets 75000 ms formatted with the pattern "mm:ss".
     */
    private val recordingThread: Runnable = object : Runnable {
        override fun run() {
            recordingTime += 1
            uiHandler.postDelayed(object : Runnable {
                override fun run() {
                    // Flips the dot between visible and invisible, so it blinks once every two
                    // ticks.
                    if (findViewById<AppCompatImageView>(R.id.imv_recordDot).visibility == View.VISIBLE) {
                        findViewById<AppCompatImageView>(R.id.imv_recordDot).animate().setDuration(300).alpha(0.5f).start()
                        findViewById<AppCompatImageView>(R.id.imv_recordDot).visibility = View.INVISIBLE
                    } else {
                        findViewById<AppCompatImageView>(R.id.imv_recordDot).animate().setDuration(300).alpha(1f).start()
                        findViewById<AppCompatImageView>(R.id.imv_recordDot).visibility = View.VISIBLE
                    }
                }
            }, 400)


            findViewById<AppCompatTextView>(R.id.tv_time).text = DateUtils.formatUtcTime(recordingTime * 1000L, "mm:ss")
            uiHandler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Records the launch-time mark before super.onCreate so the startup trace covers the whole
        // activity creation.
        AppStartTrace.setLauncherActivityOnCreateTime("com.pribelio.kruso.camera.opencamera.OpenCameraActivity")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera2)

        // The view model must exist before the Preview is built, because the Preview is passed to
        // it right away through setPreview.
        openCameraVM = OpenCameraViewModel(this)
        // Receives savedInstanceState so it can restore what its onSaveInstanceState stored.
        applicationInterface = MyApplicationInterface(this, savedInstanceState)

        val cameraPreview = findViewById<FrameLayout>(R.id.fl_preview)
        val preview = Preview(applicationInterface, cameraPreview)

        openCameraVM.setPreview(preview)

        // Writes the defaults from R.xml.preferences only for keys that have no value yet
        // (readAgain is false), so user choices are kept.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false)
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // Thresholds are in megabytes. For example, memoryClass 192 marks a high-memory device.
        // With memoryClass 96 and largeMemoryClass 256, large heap is supported but the device is
        // not high-memory.
        largeHeapMemory = activityManager.largeMemoryClass
        if (largeHeapMemory >= 128)
            CameraConfig.setLargeHeapSupported(true)
        if (activityManager.memoryClass >= 128 || activityManager.largeMemoryClass >= 512)
            CameraConfig.setHighMemoryDevice(true)

        orientationEventListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
            }
        }

        // Shortcut launches pass the boolean extra; a missing extra defaults to false.
        intent?.let {
            if (it.getBooleanExtra("isItFromShortcut", false)) {
                isItFromShortcut = true
            }
        }

        findViewById<AppCompatImageView>(R.id.imv_switch).setOnClickListener { clickedSwitchCamera(it) }
        findViewById<AppCompatImageView>(R.id.imv_exposure).setOnClickListener { clickedExposure(it) }
        findViewById<AppCompatImageView>(R.id.imv_flash).setOnClickListener { clickedFlash(it) }
        findViewById<AppCompatImageView>(R.id.imv_wb).setOnClickListener { clickedWhiteBalance(it) }
        findViewById<AppCompatImageView>(R.id.imv_record).setOnClickListener { clickedRecordVideo(it) }

        // Two seconds after creation, sends the synthetic centre tap through fakeTouchEvent.
        Handler().postDelayed({
            fakeTouchEvent()
        }, 2000)
    }

    fun resetPreviewState() {
    }

    /**
     * The view model and the application interface each write their own state after the framework
     * has saved the view hierarchy.
     */
    override fun onSaveInstanceState(state: Bundle) {
        Logger.debug(TAG, "onSaveInstanceState")
        super.onSaveInstanceState(state)
        openCameraVM.onSaveInstanceState(state)
        applicationInterface.onSaveInstanceState(state)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        openCameraVM.onConfigurationChanged(newConfig)
        super.onConfigurationChanged(newConfig)
    }

    override fun onPause() {
        super.onPause()
        openCameraVM.onPause()
        // Paired with enable in onResume so orientation callbacks only arrive while the activity
        // is in the foreground.
        orientationEventListener?.disable()
    }

    override fun onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.pribelio.kruso.camera.opencamera.OpenCameraActivity")
        super.onResume()
        // resetPreviewState runs before the view model resumes.
        resetPreviewState()
        openCameraVM.onResume()
        orientationEventListener?.enable()
    }

    override fun onDestroy() {
        super.onDestroy()
        openCameraVM.onDestroy()
    }

    /**
     * super finishes the activity; for a shortcut launch the dashboard is started afterwards so
     * the user lands in the app rather than leaving it.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (isItFromShortcut) {
            startActivity(Intent(this, MainActivity::class.java))
        }
    }


    /**
     * Shows each control only when the camera supports it. Unsupported controls are set INVISIBLE,
     * which keeps their layout space, and each unsupported feature logs an analytics event with
     * the device description. The events are logged again on every call.
     */
    fun reLayoutUI() {
        rotateViews()
        if (!openCameraVM.supportFlash()) {
            findViewById<AppCompatImageView>(R.id.imv_flash).visibility = View.INVISIBLE
            AnalyticsHelper.getInstance().logEventWithParam("Camera", "flashNS", DeviceInfo.getDeviceDescription())
        } else {
            findViewById<AppCompatImageView>(R.id.imv_flash).visibility = View.VISIBLE
        }

        if (!openCameraVM.getPreview().isExposureSupported()) {
            findViewById<AppCompatImageView>(R.id.imv_exposure).visibility = View.INVISIBLE
            AnalyticsHelper.getInstance().logEventWithParam("Camera", "exposureNS", DeviceInfo.getDeviceDescription())
        } else {
            findViewById<AppCompatImageView>(R.id.imv_exposure).visibility = View.VISIBLE
        }

        if (!openCameraVM.supportWB()) {
            findViewById<AppCompatImageView>(R.id.imv_wb).visibility = View.INVISIBLE
            AnalyticsHelper.getInstance().logEventWithParam("Camera", "whiteBalanceNS", DeviceInfo.getDeviceDescription())
        } else {
            findViewById<AppCompatImageView>(R.id.imv_wb).visibility = View.VISIBLE
        }

        if (!openCameraVM.getPreview().isSwitchCameraSupported()) {
            AnalyticsHelper.getInstance().logEventWithParam("Camera", "switchCameraNS", DeviceInfo.getDeviceDescription())
            findViewById<AppCompatImageView>(R.id.imv_switch).visibility = View.INVISIBLE
        } else {
            findViewById<AppCompatImageView>(R.id.imv_switch).visibility = View.VISIBLE
        }

    }


    fun clickedRecordVideo(view: View) {
        openCameraVM.recordVideo()
    }

    fun clickedOpenSettings(view: View) {
        openCameraVM.openSettings()
    }

    /**
     * Cycles the flash through the view model and swaps the icon to match. on or torch becomes
     * auto when "flash_auto" is supported, otherwise off. auto becomes off, and off becomes torch.
     * For example, starting from off, taps give torch, auto, off. Any other current value leaves
     * the mode unchanged.
     */
    fun clickedFlash(view: View) {
        if (!openCameraVM.supportFlash()) {
            findViewById<AppCompatImageView>(R.id.imv_flash).visibility = View.INVISIBLE
        } else {
            findViewById<AppCompatImageView>(R.id.imv_flash).visibility = View.VISIBLE
            val supportedFlashValues = openCameraVM.getSupportedFlashValues()
            val flashvalue = openCameraVM.currentFlashMode
            if (flashvalue == "flash_on" || flashvalue == "flash_torch") {
                if (supportedFlashValues.contains("flash_auto")) {
                    openCameraVM.updateFlashValue("flash_auto")
                    findViewById<AppCompatImageView>(R.id.imv_flash).setImageResource(R.drawable.ic_flashauto)
                    AnalyticsHelper.getInstance().logEventWithValue("Camera", "flashAuto")
                } else {
                    openCameraVM.updateFlashValue("flash_off")
                    findViewById<AppCompatImageView>(R.id.imv_flash).setImageResource(R.drawable.ic_flashoff)
                }
            } else if (flashvalue == "flash_auto") {
                openCameraVM.updateFlashValue("flash_off")
                findViewById<AppCompatImageView>(R.id.imv_flash).setImageResource(R.drawable.ic_flashoff)
                AnalyticsHelper.getInstance().logEventWithValue("Camera", "flashoff")
            } else if (flashvalue == "flash_off") {
                openCameraVM.updateFlashValue("flash_torch")
                findViewById<AppCompatImageView>(R.id.imv_flash).setImageResource(R.drawable.ic_flashon)
                AnalyticsHelper.getInstance().logEventWithValue("Camera", "flashOn")
            }
        }
    }

    // Taps the centre of the preview so the camera focuses once it is up.
    fun fakeTouchEvent() {
        // The display size in pixels is halved to get the centre point used by both events.
        val wm = this.getWindowManager()
        val d = wm.getDefaultDisplay()
        val p = Point()
        d.getSize(p)
        try {
            var eventAt = SystemClock.uptimeMillis()
            // The down and up events each get a fresh uptime stamp. They are dispatched to the
            // preview frame directly, so they take the same path a real tap on it would. Any
            // exception is caught and the tap is dropped.
            val downEvent1 = MotionEvent.obtain(eventAt, eventAt, MotionEvent.ACTION_DOWN, (p.x / 2).toFloat(), (p.y / 2).toFloat(), 0)
            findViewById<FrameLayout>(R.id.fl_preview).dispatchTouchEvent(downEvent1)
            eventAt = SystemClock.uptimeMillis()
            val upEvent1 = MotionEvent.obtain(eventAt, eventAt, MotionEvent.ACTION_UP, (p.x / 2).toFloat(), (p.y / 2).toFloat(), 0)
            findViewById<FrameLayout>(R.id.fl_preview).dispatchTouchEvent(upEvent1)
        } catch (ex: Exception) {
        }

    }

    /**
     * Closing the white-balance panel first matters because both panels drive ll_exp: hiding white
     * balance sets it GONE and showExposure then sets it VISIBLE again. Reversing the order would
     * leave the strip hidden.
     */
    fun clickedExposure(view: View) {
        wbPressed = false
        showHideWhiteBalance(false)
        if (!exposurePressed) {

            setSeekbarVisibility(View.VISIBLE)
            showHideExposure(true)
            findViewById<AwbSeekBar>(R.id.seekbar).refreshLayout()

            // Each opening rebuilds the value range and labels, then puts progress at 50 and
            // exposure back at 0, so earlier adjustments are not carried over.
            inflateExposureLayout()
            findViewById<AwbSeekBar>(R.id.seekbar).progress = 50

            openCameraVM.setExposure(0)

            // Replaces whatever listener the white-balance panel installed on the shared seekbar.
            // Exposure is applied on commit and on AWB changes, but not on onValueChanged.
            findViewById<AwbSeekBar>(R.id.seekbar).setOnAwbSeekBarChangeListener(object : AwbSeekBar.AwbChangeListener {
                override fun onTrackingStarted(seekBar: SeekBar) {

                }

                override fun onValueChanged(value: Int) {

                }

                override fun onValueCommitted(value: Int) {
                    openCameraVM.setExposure(value)
                    AnalyticsHelper.getInstance().logEventWithValue("Camera", "exposure$value")

                }

                override fun onAwbChanged(touch: Float, value: Int) {
                    openCameraVM.setExposure(value)
                }
            })
        } else {
            setSeekbarVisibility(View.GONE)
            showHideExposure(false)
            findViewById<AwbSeekBar>(R.id.seekbar).refreshLayout()
        }
        exposurePressed = !exposurePressed
    }

    fun clickedSwitchCamera(view: View) {
        openCameraVM.switchCamera()
    }


    fun clickedWhiteBalance(view: View) {
        if (!openCameraVM.supportWB()) {
            findViewById<AppCompatImageView>(R.id.imv_wb).visibility = View.INVISIBLE
        } else {
            findViewById<AppCompatImageView>(R.id.imv_wb).visibility = View.VISIBLE
            toggleWhiteBalance()
        }
    }

    /**
     * Also toggles the shared ll_exp strip and swaps between the highlighted and plain exposure
     * icons.
     */
    fun showHideExposure(show: Boolean) {
        if (show) {
            findViewById<LinearLayout>(R.id.ll_exp).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.imv_exposure).setImageResource(R.drawable.ic_exposure_blue)
        } else {
            findViewById<LinearLayout>(R.id.ll_exp).visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.imv_exposure).setImageResource(R.drawable.ic_exposure)
        }
    }

    /**
     * Shares ll_exp with showHideExposure, so the last of the two to run decides whether the strip
     * is visible.
     */
    fun showHideWhiteBalance(show: Boolean) {
        if (show) {
            findViewById<LinearLayout>(R.id.ll_exp).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.imv_wb).setImageResource(R.drawable.ic_whitebalance_blue)
        } else {
            findViewById<LinearLayout>(R.id.ll_exp).visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.imv_wb).setImageResource(R.drawable.ic_whitebalance)
        }
    }

    /**
     * The seekbar and its name label are shown and hidden together.
     */
    fun setSeekbarVisibility(value: Int) {
        findViewById<AwbSeekBar>(R.id.seekbar).visibility = value
        findViewById<AppCompatTextView>(R.id.tv_name).visibility = value
    }

    private fun inflateExposureLayout() {
        findViewById<LinearLayout>(R.id.ll_exp).removeAllViews()// swipe layout

        // A null range leaves the strip empty and the seekbar range unchanged.
        val exposureRange = openCameraVM.supportedExposureValues
        if (exposureRange != null) {
            // The pair is passed to the seekbar as (first, second) in that order.
            findViewById<AwbSeekBar>(R.id.seekbar).setupValueRange(exposureRange.first, exposureRange.second)
            val lenghOfList = exposureRange!!.first + -exposureRange.second
            // childCount is 0 right after removeAllViews, so labels are added whenever the
            // computed length is non-zero. For example, a pair (2, -2) gives 2 + 2 = 4.
            if (findViewById<LinearLayout>(R.id.ll_exp).childCount != lenghOfList) {
                // Always five labels, -2 to 2, whatever the reported range. Equal weights spread
                // them evenly, and they are rotated 90 degrees to match the seekbar.
                for (i in -2..2) {
                    val exposureIcon = TextView(this)
                    exposureIcon.text = "" + i.toString()
                    exposureIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    exposureIcon.setTextColor(Color.WHITE)
                    val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                    param.weight = 1f
                    param.gravity = Gravity.CENTER
                    exposureIcon.layoutParams = param
                    exposureIcon.gravity = Gravity.CENTER
                    exposureIcon.rotation = 90f
                    findViewById<LinearLayout>(R.id.ll_exp).addView(exposureIcon)
                }
            }
        }
    }

    /**
     * Mirror of clickedExposure for white balance: it closes the exposure panel, then opens or
     * closes this one and flips wbPressed.
     */
    fun toggleWhiteBalance() {
        exposurePressed = false
        showHideExposure(false)
        if (!wbPressed) {
            // on
            setSeekbarVisibility(View.VISIBLE)
            showHideWhiteBalance(true)
            findViewById<AwbSeekBar>(R.id.seekbar).refreshLayout()
            val wbList = openCameraVM.getSupportedWhiteBalance()

            inflateWbIcons(wbList)

            //set initial white balance
            findViewById<AwbSeekBar>(R.id.seekbar).progress = 0
            openCameraVM.setWhiteBalance("auto")

            // The slider value is used directly as an index into wbList, which relies on the range
            // set through setupStepRange(wbList.size - 1, 1). Each value change shows the mode
            // name, logs it and applies it; commit applies it again.
            findViewById<AwbSeekBar>(R.id.seekbar).setOnAwbSeekBarChangeListener(object : AwbSeekBar.AwbChangeListener {
                override fun onTrackingStarted(seekBar: SeekBar) {

                }

                override fun onValueChanged(value: Int) {
                    showCameraName(CameraConfig.getWhiteBalanceName(this@OpenCameraActivity, wbList[value]))
                    AnalyticsHelper.getInstance().logEventWithValue("Camera", "wb" + wbList[value])
                    openCameraVM.setWhiteBalance(wbList[value])
                }

                override fun onValueCommitted(value: Int) {
                    openCameraVM.setWhiteBalance(wbList[value])
                }

                override fun onAwbChanged(touch: Float, value: Int) {
                }
            })
        } else {
            // off
            setSeekbarVisibility(View.GONE)
            showHideWhiteBalance(false)
            findViewById<AwbSeekBar>(R.id.seekbar).refreshLayout()
        }
        wbPressed = !wbPressed

    }

    /**
     * One step per list entry, but icons are added only for entries that have a drawable in
     * whiteBalanceIcons, so the strip can hold fewer icons than the seekbar has steps. An empty
     * list leaves both the strip and the step range as they were.
     */
    private fun inflateWbIcons(wbList: ArrayList<String>) {
        findViewById<LinearLayout>(R.id.ll_exp).removeAllViews()
        if (wbList.isNotEmpty()) {
            findViewById<AwbSeekBar>(R.id.seekbar).setupStepRange(wbList.size - 1, 1)
            for (item in wbList)
                if (openCameraVM.whiteBalanceIcons.containsKey(item)) {
                    val iconIV = ImageView(this)
                    val resId = openCameraVM.whiteBalanceIcons[item]!!
                    iconIV.setImageResource(resId)
                    iconIV.rotation = 90f
                    val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                    param.weight = 1f
                    param.gravity = Gravity.CENTER
                    iconIV.layoutParams = param
                    findViewById<LinearLayout>(R.id.ll_exp).addView(iconIV)
                }
        }
    }

    /**
     * Sets the label fully opaque at once, then fades it out over two seconds, so each new value
     * restarts the fade.
     */
    fun showCameraName(cameraName: String) {
        findViewById<AppCompatTextView>(R.id.tv_name).animate().setDuration(0).alpha(1f).start()
        findViewById<AppCompatTextView>(R.id.tv_name).text = cameraName
        findViewById<AppCompatTextView>(R.id.tv_name).animate().setDuration(2000).alpha(0f).start()
    }

    /**
     * Finishing here removes the camera from the back stack, so leaving the capture-done screen
     * does not return to it.
     */
    fun launchCaptureDone(videoPath: String) {
        val intent = Intent(this, VideoCaptureDoneActivity::class.java).apply {
            putExtra(VideoCaptureDoneActivity.videoPathKey(), videoPath)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Only request code 1080 with a non-null intent is handled. RESULT_OK forwards the video path
     * to this activity's caller and finishes. RESULT_CANCELED deletes the recorded file when a
     * path is present.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (intent != null) {
            if (requestCode == 1080 && resultCode == Activity.RESULT_OK) {
                val resultIntent = Intent()
                resultIntent.putExtra(VideoCaptureDoneActivity.videoPathKey(), intent.getStringExtra(VideoCaptureDoneActivity.videoPathKey()))
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            } else if (requestCode == 1080 && resultCode == Activity.RESULT_CANCELED) {
                val videoPath = intent.getStringExtra(VideoCaptureDoneActivity.videoPathKey())
                videoPath?.let {
                    FileUtils.deleteFileIfExists(File(videoPath))
                }
            }
        }
    }

    /**
     * May be called from any thread: UI changes are posted to uiHandler. The first timer tick
     * comes after 1000 ms, so the display moves from 00:00 to 00:01 after one second.
     */
    fun recordingStarted() {
        recordingTime = 0
        uiHandler.post {
            findViewById<AppCompatTextView>(R.id.tv_time).text = DateUtils.formatUtcTime(recordingTime * 1000L, "mm:ss")
            setControlsVisibility(View.GONE)
            findViewById<AppCompatImageView>(R.id.imv_record).setImageResource(R.drawable.ic_startrecord)
            findViewById<AppCompatImageView>(R.id.imv_recordDot).animate().setDuration(400).alpha(0f).start()
        }
        uiHandler.postDelayed(recordingThread, 1000)
    }

    /**
     * Covers the switch button, name label, seekbar, exposure and white-balance buttons and the
     * ll_exp strip. The flash and record buttons are not touched and stay visible while recording.
     */
    private fun setControlsVisibility(visibility: Int) {
        findViewById<AppCompatImageView>(R.id.imv_switch).visibility = visibility
        findViewById<AppCompatTextView>(R.id.tv_name).visibility = visibility
        findViewById<AwbSeekBar>(R.id.seekbar).visibility = visibility
        findViewById<AppCompatImageView>(R.id.imv_exposure).visibility = visibility
        findViewById<AppCompatImageView>(R.id.imv_wb).visibility = visibility
        findViewById<LinearLayout>(R.id.ll_exp).visibility = visibility
    }

    /**
     * removeCallbacks runs at once on the calling thread, while the UI reset is queued on
     * uiHandler. The queued block starts the capture-done screen, restores the controls, keeps
     * both panels closed and shows 00:00.
     */
    fun recordingStopped(videoPath: String) {
        uiHandler.post {
            findViewById<AppCompatImageView>(R.id.imv_record).setImageResource(R.drawable.ic_record)
            findViewById<AppCompatImageView>(R.id.imv_recordDot).animate().setDuration(0).alpha(1f).start()
            findViewById<AppCompatImageView>(R.id.imv_recordDot).visibility=View.VISIBLE
            launchCaptureDone(videoPath)
            setControlsVisibility(View.VISIBLE)
            setSeekbarVisibility(View.GONE)
            showHideExposure(false)
            showHideWhiteBalance(false)
            findViewById<AppCompatTextView>(R.id.tv_time).text = DateUtils.formatUtcTime(0L, "mm:ss")
        }
        uiHandler.removeCallbacks(recordingThread)
    }

    /**
     * Forwards the preview's draw pass, so overlay drawing happens in the view model.
     */
    fun onDrawPreview(canvas: Canvas) {
        openCameraVM.onDrawPreview(canvas)
    }

    fun isVideoRecording(): Boolean {
        return openCameraVM.isVideoRecording
    }

    fun getPreview(): Preview {
        return openCameraVM.getPreview()
    }

    fun rotateViews() {
        ToastUtils.forView(findViewById<FrameLayout>(R.id.fl_preview)).show()
    }

    fun showError(errorMessage: String) {
        ToastUtils.show(this,errorMessage)
    }

    /**
     * Only logs an analytics event; no UI change happens here.
     */
    fun cameraNotSupported() {
        AnalyticsHelper.getInstance().logEventWithValue("OpenCamera", "cameraNotSupported")
    }

    override fun onStart() {
        // Marks the start-trace point before super.onStart, as with onCreate and onResume.
        AppStartTrace.setLauncherActivityOnStartTime("com.pribelio.kruso.camera.opencamera.OpenCameraActivity")
        super.onStart()
    }

}
