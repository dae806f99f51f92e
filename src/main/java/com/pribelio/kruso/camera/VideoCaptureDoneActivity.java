package com.pribelio.kruso.camera;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.pribelio.kruso.NoOrientationAnimationActivity;
import com.pribelio.kruso.R;
import com.pribelio.kruso.camera.opencamera.OpenCameraActivity;
import com.pribelio.kruso.VidEditOperation.OperationType;
import com.pribelio.kruso.databinding.ActivityVideoCaptureDoneBinding;
import com.pribelio.kruso.editvid.VidEditActivity;
import com.pribelio.kruso.lib.analytics.AnalyticsHelper;
import com.pribelio.kruso.lib.utils.TextureUtils;
import com.pribelio.kruso.lib.utils.ToastUtils;
import com.pribelio.kruso.videolib.CollectionUtils;
import com.pribelio.kruso.videolib.beans.VideoListB;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

@Metadata(d1 = {"\0J\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000b\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\t\u0018\0 &2\u00020\u00012\u00020\u0002:\u0001&B\u0005\u00a2\u0006\u0002\u0010\u0003J\u0016\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\r2\u0006\u0010\u0013\u001a\u00020\u0014J\b\u0010\u0015\u001a\u00020\u0011H\u0002J\b\u0010\u0016\u001a\u00020\u0011H\u0016J\u0012\u0010\u0017\u001a\u00020\u00112\b\u0010\u0018\u001a\u0004\u0018\u00010\u0019H\u0014J\b\u0010\u001a\u001a\u00020\u0011H\u0014J\b\u0010\u001b\u001a\u00020\u0011H\u0014J \u0010\u001c\u001a\u00020\u00112\u0006\u0010\u001d\u001a\u00020\u001e2\u0006\u0010\u001f\u001a\u00020\r2\u0006\u0010 \u001a\u00020\rH\u0016J\u0012\u0010!\u001a\u00020\u000b2\b\u0010\u001d\u001a\u0004\u0018\u00010\u001eH\u0016J\"\u0010\"\u001a\u00020\u00112\b\u0010\u001d\u001a\u0004\u0018\u00010\u001e2\u0006\u0010\u001f\u001a\u00020\r2\u0006\u0010 \u001a\u00020\rH\u0016J\u0012\u0010#\u001a\u00020\u00112\b\u0010\u001d\u001a\u0004\u0018\u00010\u001eH\u0016J\u0006\u0010$\u001a\u00020\u0011J\u0006\u0010%\u001a\u00020\u0011R\u001a\u0010\u0004\u001a\u00020\u0005X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0006\u0010\u0007\"\u0004\b\b\u0010\tR\u000e\u0010\n\u001a\u00020\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\rX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u000e\u001a\u0004\u0018\u00010\u000fX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006'"}, d2 = {"Lcom/pribelio/kruso/camera/VideoCaptureDoneActivity;", "Lcom/pribelio/kruso/NoOrientationAnimationActivity;", "Landroid/view/TextureView$SurfaceTextureListener;", "()V", "binding", "Lcom/pribelio/kruso/databinding/ActivityVideoCaptureDoneBinding;", "getBinding", "()Lcom/pribelio/kruso/databinding/ActivityVideoCaptureDoneBinding;", "setBinding", "(Lcom/pribelio/kruso/databinding/ActivityVideoCaptureDoneBinding;)V", "isPlaying", "", "lastPosition", "", "mMediaPlayer", "Landroid/media/MediaPlayer;", "finish", "", "resultCode", "intentData", "Landroid/content/Intent;", "invalidFile", "onBackPressed", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "onDestroy", "onStop", "onSurfaceTextureAvailable", "surface", "Landroid/graphics/SurfaceTexture;", "width", "height", "onSurfaceTextureDestroyed", "onSurfaceTextureSizeChanged", "onSurfaceTextureUpdated", "playVideo", "stopMediaPlayer", "Companion", "kruso_prodRelease"})
public final class VideoCaptureDoneActivity extends NoOrientationAnimationActivity implements TextureView.SurfaceTextureListener {

