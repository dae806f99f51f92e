package com.pribelio.kruso.camera.camera2.view;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.support.v4.math.MathUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;

import com.pribelio.kruso.camera.camera2.Camera2Utils;
import com.pribelio.kruso.camera.view.AspectRatioTextureView;

/**
 * Preview TextureView that turns touches into Camera2 requests. A tap pauses the repeating preview
 * and fires one autofocus trigger on a box around the touch; a two-finger drag steps a zoom factor
 * and writes a crop region. Both edit the builder handed to setCaptureSession in place, and every
 * handled touch ends by submitting that builder again as the repeating request, which restarts
 * preview after a tap. Until characteristics, session and builder are all set, touches are
 * consumed without effect.
 */
public class Cam2AutoFitTextureView extends AspectRatioTextureView {

    private static String TAG2 = Cam2AutoFitTextureView.class.getSimpleName();
    private CaptureRequest.Builder requestBuilder;
    private  CameraCaptureSession captureSession;
    private  CameraCaptureSession.CaptureCallback captureCallback;
    private  CameraCharacteristics mCameraCharacteristics;

    //camera 2 변수들
    protected float maxZoom;
    private int focusX = 0;
    private int focusY = 0;
    boolean zooming = false;
    /**
     * 0 means no earlier two-finger distance, so the first move only records one.
     */
    public float lastPinchDistance = 0F;
    /**
     * Starts at 1 and moves by 0.4 per pinch event; only its integer part reaches the crop.
     */
    public double zoomFactor = 1.0;


    public Cam2AutoFitTextureView(Context context) {
        super(context);
    }

    public Cam2AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Cam2AutoFitTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(mCameraCharacteristics == null  || requestBuilder  == null || captureSession == null) return  true;

        // ACTION_DOWN handles tap focus; move events carry a pinch to the zoom code.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:{
                // A down event has a single pointer, so the pinch call after this only refreshes
                // maxZoom.
                handleTapFocus(motionEvent);
                handlePinchZoom(motionEvent);
                // Keeps the down event for getPosition.
                setPosition(motionEvent);
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                handlePinchZoom(motionEvent);
                break;
            }
        }

        try {
            // Sent for every touch action, so the builder's latest crop and focus settings become
            // the ongoing preview request.
            captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return true;
    }


    @Override
    protected void handlePinchZoom(MotionEvent motionEvent) {
        // Ten times the device's maximum digital zoom; zooming in stops once zoomFactor reaches
        // it.
        maxZoom = mCameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)*10;
        Rect m = mCameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

        if (motionEvent.getPointerCount() > 1) {
            //this is a zoom action, get the distance of the two fingers
            float newDist = this.getPointerDistance(motionEvent);
            if (lastPinchDistance != 0) {
                // Any growth in distance, however small, is one 0.4 step; an equal distance
                // changes nothing.
                if (newDist > lastPinchDistance) {
                    //fingers are getting more apart -> zooming in
                    if (maxZoom > zoomFactor) {
                        zoomFactor += 0.4;
                    }
                } else if (newDist < lastPinchDistance) {
                    //fingers are getting nearer -> zooming out
                    if (zoomFactor > 1) {
                        zoomFactor -= 0.4;
                    }
                }
                // Example: a 4000-wide active array with max digital zoom 4 gives maxZoom 40,
                // cropWidth 100 and cropWidthDiff 3900; zoomFactor 3.4 then gives 3900/100*3 =
                // 117.
                int cropWidth = (int) (m.width() / maxZoom);
                int cropHeight = (int) (m.height() / maxZoom);
                int cropWidthDiff = m.width() - cropWidth;
                int cropHeightDiff = m.height() - cropHeight;

                int horizontalOffset = (cropWidthDiff / 100 * (int) zoomFactor);
                int verticalOffset = (cropHeightDiff / 100 * (int) zoomFactor);
                // Clears the two low bits so offsets are multiples of 4: 117 becomes 116, giving a
                // crop from 116 to 3884.
                horizontalOffset -= horizontalOffset & 3;
                verticalOffset -= verticalOffset & 3;

                // The crop shrinks equally from each side of the active array, keeping it centred.
                Rect cropRect = new Rect(horizontalOffset, verticalOffset, m.width()-horizontalOffset, m.height()-verticalOffset);
                requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, cropRect);
            }
            lastPinchDistance = newDist;
        }
    }

    @Override
    protected void handleTapFocus(MotionEvent motionEvent) {
        try {
            // Pauses the preview so the focus trigger goes out in a single capture; onTouch
            // restarts the repeating request after this returns.
            captureSession.stopRepeating();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        Rect m = mCameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        Log.i(TAG2,"SENSOR_INFO_ACTIVE_ARRAY_SIZE,,,,,,,,rect.left--->"+m.left+  ",,,rect.top--->"+m.top+",,,,rect.right--->"+m.right + ",,,,rect.bottom---->" +m.bottom);

        Size size = mCameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
        Log.i(TAG2,"mCameraCharacteristics,,,,size.getWidth()--->"+size.getWidth()+ ",,,size.getHeight()--->"+size.getHeight());

        // The array's right and bottom edges serve as its width and height.
        int sensorArrayWidth = m.right;
        int sensorArrayHeight = m.bottom;
        int width = getWidth();
        int height = getHeight();
        int touchX = (int) motionEvent.getX();
        int touchY = (int) motionEvent.getY();
        int RegionWidth = 200;
        int RegionHeight = 200;
        // Map the touch point from view coordinates to sensor array coordinates
        int focusLeft = (touchX * sensorArrayWidth - RegionWidth) / width;
        int focusTop = (touchY * sensorArrayHeight - RegionHeight) / height;

        // Clamps only the corner; the box then adds 200 in each direction.
        focusLeft = MathUtils.clamp(focusLeft, 0, sensorArrayWidth);
        focusTop = MathUtils.clamp(focusTop, 0, sensorArrayHeight);

        Log.i(TAG2, "focusLeft--->" + focusLeft + ",,,focusTop--->" + focusTop +
                ",,,focusRight--->" + (focusLeft + RegionWidth) + ",,,focusBottom--->" + (focusTop + RegionHeight));
        Rect focusAreaRect = new Rect(focusLeft, focusTop,
                focusLeft + RegionWidth, focusTop + RegionHeight);

        // One area, weighted 500 on the 0 to 1000 metering scale.
        MeteringRectangle focusArea[] = {
                new MeteringRectangle(focusAreaRect, 500)
        };

        requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);

        requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, focusArea);

        // AUTO is set only when the device lists it; otherwise the builder keeps its current AF
        // mode.
        if (Camera2Utils.isAfModeSupported(CaptureRequest.CONTROL_AF_MODE_AUTO, mCameraCharacteristics)) {
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        }

        // START goes out in the one capture below, not in the repeating request.
        requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
        try {
            captureSession.capture(requestBuilder.build(), captureCallback, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        // Reset to IDLE so the repeating request built in onTouch does not trigger focus again on
        // every frame.
        requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);

    }




    public void setCaptureSession(CameraCharacteristics cameraCharacteristics,  CameraCaptureSession captureSession,
                                  CaptureRequest.Builder requestBuilder, CameraCaptureSession.CaptureCallback captureCallback) {
        mCameraCharacteristics =  cameraCharacteristics;
        this.captureSession = captureSession;
        this.requestBuilder = requestBuilder;
        this.captureCallback = captureCallback;
    }


}
