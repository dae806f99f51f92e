/*
 * Base screen for video recording: it inflates and binds the capture layout, sends each control
 * button to an abstract action that a subclass implements, and keeps the shared timer, overlay and
 * panel state. A subclass reports progress through recordingStarted and recodingStopped. Both post
 * their work to uiHandler, and the start call begins a one-second tick that stays active until the
 * stop call, which then hands the file path to the host through FragmentInteractionListener.
 * Screen brightness is read and forced to a fixed level in onViewCreated and set back in onPause.
 * orientationChange turns the controls to follow device rotation.
 */
package com.pribelio.kruso.camera;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pribelio.kruso.R;
import com.pribelio.kruso.databinding.ActivityVideoCaptureBinding;
import com.pribelio.kruso.lib.utils.DateUtils;
import com.pribelio.kruso.lib.utils.IntentUtils;

import java.util.HashMap;

public abstract class CameraFragmentBase extends Fragment {
   /**
    * Null until onViewCreated binds the inflated view, so every helper that touches it must run
    * only after that point.
    */
   protected ActivityVideoCaptureBinding binding;
   public View expView;
   public LinearLayout llExp;
   private FragmentInteractionListener mListener;
   private float curBrightnessValue;
   private int recordingTime;
   public ViewStub stubCam;
   /**
    * A no-argument Handler uses the Looper of the thread that builds the fragment, so posted work
    * runs there and not on the thread that calls the recording helpers.
    */
   private final Handler uiHandler = new Handler();
   // Ticks once per second while recording: updates the timer text and blinks the record dot.
   private final Runnable recodingThread = new Runnable() {
      @Override
      public void run() {
         // Counts whole seconds since recordingStarted reset it to zero; the first tick comes one
         // second after the start, so the value read here is already 1.
         recordingTime = recordingTime + 1;
         // Each tick schedules one toggle 400 ms later, so the dot changes state once per second
         // and is out of phase with the timer text.
         uiHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
               if (getBinding().recordDotImage.getVisibility() == View.VISIBLE) {
                  getBinding().recordDotImage.animate().setDuration(300L).alpha(0.5F).start();
                  getBinding().recordDotImage.setVisibility(View.INVISIBLE);
               } else {
                  getBinding().recordDotImage.animate().setDuration(300L).alpha(1.0F).start();
                  getBinding().recordDotImage.setVisibility(View.VISIBLE);
               }
            }
         }, 400L);
         // Seconds become milliseconds for formatUtcTime, so a count of 65 is passed as 65000.
         getBinding().timeText.setText(DateUtils.formatUtcTime(recordingTime * 1000, "mm:ss"));
         // Posts itself again to keep the loop going; only uiHandler.removeCallbacks in
         // recodingStopped ends it.
         uiHandler.postDelayed(this, 1000L);
      }
   };
   /**
    * Only cleared in clearViewCache; nothing in this class adds entries.
    */
   private HashMap findViewCache;

   protected final ActivityVideoCaptureBinding getBinding() {
      return binding;
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // The host must implement the listener, or attaching fails at once with a RuntimeException
      // rather than later when a recording finishes.
      if (context instanceof FragmentInteractionListener) {
         mListener = (FragmentInteractionListener) context;
      } else {
         throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
      }
   }

   @Override
   public void onDetach() {
      super.onDetach();
      // Cleared on detach, so recodingStopped checks for null before it reports a path.
      mListener = null;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      return inflater.inflate(R.layout.activity_video_capture, container, false);
   }

   /**
    * Binds the inflated layout and picks the camera stub by CameraHelper.companion.isCamera2();
    * only the selected stub is stored, and it is not inflated here. The exposure panel is inflated
    * now and hidden, so llExp is never null once the view exists.
    */
   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      ViewDataBinding viewBinding = DataBindingUtil.bind(view);
      binding = (ActivityVideoCaptureBinding) viewBinding;
      if (CameraHelper.companion.isCamera2()) {
         stubCam = binding.stubCam2.getViewStub();
      } else {
         stubCam = binding.stubCam1.getViewStub();
      }

      expView = binding.stubExposure.getViewStub().inflate();
      llExp = (LinearLayout) expView.findViewById(R.id.ll_exp);
      llExp.setVisibility(View.GONE);

      binding.flashImage.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            flash();
         }
      });
      binding.switchImage.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            switchCamera();
         }
      });
      binding.whiteBalanceImage.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            showWhiteBalance();
         }
      });
      binding.exposureImage.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            showExposure();
         }
      });
      binding.recordImage.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            getBinding().recordImage.setEnabled(false);
            record();
            getBinding().recordImage.setEnabled(true);
         }
      });

      // Remember the current brightness so it can be restored in onPause, then force a fixed level.
      try {
         Context context = getContext();
         // Stores the system brightness as a float so onPause can pass the same value back to
         // IntentUtils.setScreenBrightness.
         curBrightnessValue = Settings.System.getInt(context.getContentResolver(), "screen_brightness");
         // Auto brightness is turned off first, otherwise the system could override the level set
         // on the next line.
         IntentUtils.disableAutoBrightness((Activity) getActivity());
         IntentUtils.setScreenBrightness(127.49999999999999D, (Activity) getActivity());
      } catch (Settings.SettingNotFoundException exception) {
         exception.printStackTrace();
      }
   }

   @Override
   public void onPause() {
      super.onPause();
      IntentUtils.setScreenBrightness(curBrightnessValue, (Activity) getActivity());
   }

   /**
    * Upright and upside-down angles share one layout, and both sideways angles share the other.
    * For example 270 leads to rotateViews(90). Any other value changes nothing.
    */
   public final void orientationChange(int rotation) {
      switch (rotation) {
      case 0:
      case 180:
         rotateViews(0);
         break;
      case 270:
      case 90:
         rotateViews(90);
      }
   }

   /**
    * 90 gives the larger landscape spacing; every other value uses the portrait spacing. In both
    * cases the controls rotate over 100 ms.
    */
   private final void rotateViews(int rotation) {
      if (rotation == 90) {
         int timerPadding = getResources().getDimensionPixelOffset(R.dimen.dp16);
         int timerMargin = getResources().getDimensionPixelOffset(R.dimen.dp8);
         // -2 is WRAP_CONTENT and rule 13 is CENTER_IN_PARENT, so the timer is centred and keeps
         // its own size.
         RelativeLayout.LayoutParams timerParams = new RelativeLayout.LayoutParams(-2, -2);
         timerParams.setMargins(timerMargin, timerMargin, timerMargin, timerMargin);
         timerParams.addRule(13);
         binding.recordTimerLayout.setPadding(timerPadding, timerPadding, timerPadding, timerPadding);
         binding.recordTimerLayout.setLayoutParams(timerParams);
         int namePadding = getResources().getDimensionPixelOffset(R.dimen.dp32);
         int nameMargin = getResources().getDimensionPixelOffset(R.dimen.dp32);
         // -1 is MATCH_PARENT and rule 2 is ABOVE, so the name text spans the width just above
         // fl_features; gravity 17 centres its text.
         RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(-1, -2);
         nameParams.setMargins(nameMargin, nameMargin, nameMargin, nameMargin);
         nameParams.addRule(2, R.id.fl_features);
         binding.nameText.setGravity(17);
         binding.nameText.setPadding(namePadding, namePadding, namePadding, namePadding);
         binding.nameText.setLayoutParams(nameParams);
      } else {
         int timerPadding = getResources().getDimensionPixelOffset(R.dimen.dp8);
         RelativeLayout.LayoutParams timerParams = new RelativeLayout.LayoutParams(-2, -2);
         timerParams.setMargins(0, 0, 0, 0);
         timerParams.addRule(13);
         binding.recordTimerLayout.setPadding(timerPadding, timerPadding, timerPadding, timerPadding);
         binding.recordTimerLayout.setLayoutParams(timerParams);
         int namePadding = getResources().getDimensionPixelOffset(R.dimen.dp16);
         int nameMargin = getResources().getDimensionPixelOffset(R.dimen.dp16);
         RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(-1, -2);
         nameParams.setMargins(nameMargin, nameMargin, nameMargin, nameMargin);
         nameParams.addRule(2, R.id.fl_features);
         binding.nameText.setGravity(17);
         binding.nameText.setPadding(namePadding, namePadding, namePadding, namePadding);
         binding.nameText.setLayoutParams(nameParams);
      }

      binding.flashImage.animate().rotation(rotation).setDuration(100L).start();
      binding.switchImage.animate().rotation(rotation).setDuration(100L).start();
      binding.recordTimerLayout.animate().rotation(rotation).setDuration(100L).start();
      binding.nameText.animate().rotation(rotation).setDuration(100L).start();
      binding.whiteBalanceImage.animate().rotation(rotation).setDuration(100L).start();
      binding.recordImage.animate().rotation(rotation).setDuration(100L).start();
      binding.exposureImage.animate().rotation(rotation).setDuration(100L).start();
      // The exposure panel children are rotated one by one because llExp itself stays unrotated.
      int childCount = llExp.getChildCount();

      for (int index = 0; index < childCount; ++index) {
         llExp.getChildAt(index).animate().rotation(rotation).setDuration(100L).start();
      }
   }

   public abstract void flash();

   public abstract void switchCamera();

   public abstract void showExposure();

   public abstract void showWhiteBalance();

   public abstract void record();

   /**
    * Shows or hides the seek bar and the name text together, so a caller can't show one without
    * the other.
    */
   protected final void showHideSeekbar(int visibility) {
      binding.seekBar.setVisibility(visibility);
      binding.nameText.setVisibility(visibility);
   }

   protected final void updateText(String name) {
      // Resets alpha to fully opaque at once, then fades the new name out over two seconds. A
      // second call before the fade ends restarts it from full opacity.
      binding.nameText.animate().setDuration(0L).alpha(1.0F).start();
      binding.nameText.setText(name);
      binding.nameText.animate().setDuration(2000L).alpha(0.0F).start();
   }

   public void clearViewCache() {
      if (findViewCache != null) {
         findViewCache.clear();
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      clearViewCache();
   }

   /**
    * Can be called from any thread: the view changes are posted to uiHandler, and the first tick
    * is queued one second later.
    */
   protected final void recordingStarted() {
      recordingTime = 0;
      uiHandler.post(new Runnable() {
         @Override
         public final void run() {
            getBinding().timeText.setText(DateUtils.formatUtcTime(recordingTime * 1000, "mm:ss"));
            // 8 is View.GONE, so the controls that change capture settings are hidden while
            // recording.
            applyFeaturesVisibility(8);
            getBinding().recordImage.setImageResource(R.drawable.ic_startrecord);
            // Fades the dot out at the start, and the tick runnable then toggles it every second.
            getBinding().recordDotImage.animate().setDuration(400L).alpha(0.0F).start();
         }
      });
      uiHandler.postDelayed(recodingThread, 1000L);
   }

   private final void applyFeaturesVisibility(int visibility) {
      binding.switchImage.setVisibility(visibility);
      binding.nameText.setVisibility(visibility);
      binding.seekBar.setVisibility(visibility);
      binding.exposureImage.setVisibility(visibility);
      binding.whiteBalanceImage.setVisibility(visibility);
      binding.featuresLayout.setVisibility(visibility);
   }

   /**
    * Removes the pending tick right away, while the view reset and the listener call run later on
    * uiHandler.
    */
   protected final void recodingStopped(final String path) {
      uiHandler.post(new Runnable() {
         @Override
         public final void run() {
            getBinding().recordImage.setImageResource(R.drawable.ic_record);
            getBinding().recordDotImage.animate().setDuration(0L).alpha(1.0F).start();
            getBinding().recordDotImage.setVisibility(View.VISIBLE);
            FragmentInteractionListener listener = mListener;
            if (listener != null) {
               listener.videoRecorded(path);
            }

            // 0 is View.VISIBLE, which brings the controls back, and the seek bar, exposure and
            // white-balance panels then close, so every panel starts hidden after a recording.
            applyFeaturesVisibility(0);
            showHideSeekbar(8);
            showNhideExpo(false);
            showNhideWB(false);
            getBinding().timeText.setText(DateUtils.formatUtcTime(0L, "mm:ss"));
         }
      });
      uiHandler.removeCallbacks(recodingThread);
   }

   /**
    * Exposure and white balance share the single llExp panel, so hiding either one hides the panel
    * for both. Only the icon tells which of them is active.
    */
   protected final void showNhideExpo(boolean show) {
      if (show) {
         llExp.setVisibility(View.VISIBLE);
         binding.exposureImage.setImageResource(R.drawable.ic_exposure_blue);
      } else {
         llExp.setVisibility(View.GONE);
         binding.exposureImage.setImageResource(R.drawable.ic_exposure);
      }
   }

   /**
    * Same shared-panel behaviour as showNhideExpo, but it changes only the white-balance icon.
    */
   protected final void showNhideWB(boolean show) {
      if (show) {
         llExp.setVisibility(View.VISIBLE);
         binding.whiteBalanceImage.setImageResource(R.drawable.ic_whitebalance_blue);
      } else {
         llExp.setVisibility(View.GONE);
         binding.whiteBalanceImage.setImageResource(R.drawable.ic_whitebalance);
      }
   }
}
