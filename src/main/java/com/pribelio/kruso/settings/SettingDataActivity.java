package com.pribelio.kruso.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.pribelio.kruso.BaseActivity;
import com.pribelio.kruso.R;
import com.pribelio.kruso.lib.analytics.AnalyticsHelper;
import com.pribelio.kruso.lib.utils.FileUtils;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u0003\u001a\u00020\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006H\u0014\u00a8\u0006\u0007", d2 = {"Lcom/pribelio/kruso/settings/SettingDataActivity;", "Lcom/pribelio/kruso/BaseAppCompatActivity;", "()V", "onCreate", "", "savedInstanceState", "Landroid/os/Bundle;", "kruso_prodRelease"})
public final class SettingDataActivity extends BaseActivity {
    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.pribelio.kruso.settings.SettingDataActivity");
        super.onStart();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.pribelio.kruso.settings.SettingDataActivity");
        super.onResume();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.pribelio.kruso.settings.SettingDataActivity");
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            final ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
            final ActionBar supportActionBar2 = getSupportActionBar();
            if (supportActionBar2 != null) {
                supportActionBar2.setHomeAsUpIndicator(R.drawable.ic_bar_back);
            }
        }
        final TextView textView = new TextView((Context)this);
        textView.setTextSize(2, 14.0f);
        textView.setTextColor(-16777216);
        if (this.getIntent() != null && this.getIntent().getStringExtra("whichSetting") != null) {
            final String stringExtra = this.getIntent().getStringExtra("whichSetting");
            if (Intrinsics.areEqual((Object)stringExtra, (Object)"policy")) {
                textView.setText((CharSequence)FileUtils.readStreamToString(this.getResources().openRawResource(R.raw.policy)));
                final ActionBar supportActionBar3 = this.getSupportActionBar();
                if (supportActionBar3 != null) {
                    supportActionBar3.setTitle((CharSequence)"Privacy & Policy");
                }
                AnalyticsHelper.getInstance().logEventWithValue("SettingDataActivity", "Privacy & Policy");
            }
            else if (Intrinsics.areEqual((Object)stringExtra, (Object)"license")) {
                textView.setText((CharSequence)FileUtils.readStreamToString(this.getResources().openRawResource(R.raw.license)));
                final ActionBar supportActionBar4 = this.getSupportActionBar();
                if (supportActionBar4 != null) {
                    supportActionBar4.setTitle((CharSequence)"License & Credits");
                }
                AnalyticsHelper.getInstance().logEventWithValue("SettingDataActivity", "License & Credits");
            }
            else if (Intrinsics.areEqual((Object)stringExtra, (Object)"credits")) {
                textView.setText((CharSequence)this.getString(R.string.credits));
                final ActionBar supportActionBar5 = this.getSupportActionBar();
                if (supportActionBar5 != null) {
                    supportActionBar5.setTitle((CharSequence)"Credits");
                }
                AnalyticsHelper.getInstance().logEventWithValue("SettingDataActivity", "Credits");
            }
            else {
                this.finish();
            }
        }
        final ScrollView scrollView = new ScrollView((Context)this);
        scrollView.setFillViewport(true);
        scrollView.setBackgroundColor(-1);
        scrollView.addView((View)textView);
        this.setContentView((View)scrollView);
    }
}