  public static final Companion Companion;
  private static String VIDEO_PATH;
  public ActivityVideoCaptureDoneBinding binding;
  private boolean isPlaying;
  private int lastPosition;
  private HashMap viewCache;
  private MediaPlayer mMediaPlayer = new MediaPlayer();

  static {
    VIDEO_PATH = "video_path_extra";
    Companion = new Companion(null);
    VIDEO_PATH = "video_path_extra";
  }

  @Metadata(d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0014\u0010\u0003\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007"}, d2 = {"Lcom/pribelio/kruso/camera/VideoCaptureDoneActivity$Companion;", "", "()V", "VIDEO_PATH", "", "getVIDEO_PATH", "()Ljava/lang/String;", "kruso_prodRelease"})
  public static final class Companion {
    private Companion() {}

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final String getVIDEO_PATH() {
      return VideoCaptureDoneActivity.access$getVIDEO_PATH$cp();
    }

    public final String getResultPathKey() {
      return VideoCaptureDoneActivity.access$getVIDEO_PATH$cp();
    }
  }

  public static String videoPathKey() {
    return VIDEO_PATH;
  }

  public static final void access$setLastPosition$p(VideoCaptureDoneActivity videoCaptureDoneActivity, int lastPosition) {
    videoCaptureDoneActivity.lastPosition = lastPosition;
  }

  public static final void access$setPlaying$p(VideoCaptureDoneActivity videoCaptureDoneActivity, boolean isPlaying) {
    videoCaptureDoneActivity.isPlaying = isPlaying;
  }

  public static final boolean access$isPlaying$p(VideoCaptureDoneActivity videoCaptureDoneActivity) {
    return videoCaptureDoneActivity.isPlaying;
  }

  public static final MediaPlayer access$getMediaPlayer$p(VideoCaptureDoneActivity videoCaptureDoneActivity) {
    return videoCaptureDoneActivity.mMediaPlayer;
  }

  public static final String access$getVIDEO_PATH$cp() {
    return VIDEO_PATH;
  }

  public final ActivityVideoCaptureDoneBinding getBinding() {
    ActivityVideoCaptureDoneBinding activityVideoCaptureDoneBinding = this.binding;
    if (activityVideoCaptureDoneBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    return activityVideoCaptureDoneBinding;
  }

  @Override
  protected void onCreate(Bundle bundle) {
    AppStartTrace.setLauncherActivityOnCreateTime("com.pribelio.kruso.camera.VideoCaptureDoneActivity");
    super.onCreate(bundle);
    ViewDataBinding viewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_video_capture_done);
    Intrinsics.checkExpressionValueIsNotNull(viewDataBinding, "DataBindingUtil.setConte\u2026ivity_video_capture_done)");
    this.binding = (ActivityVideoCaptureDoneBinding) viewDataBinding;
    ActivityVideoCaptureDoneBinding activityVideoCaptureDoneBinding = this.binding;
    if (activityVideoCaptureDoneBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    TextureView textureView = activityVideoCaptureDoneBinding.previewTexture;
    Intrinsics.checkExpressionValueIsNotNull(textureView, "binding.ivPreview");
    textureView.setSurfaceTextureListener(this);
    String stringExtra = getIntent().getStringExtra(Companion.getVIDEO_PATH());
    final Intent intent = new Intent();
    intent.putExtra(Companion.getVIDEO_PATH(), stringExtra);
    ActivityVideoCaptureDoneBinding activityVideoCaptureDoneBinding2 = this.binding;
    if (activityVideoCaptureDoneBinding2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    activityVideoCaptureDoneBinding2.okLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        VideoCaptureDoneActivity.this.finish(-1, intent);
        AnalyticsHelper.getInstance().logEventWithParam("Camera", "Recorded", "pressedOK");
      }
    });
    ActivityVideoCaptureDoneBinding activityVideoCaptureDoneBinding3 = this.binding;
    if (activityVideoCaptureDoneBinding3 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    activityVideoCaptureDoneBinding3.cancelLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        VideoCaptureDoneActivity.this.finish(0, intent);
        AnalyticsHelper.getInstance().logEventWithParam("Camera", "Recorded", "pressedCancel");
      }
    });
    ActivityVideoCaptureDoneBinding activityVideoCaptureDoneBinding4 = this.binding;
    if (activityVideoCaptureDoneBinding4 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    activityVideoCaptureDoneBinding4.playImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        VideoCaptureDoneActivity.this.playVideo();
      }
    });
    ActivityVideoCaptureDoneBinding activityVideoCaptureDoneBinding5 = this.binding;
    if (activityVideoCaptureDoneBinding5 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    activityVideoCaptureDoneBinding5.previewTexture.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public final boolean onTouch(View view, MotionEvent motionEvent) {
        Intrinsics.checkExpressionValueIsNotNull(motionEvent, "event");
        if (motionEvent.getAction() == 0) {
          if (VideoCaptureDoneActivity.access$isPlaying$p(VideoCaptureDoneActivity.this)) {
            ImageView imageView = VideoCaptureDoneActivity.this.getBinding().playImage;
            Intrinsics.checkExpressionValueIsNotNull(imageView, "binding.ivPlay");
            imageView.setVisibility(View.VISIBLE);
            // Hide the play/pause button again a second after it was shown
            new Handler().postDelayed(new Runnable() {
              @Override
              public final void run() {
                ImageView imageView2 = VideoCaptureDoneActivity.this.getBinding().playImage;
                Intrinsics.checkExpressionValueIsNotNull(imageView2, "binding.ivPlay");
                imageView2.setVisibility(View.INVISIBLE);
              }
            }, 1000L);
          } else {
            VideoCaptureDoneActivity.this.getBinding().playImage.setImageResource(R.drawable.ic_video_play);
            ImageView imageView2 = VideoCaptureDoneActivity.this.getBinding().playImage;
            Intrinsics.checkExpressionValueIsNotNull(imageView2, "binding.ivPlay");
            imageView2.setVisibility(View.VISIBLE);
          }
        }
        return false;
      }
    });
  }

  public final void playVideo() {
    if (this.mMediaPlayer != null) {
      if (!this.isPlaying) {
        this.isPlaying = true;
        MediaPlayer mediaPlayer = this.mMediaPlayer;
        if (mediaPlayer != null) {
          mediaPlayer.seekTo(this.lastPosition);
        }
        MediaPlayer mediaPlayer2 = this.mMediaPlayer;
        if (mediaPlayer2 != null) {
          mediaPlayer2.start();
        }
        ActivityVideoCaptureDoneBinding activityVideoCaptureDoneBinding = this.binding;
        if (activityVideoCaptureDoneBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        activityVideoCaptureDoneBinding.playImage.setImageResource(R.drawable.ic_pause_button);
        ActivityVideoCaptureDoneBinding activityVideoCaptureDoneBinding2 = this.binding;
        if (activityVideoCaptureDoneBinding2 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        ImageView imageView = activityVideoCaptureDoneBinding2.playImage;
        Intrinsics.checkExpressionValueIsNotNull(imageView, "binding.ivPlay");
        imageView.setVisibility(View.INVISIBLE);
        return;
      }
      this.isPlaying = false;
      MediaPlayer mediaPlayer3 = this.mMediaPlayer;
      if (mediaPlayer3 != null) {
        mediaPlayer3.pause();
      }
      MediaPlayer mediaPlayer4 = this.mMediaPlayer;
      Integer valueOf = mediaPlayer4 != null ? Integer.valueOf(mediaPlayer4.getCurrentPosition()) : null;
      if (valueOf == null) {
        Intrinsics.throwNpe();
      }
      this.lastPosition = valueOf.intValue();
      int position = this.lastPosition;
      MediaPlayer mediaPlayer5 = this.mMediaPlayer;
      Integer duration = mediaPlayer5 != null ? Integer.valueOf(mediaPlayer5.getDuration()) : null;
      if (duration == null) {
        Intrinsics.throwNpe();
      }
      if (position >= duration.intValue()) {
        this.lastPosition = 0;
      }
      ActivityVideoCaptureDoneBinding activityVideoCaptureDoneBinding3 = this.binding;
      if (activityVideoCaptureDoneBinding3 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
      }
      activityVideoCaptureDoneBinding3.playImage.setImageResource(R.drawable.ic_video_play);
      ActivityVideoCaptureDoneBinding activityVideoCaptureDoneBinding4 = this.binding;
      if (activityVideoCaptureDoneBinding4 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
      }
      ImageView imageView2 = activityVideoCaptureDoneBinding4.playImage;
      Intrinsics.checkExpressionValueIsNotNull(imageView2, "binding.ivPlay");
      imageView2.setVisibility(View.VISIBLE);
    }
  }

  public final void finish(int i, Intent intent) {
    Intrinsics.checkParameterIsNotNull(intent, "intentData");
    stopMediaPlayer();
    if (i == -1) {
      VideoListB videoListB = new VideoListB();
      CollectionUtils.addPath(videoListB, getIntent().getStringExtra(Companion.getVIDEO_PATH()));
      Intent intent2 = new Intent(this, VidEditActivity.class);
      intent2.putExtra("vidList", (Parcelable) videoListB);
      intent2.putExtra("ops", OperationType.RECORD.name());
      startActivity(intent2);
    } else {
      startActivity(new Intent(this, OpenCameraActivity.class));
    }
    finish();
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
    return true;
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    Intrinsics.checkParameterIsNotNull(surface, "surface");
    String stringExtra = getIntent().getStringExtra(Companion.getVIDEO_PATH());
    stopMediaPlayer();
    this.mMediaPlayer = new MediaPlayer();
    if (!TextUtils.isEmpty(stringExtra) && (TextUtils.isEmpty(stringExtra) || new File(stringExtra).exists())) {
      try {
        MediaPlayer mediaPlayer = this.mMediaPlayer;
        if (mediaPlayer == null) {
          Intrinsics.throwNpe();
        }
        mediaPlayer.setDataSource(stringExtra);
      } catch (IOException e) {
        invalidFile();
        return;
      }
      MediaPlayer mediaPlayer2 = this.mMediaPlayer;
      if (mediaPlayer2 == null) {
        Intrinsics.throwNpe();
      }
      mediaPlayer2.setSurface(new Surface(surface));
      MediaPlayer mediaPlayer3 = this.mMediaPlayer;
      if (mediaPlayer3 == null) {
        Intrinsics.throwNpe();
      }
      mediaPlayer3.prepareAsync();
      MediaPlayer mediaPlayer4 = this.mMediaPlayer;
      if (mediaPlayer4 == null) {
        Intrinsics.throwNpe();
      }
      mediaPlayer4.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override
        public final void onPrepared(MediaPlayer mediaPlayer) {
          // Show a frame from the middle of the clip, or at one second for short clips
          MediaPlayer player = VideoCaptureDoneActivity.access$getMediaPlayer$p(VideoCaptureDoneActivity.this);
          if (player == null) {
            Intrinsics.throwNpe();
          }
          if (player.getDuration() > 1000) {
            MediaPlayer player2 = VideoCaptureDoneActivity.access$getMediaPlayer$p(VideoCaptureDoneActivity.this);
            if (player2 == null) {
              Intrinsics.throwNpe();
            }
            MediaPlayer player3 = VideoCaptureDoneActivity.access$getMediaPlayer$p(VideoCaptureDoneActivity.this);
            if (player3 == null) {
              Intrinsics.throwNpe();
            }
            player2.seekTo(player3.getDuration() / 2);
          } else {
            MediaPlayer player2 = VideoCaptureDoneActivity.access$getMediaPlayer$p(VideoCaptureDoneActivity.this);
            if (player2 == null) {
              Intrinsics.throwNpe();
            }
            player2.seekTo(1000);
          }
          VideoCaptureDoneActivity.access$setLastPosition$p(VideoCaptureDoneActivity.this, 0);
          TextureView textureView = VideoCaptureDoneActivity.this.getBinding().previewTexture;
          MediaPlayer player2 = VideoCaptureDoneActivity.access$getMediaPlayer$p(VideoCaptureDoneActivity.this);
          if (player2 == null) {
            Intrinsics.throwNpe();
          }
          int videoWidth = player2.getVideoWidth();
          MediaPlayer player3 = VideoCaptureDoneActivity.access$getMediaPlayer$p(VideoCaptureDoneActivity.this);
          if (player3 == null) {
            Intrinsics.throwNpe();
          }
          TextureUtils.adjustAspectRatio(textureView, videoWidth, player3.getVideoHeight());
          AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
          MediaPlayer player4 = VideoCaptureDoneActivity.access$getMediaPlayer$p(VideoCaptureDoneActivity.this);
          if (player4 == null) {
            Intrinsics.throwNpe();
          }
          analyticsHelper.logEventWithParam("Camera", "RecordedDuration", String.valueOf(player4.getDuration()));
        }
      });
      MediaPlayer mediaPlayer5 = this.mMediaPlayer;
      if (mediaPlayer5 == null) {
        Intrinsics.throwNpe();
      }
      mediaPlayer5.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public final void onCompletion(MediaPlayer mediaPlayer) {
          VideoCaptureDoneActivity.access$setPlaying$p(VideoCaptureDoneActivity.this, false);
          VideoCaptureDoneActivity.access$setLastPosition$p(VideoCaptureDoneActivity.this, 0);
          VideoCaptureDoneActivity.this.getBinding().playImage.setImageResource(R.drawable.ic_video_play);
          ImageView imageView = VideoCaptureDoneActivity.this.getBinding().playImage;
          Intrinsics.checkExpressionValueIsNotNull(imageView, "binding.ivPlay");
          imageView.setVisibility(View.VISIBLE);
          MediaPlayer player = VideoCaptureDoneActivity.access$getMediaPlayer$p(VideoCaptureDoneActivity.this);
          if (player == null) {
            Intrinsics.throwNpe();
          }
          if (player.getDuration() > 1000) {
            MediaPlayer player2 = VideoCaptureDoneActivity.access$getMediaPlayer$p(VideoCaptureDoneActivity.this);
            if (player2 == null) {
              Intrinsics.throwNpe();
            }
            MediaPlayer player3 = VideoCaptureDoneActivity.access$getMediaPlayer$p(VideoCaptureDoneActivity.this);
            if (player3 == null) {
              Intrinsics.throwNpe();
            }
            player2.seekTo(player3.getDuration() / 2);
          } else {
            MediaPlayer player2 = VideoCaptureDoneActivity.access$getMediaPlayer$p(VideoCaptureDoneActivity.this);
            if (player2 == null) {
              Intrinsics.throwNpe();
            }
            player2.seekTo(1000);
          }
          VideoCaptureDoneActivity.access$setLastPosition$p(VideoCaptureDoneActivity.this, 0);
        }
      });
    } else {
      invalidFile();
    }
  }

  private final void invalidFile() {
    ToastUtils.show(this, getString(R.string.invalid_video_file));
    finish();
  }

  @Override
  protected void onStop() {
    super.onStop();
    stopMediaPlayer();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    stopMediaPlayer();
  }

  public final void stopMediaPlayer() {
    try {
      MediaPlayer mediaPlayer = this.mMediaPlayer;
      if (mediaPlayer != null) {
        mediaPlayer.stop();
      }
      MediaPlayer mediaPlayer2 = this.mMediaPlayer;
      if (mediaPlayer2 != null) {
        mediaPlayer2.reset();
      }
      MediaPlayer mediaPlayer3 = this.mMediaPlayer;
      if (mediaPlayer3 != null) {
        mediaPlayer3.release();
      }
      this.mMediaPlayer = null;
    } catch (Exception e2) {
      e2.printStackTrace();
    }
  }

  public View findCachedView(int i) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View) this.viewCache.get(Integer.valueOf(i));
    if (view == null) {
      View findViewById = findViewById(i);
      this.viewCache.put(Integer.valueOf(i), findViewById);
      return findViewById;
    }
    return view;
  }

  @Override
  protected void onResume() {
    AppStartTrace.setLauncherActivityOnResumeTime("com.pribelio.kruso.camera.VideoCaptureDoneActivity");
    super.onResume();
  }

  @Override
  protected void onStart() {
    AppStartTrace.setLauncherActivityOnStartTime("com.pribelio.kruso.camera.VideoCaptureDoneActivity");
    super.onStart();
  }
}
