/*
 * Lets the user choose up to nine videos from a grid fragment, shows them in a strip where they
 * can be removed, and hands them on to the editor. handleIntent builds a new VideoPickerSelection
 * presenter from the "list" extra and records the "src" origin. Every path that calls it
 * (creation, a new intent, an editor result) then rebuilds the strip adapter over the presenter's
 * items and refreshes the label. Next converts the selection to a VideoListB and either returns it
 * to the caller or opens the editor. Leaving by back or home opens the draft screen when the
 * picker came from the edit origin.
 */
package com.pribelio.kruso.videopicker;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.norvano.dragremovelistview.DragRemoveAdapter;
import com.pribelio.KrusoApp;
import com.pribelio.kruso.BaseActivity;
import com.pribelio.kruso.R;
import com.pribelio.kruso.VidEditOperation;
import com.pribelio.kruso.databinding.ActivityVideoPickerBinding;
import com.pribelio.kruso.dash.Operation;
import com.pribelio.kruso.editvid.VidEditActivity;
import com.pribelio.kruso.lib.ads.AdManager;
import com.pribelio.kruso.lib.analytics.AnalyticsHelper;
import com.pribelio.kruso.lib.permission.Permissions;
import com.pribelio.kruso.savedraft.SaveDraftActivity;
import com.pribelio.kruso.videolib.beans.VideoListB;

import java.io.File;

import me.nereo.multi_video_selector.MultiVideoSelectorFragment;
import me.nereo.multi_video_selector.bean.Video;

public class VideoPickerActivity extends BaseActivity implements VidPickerNavigator, MultiVideoSelectorFragment.Callback {
    ActivityVideoPickerBinding binding;


    VideoPickerSelection presenter;

    private final String TAG = VideoPickerActivity.class.getSimpleName();

