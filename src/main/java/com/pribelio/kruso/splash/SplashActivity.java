package com.pribelio.kruso.splash;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.pribelio.KrusoApp;
import com.pribelio.kruso.R;
import com.pribelio.kruso.dash.MainActivity;
import com.pribelio.kruso.databinding.ActivitySplashBinding;
import com.pribelio.kruso.lib.utils.PreferenceHelper;
import com.pribelio.kruso.walkthrough.WalkthroughActivity;

import kotlin.Metadata;

@Metadata(d1 = "\0.\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0007\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\t\u001a\u00020\nH\u0016J\u0012\u0010\u000b\u001a\u00020\n2\b\u0010\f\u001a\u0004\u0018\u00010\rH\u0014J\b\u0010\u000e\u001a\u00020\nH\u0014J\b\u0010\u000f\u001a\u00020\nH\u0014J\u0006\u0010\u0010\u001a\u00020\nR\u000e\u0010\u0003\u001a\u00020\u0004X\u0082D\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006\u0011", d2 = {"Lcom/pribelio/kruso/splash/SplashActivity;", "Landroid/support/v7/app/AppCompatActivity;", "()V", "LOOP_START_PROGRESS", "", "splashBinding", "Lcom/pribelio/kruso/databinding/ActivitySplashBinding;", "splashViewModel", "Lcom/pribelio/kruso/splash/SplashViewModel;", "onBackPressed", "", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "onDestroy", "onResume", "startMainActivity", "kruso_prodRelease"})
public final class SplashActivity extends AppCompatActivity {
    private final float LOOP_START_PROGRESS = 0.71f;
    private ActivitySplashBinding splashBinding;

    private SplashViewModel splashViewModel;

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.pribelio.kruso.splash.SplashActivity");
        super.onStart();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.pribelio.kruso.splash.SplashActivity");
        super.onResume();
        final SplashViewModel splashViewModel = this.splashViewModel;
        splashViewModel.onResume();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.pribelio.kruso.splash.SplashActivity");
        super.onCreate(savedInstanceState);
        KrusoApp.getInstance().createVideoLib();
        final ViewDataBinding viewBinding = DataBindingUtil.setContentView((Activity)this, R.layout.activity_splash);
        this.splashBinding = (ActivitySplashBinding)viewBinding;
        final ActivitySplashBinding splashBinding = this.splashBinding;
        splashBinding.animationView.addAnimatorListener((Animator.AnimatorListener)new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(final Animator animator) {
            }

            @Override
            public void onAnimationEnd(final Animator animator) {
                // Later passes loop from LOOP_START_PROGRESS until the view model is done
                final ActivitySplashBinding splashBinding = SplashActivity.this.splashBinding;
                splashBinding.animationView.setMinProgress(SplashActivity.this.LOOP_START_PROGRESS);
                if (SplashActivity.this.splashViewModel.getHasDone()) {
                    SplashActivity.this.startMainActivity();
                }
                else {
                    final ActivitySplashBinding splashBinding2 = SplashActivity.this.splashBinding;
                    splashBinding2.animationView.playAnimation();
                }
            }

            @Override
            public void onAnimationCancel(final Animator animator) {
            }

            @Override
            public void onAnimationStart(final Animator animator) {
            }
        });
        this.splashViewModel = new SplashViewModel((Context)this);
        final ActivitySplashBinding splashBinding2 = this.splashBinding;
        final SplashViewModel splashViewModel = this.splashViewModel;
        splashBinding2.setPresenter(splashViewModel);
        final SplashViewModel splashViewModel2 = this.splashViewModel;
        splashViewModel2.onCreate();
    }

    @Override
    protected void onDestroy() {
        final SplashViewModel splashViewModel = this.splashViewModel;
        splashViewModel.onPause();
        super.onDestroy();
    }

    // Back press is ignored on the splash screen
    @Override
    public void onBackPressed() {
    }

    public final void startMainActivity() {
        final ActivitySplashBinding splashBinding = this.splashBinding;
        splashBinding.animationView.removeAllAnimatorListeners();
        final ActivitySplashBinding splashBinding2 = this.splashBinding;
        splashBinding2.animationView.cancelAnimation();
        final ActivitySplashBinding splashBinding3 = this.splashBinding;
        splashBinding3.animationView.removeAllUpdateListeners();
        if (!PreferenceHelper.getBooleanOrDefault("isWalkthroughCompleted", false)) {
            this.startActivity(new Intent((Context)this, (Class)WalkthroughActivity.class));
            PreferenceHelper.putBoolean("isWalkthroughCompleted", true);
        }
        else {
            this.startActivity(new Intent((Context)this, (Class)MainActivity.class));
        }
        this.overridePendingTransition(0, 0);
        this.finish();
    }
}
