/*
 * Robolectric tests of VideoPickerActivity over three clips, a, b and c, that setUp registers in
 * the MediaStore through DeviceMedia, keeping their paths in order. The helpers drive the UI: open
 * builds the picker, pick clicks a grid position, and removeFromStrip taps the remove button of a
 * strip item. Each helper idles the main looper afterwards, so the presenter's updates are in
 * place before the checks. The tests cover the order of picks handed to the editor, the empty
 * state of Next and the strip, and the picker opened from the editor's clips, which returns its
 * list as a result.
 */
package com.pribelio.kruso.videopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.pribelio.kruso.R;
import com.pribelio.kruso.VidEditOperation;
import com.pribelio.kruso.camera.DeviceMedia;
import com.pribelio.kruso.editvid.VidEditActivity;
import com.pribelio.kruso.videolib.VideoListHelper;
import com.pribelio.kruso.videolib.beans.VideoInfoB;
import com.pribelio.kruso.videolib.beans.VideoListB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The pick-videos job with three clips in the device's MediaStore: picks go into the strip, the
 * strip's remove drops one, and Next hands the rest on in the order picked.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPickerActivityTest {
    /**
     * paths.get(i) is the clip that grid position i shows, and the tests rely on this.
     */
    private final List<String> paths = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DeviceMedia media = DeviceMedia.mediaStore();
        for (String name : new String[]{"a", "b", "c"}) {
            File clip = DeviceMedia.clip(new File("target/clips/" + name + ".mp4"));
            // All three clips are filed under the same Camera folder name.
            media.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip, "Camera");
            paths.add(clip.getPath());
        }
    }

    private static VideoPickerActivity open(Intent intent) {
        VideoPickerActivity picker = Robolectric.buildActivity(VideoPickerActivity.class, intent).setup().get();
        // Runs the posted media load, so the grid has its items before any pick.
        ShadowLooper.idleMainLooper();
        return picker;
    }

    private static void pick(VideoPickerActivity picker, int position) {
        GridView grid = (GridView) picker.getSupportFragmentManager().findFragmentById(R.id.video_grid_fragment).getView();
        // No view is passed; the grid's item-click listener gets the position, which is also used
        // as the id.
        grid.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    private static void removeFromStrip(VideoPickerActivity picker, int position) {
        View strip = picker.binding.selectionList;
        // Robolectric does no layout pass by itself, and findViewHolderForAdapterPosition finds
        // only laid-out holders, so the strip is measured and laid out at 1000x200 first.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1000, 200);
        RecyclerView.ViewHolder holder = picker.binding.selectionList.getRecyclerView().findViewHolderForAdapterPosition(position);
        holder.itemView.findViewById(R.id.remove).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static List<String> pathsOf(VideoListB list) {
        List<String> result = new ArrayList<>();
        for (VideoInfoB video : list.getVideos()) {
            result.add(video.getPath());
        }
        return result;
    }

    @Test
    public void picksReachTheEditorInOrderAndRemovedOnesDrop() {
        VideoPickerActivity picker = open(new Intent());
        // Picks c, a and b. The strip keeps that order, so removing position 2 drops b.
        pick(picker, 2);
        pick(picker, 0);
        pick(picker, 1);
        assertEquals(3, picker.presenter.getItems().size());
        removeFromStrip(picker, 2);
        assertEquals(2, picker.presenter.getItems().size());

        picker.binding.confirmButton.performClick();
        ShadowActivity.IntentForResult editor = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(203, editor.requestCode);
        assertEquals(VidEditActivity.class.getName(), editor.intent.getComponent().getClassName());
        VideoListB clips = editor.intent.getParcelableExtra("vidList");
        // Next hands on c and then a, in the order picked, without b.
        assertEquals(List.of(paths.get(2), paths.get(0)), pathsOf(clips));
    }

    @Test
    public void anEmptySelectionHidesTheStripAndDisablesNext() {
        VideoPickerActivity picker = open(new Intent());
        assertFalse(picker.binding.confirmButton.isEnabled());
        assertEquals(View.INVISIBLE, picker.binding.selectionList.getVisibility());

        pick(picker, 0);
        assertTrue(picker.binding.confirmButton.isEnabled());
        assertEquals(View.VISIBLE, picker.binding.selectionList.getVisibility());
        // Removing the only pick brings back the empty state: Next disabled and the strip
        // INVISIBLE.
        removeFromStrip(picker, 0);
        assertFalse(picker.binding.confirmButton.isEnabled());
        assertEquals(View.INVISIBLE, picker.binding.selectionList.getVisibility());
    }

    @Test
    public void fromTheEditorsClipsTheClipsGoBackAsTheResult() {
        VideoListB current = new VideoListB();
        VideoListHelper.addVideo(current, paths.get(1));
        // src marks the editor's clips tab, and list carries the clips the editor already has, b
        // here.
        VideoPickerActivity picker = open(new Intent().putExtra("list", current)
                .putExtra("src", VidEditOperation.Tab.CLIPS.getCode()));
        pick(picker, 2);
        picker.binding.confirmButton.performClick();

        // Opened from the editor, the picker does not start another editor; it finishes with
        // RESULT_OK.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        VideoListB clips = shadowOf(picker).getResultIntent().getParcelableExtra("vidList");
        // The existing clip comes first, then the new pick: b, c.
        assertEquals(List.of(paths.get(1), paths.get(2)), pathsOf(clips));
    }
}
