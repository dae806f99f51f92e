package com.pribelio.di;

import com.pribelio.KrusoApp;
import com.pribelio.kruso.LoadAssets;

import d.e.b.j;
import d.j_2;

@j_2(a = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\b\u0007\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u0007\u001a\u00020\u0003H\u0007J\b\u0010\b\u001a\u00020\tH\u0007R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\n", b = {"Lcom/pribelio/di/AppModule;", "", "app", "Lcom/pribelio/KrusoApp;", "(Lcom/pribelio/KrusoApp;)V", "getApp", "()Lcom/pribelio/KrusoApp;", "providesApp", "provieLoadAssets", "Lcom/pribelio/kruso/LoadAssets;", "kruso_prodRelease"})
public final class AppModule {
  private final KrusoApp app;

  public final LoadAssets provieLoadAssets() {
            return new LoadAssets();
        }

  public AppModule(KrusoApp app) {
        j.b(app, "app");
        this.app = app;
        }
}
