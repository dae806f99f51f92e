package com.pribelio.di;

import com.pribelio.KrusoApp;
import com.pribelio.kruso.LoadAssets;

import kotlin.jvm.internal.Intrinsics;

public final class AppModule {
  private final KrusoApp app;

  public final LoadAssets provieLoadAssets() {
            return new LoadAssets();
        }

  public AppModule(KrusoApp app) {
        Intrinsics.checkParameterIsNotNull(app, "app");
        this.app = app;
        }
}