    /**
     * Mutually exclusive origin flags, set only in handleIntent.
     */
    private boolean srcIsClips = false;
    private boolean srcIsEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.pribelio.kruso.videopicker.VideoPickerActivity");
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_picker);
        // Without the storage permission the screen closes before the intent is read or any
        // fragment is added.
        if (!Permissions.hasPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
            finish();
            return;
        }
        // Fills the label's two placeholders with 0 and 9, matching the limit of nine given to the
        // selector below.
        binding.selectionDescription.setText(String.format(getString(R.string.selected_0_9), "0", "9"));
        // Must run before the adapter is built below, because the presenter is created here.
        handleIntent(getIntent());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (null != toolbar) {
            setSupportActionBar(toolbar);
        }

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_bar_back);
            actionBar.setTitle(getString(R.string.recent));
        }

        // The selector fragment is only added on a fresh start; after recreation the restored
        // fragment is reused, and the ad container and toolbar click listener are attached to it
        // again.
        MultiVideoSelectorFragment selectorFrag;
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            // Limits the grid to nine selections and turns the camera entry off.
            bundle.putInt("max_select_count", 9);
            bundle.putInt("select_count_mode", 0);
            bundle.putBoolean("show_camera", false);

            selectorFrag = (MultiVideoSelectorFragment) Fragment.instantiate(this, MultiVideoSelectorFragment.class.getName(), bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.video_grid_fragment, selectorFrag).commit();
        } else {
            selectorFrag = (MultiVideoSelectorFragment) getSupportFragmentManager().findFragmentById(R.id.video_grid_fragment);
        }
        selectorFrag.a(binding.adContainer);
        // A toolbar tap calls into the selector fragment, then sets the dropdown arrow from the
        // boolean the fragment returns.
        toolbar.setOnClickListener(view -> {
            selectorFrag.b();
            setDropdownState(selectorFrag.a());
        });


        binding.selectionList.setSelectionEnabled(false);
        DragRemoveAdapter adapter = new DragRemoveAdapter(this, presenter.getItems());
        // Removing an item by dragging refreshes the label and the strip visibility.
        attachRemovalObserver(adapter);
        binding.selectionList.setAdapter(adapter);
        refreshList();
    }


    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The draft screen is started before this activity finishes.
            saveDraftIfNeeded();
            finish();
        }

        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        // handleIntent has replaced the presenter, so a new adapter is needed over its item list.
        DragRemoveAdapter adapter = new DragRemoveAdapter(this, presenter.getItems());
        attachRemovalObserver(adapter);
        binding.selectionList.setAdapter(adapter);
        refreshList();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.pribelio.kruso.videopicker.VideoPickerActivity");
        super.onResume();
        // Shows the banner on every resume; the slot is destroyed in onDestroy.
        KrusoApp.promoManager.showAd(binding.adContainer, AdManager.AdSlot.BANNER.getValue());
    }

    private void handleIntent(Intent intent) {
        VideoListB videolist = intent.getParcelableExtra("list");
        presenter = new VideoPickerSelection(this, videolist);
        presenter.setListener(this);
        binding.setPicker(presenter);
        binding.setListener(this);

        // A missing "src" reads as 0. The clips tab code marks a clips origin, 1090 marks an edit
        // origin, and any other value clears both flags.
        if (intent.getIntExtra("src", 0) == VidEditOperation.Tab.CLIPS.getCode()) {
            srcIsClips = true;
            srcIsEdit = false;
        } else if (intent.getIntExtra("src", 0) == 1090) {
            srcIsEdit = true;
            srcIsClips = false;
        } else {
            srcIsClips = false;
            srcIsEdit = false;
        }
    }

    private void attachRemovalObserver(DragRemoveAdapter adapter) {
        // Only removals trigger a refresh here; additions are refreshed in a(Video).
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                refreshList();
            }
        });
    }

    protected void setDropdownState(boolean isOpen) {
        binding.dropdown.setImageResource(isOpen ? R.drawable.ic_dropmenu_up : R.drawable.ic_dropmenu_down);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void a(Video video) {
        presenter.addItem(video);
        refreshList();
        binding.selectionList.getAdapter().notifyDataSetChanged();
        binding.selectionList.getRecyclerView().scrollToPosition(presenter.getItems().size() - 1);
    }

    void refreshList() {
        presenter.updateHasSelection();
        // INVISIBLE keeps the strip's layout space while the selection is empty.
        binding.selectionList.setVisibility(presenter.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        binding.selectionDescription.setText(presenter.getSelectionLabel());
    }

    @Override
    public void b(Video video) {
    }

    @Override
    public void c(Video video) {
    }

    @Override
    public void a(File file) {
    }

    @Override
    public void c() {
        setDropdownState(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 203 is the request code used in onNextButtonClicked. The editor's reply is handled like
        // a new intent, replacing the presenter and the adapter.
        if (requestCode == 203 && resultCode == RESULT_OK) {
            handleIntent(data);
            DragRemoveAdapter adapter = new DragRemoveAdapter(this, presenter.getItems());
            attachRemovalObserver(adapter);
            binding.selectionList.setAdapter(adapter);
            refreshList();
        }
    }

    @Override
    public void onBackPressed() {
        saveDraftIfNeeded();
        super.onBackPressed();
    }

    private void saveDraftIfNeeded() {


        // Only the edit origin opens the draft screen, with src 1100; no result is awaited.
        if (srcIsEdit) {
            Intent intent = new Intent(this, SaveDraftActivity.class);
            intent.putExtra("src", 1100);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KrusoApp.promoManager.destroyAd(AdManager.AdSlot.BANNER.getValue());
    }

    @Override
    public void onNextButtonClicked() {
        // Clips whose metadata cannot be read are dropped by the conversion.
        VideoListB list = VideoSelectionConverter.toVideoList(presenter.getSelectedVideos());
        Intent intent = new Intent(this, VidEditActivity.class);
        intent.putExtra("vidList", list);
        intent.putExtra("ops", Operation.EDIT.getLabel());
        // The template extra is passed on unchanged from the intent that opened this screen.
        intent.putExtra("template", getIntent().getSerializableExtra("template"));

        // The clips origin gets the list back as this activity's result; otherwise the editor is
        // started for request 203, so its reply arrives in onActivityResult.
        if (srcIsClips) {
            setResult(RESULT_OK, intent);
            finish();
        } else {
            startActivityForResult(intent, 203);
        }


        // Turns off the transition animation for both outcomes.
        overridePendingTransition(0, 0);
        AnalyticsHelper.getInstance().logEventWithValue("VideoPickerActivity", "pressedNext");
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.pribelio.kruso.videopicker.VideoPickerActivity");
        super.onStart();
    }
}
