/*
 * Checks the image picker under Robolectric. With storage permission granted and two images in the
 * device's media store, tapping grid position 1 finishes the picker with RESULT_OK and that
 * image's path in the "path" extra. After the activity is recreated, as on a screen turn, the
 * toolbar still reaches the grid fragment.
 */
package com.pribelio.kruso.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.provider.MediaStore;
import android.widget.GridView;

import com.pribelio.kruso.R;
import com.pribelio.kruso.camera.DeviceMedia;

import me.nereo.multi_image_selector.MultiImageSelectorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest {

    @Test
    public void thePickedImageGoesBackAsPath() {
        // Granted on the application before the activity is built, because setup() runs its
        // creation straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DeviceMedia media = DeviceMedia.mediaStore();
        // Two images in different folders. Grid position 1 is expected to be two.jpg, the second
        // one added.
        media.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new File("/sdcard/DCIM/one.jpg"), "DCIM");
        media.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new File("/sdcard/Pictures/two.jpg"), "Pictures");
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        // Runs work posted to the main looper during setup, so the grid has its items before it is
        // clicked.
        ShadowLooper.idleMainLooper();

        GridView grid = (GridView) picker.getSupportFragmentManager().findFragmentById(R.id.image_grid_fragment).getView();
        // The view argument may be null here. The click reaches the grid's item listener with
        // position 1 and id 1.
        grid.performItemClick(null, 1, 1);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("/sdcard/Pictures/two.jpg", shadowOf(picker).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void theToolbarOpensTheFoldersAfterTheScreenTurns() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // recreate() destroys and rebuilds the activity as a configuration change does, so the
        // toolbar and fragment used below are the rebuilt ones.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().recreate().get();
        picker.findViewById(R.id.toolbar).performClick();
        // The fragment found by id after recreation must answer true from a().
        assertTrue(((MultiImageSelectorFragment) picker.getSupportFragmentManager().findFragmentById(R.id.image_grid_fragment)).a());
    }
}
