/*
 * Dagger members injector for KrusoApp that sets its loadAssets field; DaggerAppComponent calls
 * the static setter directly.
 */
package com.pribelio;

import dagger.MembersInjector;

import com.pribelio.kruso.LoadAssets;

import javax.inject.Provider;

public final class KrusoApp_MembersInjector implements MembersInjector {
  private Provider<LoadAssets> loadAssetsProvider;

  @Override
  public void injectMembers(Object instance) {
    // Throws ClassCastException for any object that is not a KrusoApp.
    injectLoadAssets((KrusoApp)instance);
  }

  public void injectLoadAssets(KrusoApp instance) {
    setLoadAssets(instance, loadAssetsProvider.get());
  }

  public static void setLoadAssets(KrusoApp instance, LoadAssets loadAssets) {
    instance.loadAssets = loadAssets;
  }
}
