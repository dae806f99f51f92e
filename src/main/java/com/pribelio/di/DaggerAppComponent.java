/*
 * Dagger component implementation that keeps the AppModule from its Builder and copies provider
 * results into the fields of injected objects. Build it with builder().appModule(module).build().
 * Each inject call asks the module again, so every call gets new objects.
 */
package com.pribelio.di;

import dagger.internal.Preconditions;

import com.pribelio.KrusoApp;
import com.pribelio.KrusoApp_MembersInjector;
import com.pribelio.kruso.shopping.shopcontent.ShopContentFragment;

public final class DaggerAppComponent implements AppComponent {
  private AppModule appModule;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.appModule = builder.appModule;
  }

  @Override
  public void inject(KrusoApp app) {
    injectKrusoApp(app);
  }

  @Override
  public void inject(Injectable target) {
    // Only a ShopContentFragment gets a view model factory; any other Injectable passes through
    // untouched.
    if (target instanceof ShopContentFragment) {
      ((ShopContentFragment) target).viewModelFactory = Preconditions.checkNotNull(appModule.provideViewModelFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }
  }

  private KrusoApp injectKrusoApp(KrusoApp instance) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    KrusoApp_MembersInjector.setLoadAssets(instance, Preconditions.checkNotNull(appModule.provieLoadAssets(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public AppComponent build() {
      if (appModule == null) {
        // build fails without a module, and appModule(null) fails even earlier through
        // checkNotNull.
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
