/*
 * Dagger component interface with two injection targets, the application and any Injectable.
 */
package com.pribelio.di;

import com.pribelio.KrusoApp;


import javax.inject.Singleton;

@Singleton
public abstract interface AppComponent {
    public abstract void inject(KrusoApp app);

    public abstract void inject(Injectable target);
}
