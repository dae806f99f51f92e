/*
 * Hosts a two-page pager of saved videos and drafts with matching tabs, and switches the action
 * bar between a normal state and a selection state. Each page fragment gets a listener that, when
 * called with true, enters selection mode: the bar shows a cancel indicator, a delete button and a
 * select title, and tabs and paging are locked. Back, home, stop and the delete button all lead to
 * exitSelectionMode, which restores the bar and turns the visible fragment's edit mode off.
 * Whether the tabs are enabled is what tells the activity it is in selection mode.
 */
package com.pribelio.kruso.savedraft;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;

import com.pribelio.KrusoApp;
import com.pribelio.kruso.BaseActivity;
import com.pribelio.kruso.R;
import com.pribelio.kruso.databinding.ActivityVidSaveDraftBinding;
import com.pribelio.kruso.lib.ads.AdManager;
import com.pribelio.kruso.lib.permission.Permissions;
import com.pribelio.kruso.savedraft.ui.DraftTabFragment;
import com.pribelio.kruso.savedraft.ui.MyDraftFragment;
import com.pribelio.kruso.savedraft.ui.MyVideoFragment;

public class SaveDraftActivity extends BaseActivity {
    private final String logTag = SaveDraftActivity.class.getSimpleName();

    /**
     * Set in onCreate, and every other method reaches its views through it, so none of them may
     * run before setContentView.
     */
    ActivityVidSaveDraftBinding binding;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_vid_save_draft);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0f);
        // The custom view holds the delete button; it stays hidden until enterSelectionMode turns
        // custom display on.
        getSupportActionBar().setCustomView(R.layout.tab_delete_icon);

        Button deleteButton = (Button) getSupportActionBar().getCustomView().findViewById(R.id.delete);
        // Deleting ends selection mode, which also clears the visible fragment's edit mode through
        // setSelectionMode(false).
        deleteButton.setOnClickListener((view)-> {
            deleteSelected();
            exitSelectionMode();
        });

        if (!Permissions.hasPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
            finish();
        }

        // The pager must exist before exitSelectionMode runs; at this point no page is primary
        // yet, so setSelectionMode finds no fragment and skips that step.
        setupPager();
        exitSelectionMode();

        // A launch extra "src" equal to 1100 opens the second page, which getItem builds as the
        // drafts list.
        if (getIntent() != null &&
                getIntent().getIntExtra("src", 0) == 1100) {
            binding.pager.setCurrentItem(1);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen drops any selection, so it always reopens in its normal state.
        exitSelectionMode();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Shown on every resume; the banner for the same slot is released only in onDestroy.
        KrusoApp.promoManager.showBanner(binding.adContainer,
                AdManager.AdSlot.BANNER.getId());
    }

    public void setupPager() {
        // The page count comes from the tabs in the layout, so tabs and pages line up by index.
        TabPagerAdapter tabPagerAdapter =
                new TabPagerAdapter(getSupportFragmentManager(), binding.tabs.getTabCount());

        binding.pager.setAdapter(tabPagerAdapter);
        // Together with the tab listener below, this keeps pager and tabs in step both ways:
        // swipes move the tab indicator, and tab taps move the pager.
        binding.pager.addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(binding.tabs));

        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                binding.pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Returns the fragment the pager last made primary, or null before any page has been shown;
     * the cast assumes every page is a DraftTabFragment.
     */
    protected DraftTabFragment getCurrentAdapter() {
        TabPagerAdapter tabPagerAdapter = (TabPagerAdapter) binding.pager.getAdapter();
        return (DraftTabFragment)tabPagerAdapter.getCurrentFragment();
    }

    protected void setSelectionMode(boolean selectionMode) {
        // Only the visible page is told; the other page keeps whatever edit mode it had.
        DraftTabFragment tabFragment = getCurrentAdapter();
        if (tabFragment != null) {
            tabFragment.setEditMode(selectionMode);
        }
    }

    protected void deleteSelected() {
        // Acts only on the visible page, and does nothing while no page is primary.
        DraftTabFragment tabFragment = getCurrentAdapter();

        if (tabFragment != null) {
            tabFragment.refresh();
        }
    }

    /**
     * Besides building the pages, remembers which page the ViewPager marks primary so the activity
     * can reach the visible fragment.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter
    {
        int pageCount;
        Fragment currentFragment;

        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls setPrimaryItem repeatedly for the same page, so the field changes
            // only when a different fragment is shown.
            if (getCurrentFragment() != object)
                currentFragment = (Fragment)object;

            super.setPrimaryItem(container, position, object);
        }

        public TabPagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            switch (position) {
                case 0: {
                    MyVideoFragment myVideoFragment = new MyVideoFragment();
                    // The listener reacts only to true; a false call does not leave selection
                    // mode.
                    myVideoFragment.setListener((bool) -> {
                        if (bool)
                            enterSelectionMode();
                    });
                    fragment = myVideoFragment;
                } break;

                case 1: {
                    MyDraftFragment myDraftFragment = new MyDraftFragment();
                    myDraftFragment.setListener((bool) -> {
                        if (bool)
                            enterSelectionMode();
                    });
                    fragment = myDraftFragment;
                }
                break;
            }

            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Fragments restored by the fragment manager skip getItem, so the listener is set here.
            Object item = super.instantiateItem(container, position);
            ((DraftTabFragment) item).setListener((bool) -> {
                if (bool)
                    enterSelectionMode();
            });
            return item;
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }

    /**
     * Disabling the tabs here is what onBackPressed and onOptionsItemSelected check to detect
     * selection mode.
     */
    public void enterSelectionMode() {
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_bar_cancel);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.select_videos));
        binding.tabs.setTabEnabled(false);
        binding.pager.setPagingEnabled(false);
    }

    /**
     * Undoes every change made by enterSelectionMode, and also turns off the fragment's edit mode,
     * which enterSelectionMode itself never turns on.
     */
    public void exitSelectionMode() {
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_bar_back);
        getSupportActionBar().setDisplayShowCustomEnabled(false);
        getSupportActionBar().setTitle(getString(R.string.studio));
        binding.tabs.setTabEnabled(true);
        binding.pager.setPagingEnabled(true);
        setSelectionMode(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KrusoApp.promoManager.destroyBanner(AdManager.AdSlot.BANNER.getId());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home: {
                // While selecting, the home button acts as cancel and the event is consumed;
                // otherwise the base class handles up navigation.
                if (binding.tabs.isTabEnabled()) {
                    result = super.onOptionsItemSelected(item);
                } else {
                    exitSelectionMode();
                    result = true;
                }
            }
            break;

            default: {
                result = super.onOptionsItemSelected(item);
            }
            break;
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        // In selection mode the first back press only leaves that mode; a second one leaves the
        // screen.
        if (binding.tabs.isTabEnabled()) {
            super.onBackPressed();
        } else {
            exitSelectionMode();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
