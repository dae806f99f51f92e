/*
 * Stand-in for MultiImageSelectorFragment of the multi-image-selector library, which the app used
 * as a modified copy that no registry serves. It lists the device's images from MediaStore, newest
 * first, in a grid; a popup filters the grid by folder; a tap hands the image's path to the host
 * activity's Callback. Only the members the app calls.
 */
package me.nereo.multi_image_selector;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

public class MultiImageSelectorFragment extends Fragment {

    /**
     * What the host activity hears.
     */
    public interface Callback {
        /** An image was picked. */
        void a(String path);

        /** An image joined a multiple choice. */
        void b(String path);

        /** An image left a multiple choice. */
        void c(String path);

        /** A photo was taken with the camera. */
        void a(File imageFile);

        /** The folder popup closed. */
        void a();
    }

    private final ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<String> folders = new ArrayList<>();
    private final ArrayList<Object> rows = new ArrayList<>();
    private final ArrayList<Integer> shown = new ArrayList<>();
    private final GridAdapter adapter = new GridAdapter();
    private GridView grid;
    private ListPopupWindow folderPopup;
    private View adContainer;

    /**
     * The screen's ad container, hidden while the folder popup is open.
     */
    public void a(View adContainer) {
        this.adContainer = adContainer;
    }

    /**
     * Whether the folder popup is open.
     */
    public boolean a() {
        return folderPopup != null && folderPopup.isShowing();
    }

    /**
     * Opens the folder popup ("All", then each folder), or closes it when it is open.
     */
    public void b() {
        if (a()) {
            folderPopup.dismiss();
            return;
        }
        final ArrayList<String> names = new ArrayList<>();
        names.add("All");
        for (String folder : folders) {
            if (!names.contains(folder)) {
                names.add(folder);
            }
        }
        folderPopup = new ListPopupWindow(getContext());
        folderPopup.setAnchorView(grid);
        folderPopup.setModal(true);
        folderPopup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        folderPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showFolder(position == 0 ? null : names.get(position));
                folderPopup.dismiss();
            }
        });
        folderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (adContainer != null) {
                    adContainer.setVisibility(View.VISIBLE);
                }
                onPopupDismissed();
            }
        });
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
        folderPopup.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        grid = new GridView(getContext());
        grid.setNumColumns(3);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every tap is a single pick handed to a(String). There is no camera tile and no
                // multiple choice, so b, c and a(File) are never called here, unlike the library's
                // fragment, which offers both.
                onPicked(rows.get(shown.get(position)));
            }
        });
        load();
        return grid;
    }

    /** The media listed. */
    protected Uri uri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    /** The columns read: the file path and the folder first. */
    protected String[] columns() {
        return new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
    }

    /** What a pick hands on, made from the cursor's row. */
    protected Object onRow(Cursor cursor) {
        return cursor.getString(0);
    }

    protected void onPicked(Object row) {
        ((Callback) getActivity()).a((String) row);
    }

    protected void onPopupDismissed() {
        ((Callback) getActivity()).a();
    }

    private void load() {
        paths.clear();
        folders.clear();
        rows.clear();
        Cursor cursor = getContext().getContentResolver().query(uri(), columns(), null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor != null) { // null when there is no media provider
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
                folders.add(cursor.getString(1));
                rows.add(onRow(cursor));
            }
            cursor.close();
        }
        showFolder(null);
    }

    /** Shows the media of one folder, or all of them for null. */
    private void showFolder(String folder) {
        shown.clear();
        for (int i = 0; i < paths.size(); i++) {
            if (folder == null || folder.equals(folders.get(i))) {
                shown.add(i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public String getItem(int position) {
            return paths.get(shown.get(position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView != null ? (ImageView) convertView : new ImageView(getContext());
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, parent.getWidth() / 3));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(MultiImageSelectorFragment.this).load(new File(getItem(position)))
                    .apply(RequestOptions.placeholderOf(new InsetDrawable(new ColorDrawable(Color.LTGRAY), 4))).into(view);
            return view;
        }
    }
}
