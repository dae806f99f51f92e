package com.pribelio.kruso.videopicker;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.view.View;
import android.widget.Toast;

import com.norvano.dragremovelistview.Item;
import com.norvano.dragremovelistview.RemoveClickedListener;
import com.norvano.dragremovelistview.VideoItem;
import com.pribelio.kruso.R;
import com.pribelio.kruso.videolib.beans.VideoListB;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_video_selector.MultiVideoSelectorFragment.Callback;
import me.nereo.multi_video_selector.bean.Video;

/**
 * Holds the clips chosen in the picker as list items, each tagged with an increasing id. A cap of
 * nine is enforced only when clips arrive through a(Video); the constructor and addItem add without
 * checking.
 */
public class VideoPickerSelection implements RemoveClickedListener, Callback {
    public final ObservableBoolean hasSelection = new ObservableBoolean(false);
    Context context;
    ArrayList<Item> items = new ArrayList<>();
    int nextItemId = 0;
    private VidPickerNavigator listener;

    public VideoPickerSelection(Context context, VideoListB videoListB) {
        this.context = context;
        for (Video content : VideoSelectionConverter.toSelectionItems(videoListB)) {
            addItem(content);
        }
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    public void addItem(Video video) {
        // The id comes from nextItemId and is never reused, so item ids stay distinct even after
        // removals.
        items.add(new VideoItem(nextItemId++, video.b, video));
    }

    @Override
    public void onRemoveClicked(View view, int position) {
        // no op
    }

    public boolean isEmpty() {
        // A size of zero or less counts as empty.
        return items.size() <= 0;
    }

    /**
     * Fills the template with the current count and a fixed maximum of "9"; for example, four
     * items gives "4" and "9".
     */
    public String getSelectionLabel() {
        String selectedTemplate = context.getString(R.string.selected_0_9);
        String selectedSource = "" + items.size();
        String availableMax = "9";
        return String.format(selectedTemplate, selectedSource, availableMax);
    }

    /**
     * hasSelection does not track items on its own; call this after items change so bound views
     * see the new state.
     */
    public void updateHasSelection() {
        hasSelection.set(!items.isEmpty());
    }

    ArrayList<Video> getSelectedVideos() {
        ArrayList<Video> videos = new ArrayList<>();
        for (Item item : items) {
            // Every item's payload must be a Video, as addItem guarantees; any other payload type
            // would fail this cast.
            videos.add((Video) item.payload);
        }
        return videos;
    }

    @Override
    public void a(Video video) {
        // Nine is the cap; the tenth and later clips are refused with a toast and not added.
        if (items.size() >= 9) {
            Toast.makeText(context, context.getString(R.string.video_limit_warning), Toast.LENGTH_SHORT).show();
        } else {
            addItem(video);
        }
    }

    @Override
    public void b(Video video) {
        // do nothing
    }

    @Override
    public void c(Video video) {
        // do nothing
    }

    @Override
    public void a(File file) {
        // do nothing
    }

    @Override
    public void c() {
        // do nothing
    }

    public void setListener(VidPickerNavigator listener) {
        this.listener = listener;
    }
}
