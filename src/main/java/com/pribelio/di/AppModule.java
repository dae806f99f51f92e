/*
 * Dagger module whose provider methods return a new LoadAssets and a new NewInstanceFactory on
 * every call.
 */
package com.pribelio.di;

import com.pribelio.KrusoApp;
import android.arch.lifecycle.ViewModelProvider;

import com.pribelio.kruso.LoadAssets;

import kotlin.jvm.internal.Intrinsics;

public final class AppModule {
  private final KrusoApp app;

  public final LoadAssets provieLoadAssets() {
            return new LoadAssets();
        }

  /** Makes the screens' view models, each with its no-argument constructor. */
  public final ViewModelProvider.Factory provideViewModelFactory() {
            return new ViewModelProvider.NewInstanceFactory();
        }

  public AppModule(KrusoApp app) {
        // Throws at once if app is null and names the parameter "app" in the error.
        Intrinsics.checkParameterIsNotNull(app, "app");
        this.app = app;
        }
}
