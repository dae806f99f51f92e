/*
 * Lets the user choose one image from a grid and returns its path to the caller as the activity
 * result. onCreate closes the screen at once when storage write permission is missing. Otherwise
 * it sets up the toolbar, attaches a MultiImageSelectorFragment created with select_count_mode 0
 * and no camera, and passes that fragment the ad container. Tapping the toolbar calls into the
 * fragment and redraws the dropdown arrow from the value it returns. The callback a(String)
 * finishes with the chosen path, and the ad shown in onResume is released by slot id in onDestroy.
 */
package com.pribelio.kruso.imagepicker;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.pribelio.KrusoApp;
import com.pribelio.kruso.BaseActivity;
import com.pribelio.kruso.R;
import com.pribelio.kruso.databinding.ImagePickerBinding;
import com.pribelio.kruso.lib.ads.AdManager;
import com.pribelio.kruso.lib.permission.Permissions;

import java.io.File;

import me.nereo.multi_image_selector.MultiImageSelectorFragment;

public class ImagePickerActivity extends BaseActivity implements MultiImageSelectorFragment.Callback {

    private final String tag = ImagePickerActivity.class.getSimpleName();
    /**
     * Assigned first thing in onCreate, before the permission check, so updateDropIcon and the ad
     * calls always have a binding to use.
     */
    ImagePickerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Records when this activity's onCreate begins for Firebase Performance's start trace,
        // before the superclass does any work.
        AppStartTrace.setLauncherActivityOnCreateTime("com.pribelio.kruso.imagepicker.ImagePickerActivity");
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_picker);

        // Finishing here sets no result, so the caller receives Android's default canceled result
        // instead of a path.
        if (!Permissions.hasPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
            finish();
        } else {
            getIntent();

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(R.drawable.ic_bar_back);
                actionBar.setTitle(getString(R.string.recent));
            }

            // The fragment is added only on first creation; after recreation the fragment manager
            // restores the existing one, which needs the ad container and toolbar listener again.
            final MultiImageSelectorFragment fragment;
            if (savedInstanceState == null) {

                Bundle bundle = new Bundle();
                // Passed as fragment arguments through Fragment.instantiate, so the values are
                // kept with the fragment when it is recreated.
                bundle.putInt("select_count_mode", 0);
                bundle.putBoolean("show_camera", false);

                fragment = (MultiImageSelectorFragment) Fragment.instantiate(ImagePickerActivity.this, MultiImageSelectorFragment.class.getName(), bundle);

                getSupportFragmentManager().beginTransaction()
                        .add(R.id.image_grid_fragment, fragment)
                        .commit();
            } else {
                fragment = (MultiImageSelectorFragment) getSupportFragmentManager().findFragmentById(R.id.image_grid_fragment);
            }

            fragment.a(binding.adContainer);

            // This listener assumes a toolbar exists, so it throws if the layout has none.
            toolbar.setOnClickListener(view -> {
                fragment.b();
                // The value read after the toggle call goes straight to updateDropIcon: true shows
                // the up arrow, false the down arrow.
                updateDropIcon(fragment.a());
            });
        }

    }

    /**
     * Maps true to ic_dropmenu_up and false to ic_dropmenu_down on the binding's dropdown view.
     */
    protected void updateDropIcon(boolean up) {
        binding.dropdown.setImageResource(up ? R.drawable.ic_dropmenu_up : R.drawable.ic_dropmenu_down);
    }

    @Override
    public void a(String path) {
        Log.v("kkl2", "path: " + path);
        Intent data = new Intent();
        data.putExtra("path", path);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.pribelio.kruso.imagepicker.ImagePickerActivity");
        super.onResume();

        // Runs on every resume, using the IMAGE_PICKER slot id that onDestroy later releases.
        KrusoApp.promoManager.showAd(binding.adContainer, AdManager.AdSlot.IMAGE_PICKER.getId());
    }

    /**
     * Intentionally empty: these callbacks leave the screen and its result unchanged.
     */
    @Override
    public void b(String s) {

    }

    @Override
    public void c(String s) {

    }

    @Override
    public void a(File resultFile) {

    }

    @Override
    public void a() {
        updateDropIcon(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the ad by the same IMAGE_PICKER slot id used in onResume.
        KrusoApp.promoManager.releaseAd(AdManager.AdSlot.IMAGE_PICKER.getId());
    }

    @Override
    protected void onStart() {
        // Records the onStart time before the superclass runs, matching the onCreate and onResume
        // traces.
        AppStartTrace.setLauncherActivityOnStartTime("com.pribelio.kruso.imagepicker.ImagePickerActivity");
        super.onStart();
    }
}
