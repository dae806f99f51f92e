/*
 * Two pages are built by AudioListFragment.newInstance with the page index. The pager and the tabs
 * are kept in step by listeners in both directions. The model is bound to the layout so its views
 * can reach it. When the library pick comes back under request 3020 and the item has a file, the
 * activity finishes with RESULT_OK and the model's intent; otherwise it stays open.
 */
package com.pribelio.kruso.vidaudioeffects;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;

import com.pribelio.kruso.R;
import com.pribelio.kruso.databinding.ActivityVidAudioeffectsBinding;
import com.pribelio.kruso.vidaudioeffects.audioListfragment.AudioListFragment;

/**
 * The editor's audio picker (request 1030): two pages of AudioListFragment, the bundled tracks
 * and the device's music. A track picked on a page, or from the library (3020), is this screen's
 * result.
 */
public class VidAudioEffectsActivity extends AppCompatActivity {
    private AudioEffectsViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityVidAudioeffectsBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_vid_audioeffects);
        viewModel = new AudioEffectsViewModel();
        binding.setViewModel(viewModel);
        binding.container.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The page index passes through unchanged and decides which list the fragment
                // shows.
                return AudioListFragment.Companion.newInstance(position);
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Both listeners are needed: the first moves the tabs when the pager is swiped, the second
        // moves the pager when a tab is tapped.
        binding.container.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabs));
        binding.tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(binding.container));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, and the screen stays open.
        if (requestCode == 3020 && resultCode == RESULT_OK && data != null) {
            Intent result = viewModel.toResult(this, data.getData());
            // An item without a file keeps the screen open with no result set.
            if (result != null) {
                setResult(RESULT_OK, result);
                finish();
            }
        }
    }
}
