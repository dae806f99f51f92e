/*
 * Shows one tab of an audio-track list and lets the user preview a track in a dialog before
 * returning it to the calling activity. newInstance stores a section number in the arguments.
 * onCreateView reads that number to load either popular tracks or the user's own music together
 * with a native ad, then binds an AudioListAdap over the view model's list. Tapping a row opens
 * the preview dialog, whose controls call into AudioListVM. The fragment passes itself to
 * AudioListVM as navigator, and its navigator methods move the seek bar and swap the play icon of
 * that shared dialog binding; onDetach stops playback, dismisses the dialog and destroys the ads.
 */
package com.pribelio.kruso.vidaudioeffects.audioListfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.pribelio.KrusoApp;
import com.pribelio.kruso.R;
import com.pribelio.kruso.databinding.DialogPlayAudioBinding;
import com.pribelio.kruso.databinding.FbNativeAdlayoutBinding;
import com.pribelio.kruso.databinding.FragmentAudiolistBinding;
import com.pribelio.kruso.editvid.ItemB;
import com.pribelio.KrusoApp;
import com.pribelio.kruso.lib.analytics.AnalyticsHelper;
import com.pribelio.kruso.lib.utils.IntentUtils;
import com.pribelio.kruso.lib.utils.ToastUtils;
import com.pribelio.marketing.AdManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.HashMap;

public final class AudioListFragment extends Fragment implements AudioListAdap.IAudioListListener, IAudioListNav {
    /**
     * Created in onCreateView; the click handlers and onDetach read it without a null check, so
     * they rely on the view having been created first.
     */
    public AudioListVM audioListVM;
    /**
     * Holds the most recent preview dialog; each showPlayDialog replaces it and onDetach dismisses
     * whichever one is current.
     */
    private Dialog dialog;
    /**
     * Binding for the current dialog's content; the navigator methods check it for null, so they
     * do nothing until a dialog has been shown.
     */
    private DialogPlayAudioBinding dialogPlayaudioBinding;
    private HashMap _$_findViewCache;

    public FragmentAudiolistBinding fragmentAudioListBinding;

    /**
     * Bundle key under which newInstance stores the section number and onCreateView reads it back.
     */
    private static String sectionNumberArg = "section_number";


    /**
     * Shared factory instance; AudioListFragment.Companion.newInstance(n) returns a fragment
     * configured for section n.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        private String getARG_SECTION_NUMBER() {
            return AudioListFragment.sectionNumberArg;
        }


        /**
         * The section goes into the arguments Bundle because fragment arguments are kept when the
         * framework re-creates the fragment, unlike constructor parameters.
         */
        public final AudioListFragment newInstance(int sectionNumber) {
            AudioListFragment fragment = new AudioListFragment();

            Bundle args = new Bundle();

            args.putInt(getARG_SECTION_NUMBER(), sectionNumber);
            fragment.setArguments(args);

            return fragment;
        }

        private Companion() {
        }

        /**
         * Takes an ignored marker and only delegates to the private constructor so the static
         * field above can be created.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public final AudioListVM getAudioListVM() {
        return this.audioListVM;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns the root and the framework attaches
        // it to the container itself.
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_audiolist, container, false);
        this.fragmentAudioListBinding = (FragmentAudiolistBinding) viewDataBinding;

        FragmentAudiolistBinding fragmentAudiolistBinding = this.fragmentAudioListBinding;
        RecyclerView recyclerView = fragmentAudiolistBinding.audioList;
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps items in normal,
        // non-reversed order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        IAudioListNav audioListNav = this;

        // The view model must exist before the binding receives it and before either load call
        // below.
        this.audioListVM = new AudioListVM(getContext(), audioListNav);
        FragmentAudiolistBinding fragmentAudiolistBinding1 = this.fragmentAudioListBinding;
        AudioListVM audioEffectsModel = this.audioListVM;
        fragmentAudiolistBinding1.setAudioEffectsModel(audioEffectsModel);


        // Section 0 lists popular tracks, section 1 the user's own music together with a native ad
        if (getArguments() != null) {

            Bundle args = getArguments();
            int argumentAsInt = args.getInt(Companion.getARG_SECTION_NUMBER());
            // For newInstance(0) the apply button is hidden and only popular audio is loaded,
            // while section 1 keeps the button; any other value, or no arguments at all, loads
            // nothing here.
            if (argumentAsInt == 0) {
                FragmentAudiolistBinding fragmentAudiolistBinding2 = this.fragmentAudioListBinding;
                AppCompatButton appCompatButton = fragmentAudiolistBinding2.applyButton;
                appCompatButton.setVisibility(View.GONE);

                AudioListVM audioEffectsModel2 = this.audioListVM;
                audioEffectsModel2.loadPopularAudio();

                AnalyticsHelper.getInstance().logEventWithValue("AudioListFragment", "Popular");

            } else if (argumentAsInt == 1) {

                AdManager adManager = KrusoApp.adManager;
                FragmentAudiolistBinding fragmentAudiolistBinding2 = this.fragmentAudioListBinding;
                FbNativeAdlayoutBinding fbNativeAdlayoutBinding = fragmentAudiolistBinding2.nativeAdLayout;
                // If the layout has no native ad include, null is passed to loadNativeAd as the
                // container.
                LinearLayout linearLayout = (fbNativeAdlayoutBinding != null) ? fbNativeAdlayoutBinding.root : null;
                String nativeAdId = KrusoApp.getAppInstance().appConfig.getNativeAdId();
                // The ad is registered under the key "myMusic", the same key onDetach later
                // destroys.
                adManager.loadNativeAd("myMusic", linearLayout, nativeAdId);

                AudioListVM audioEffectsModel2 = this.audioListVM;
                audioEffectsModel2.loadMyMusic();

                AnalyticsHelper.getInstance().logEventWithValue("AudioListFragment", "MyMusic");
            }

        }

        Context context = getContext();

        AudioListVM audioEffectsModel2 = this.audioListVM;

        Context context2 = context;
        ArrayList<ItemB> audioList = audioEffectsModel2.getAudioList();
        // The adapter is built after the load call, so it receives whatever list getAudioList
        // returns at that point; the item type is taken from the view model as well.
        AudioListAdap adapter = new AudioListAdap(context2, audioList);

        AudioListVM audioEffectsModel3 = this.audioListVM;
        adapter.setItemType(audioEffectsModel3.getItemType());
        // Row clicks come back to onItemClick in this fragment.
        adapter.setListener(this);
        FragmentAudiolistBinding fragmentAudiolistBinding2 = this.fragmentAudioListBinding;
        RecyclerView recyclerView1 = fragmentAudiolistBinding2.audioList;
        recyclerView1.setAdapter(adapter);


        AnalyticsHelper.getInstance().logEventWithValue("AudioListFragment", "onCreate");

        FragmentAudiolistBinding fragmentAudiolistBinding3 = this.fragmentAudioListBinding;
        return fragmentAudiolistBinding3.getRoot();
    }


    /**
     * The player is prepared with the item's path before the dialog appears, so the play button
     * can toggle at once; String.valueOf turns a null path into the text "null" instead of
     * throwing.
     */
    private final void showPlayDialog(ItemB itemB) {
        AudioListVM audioEffectsModel = this.audioListVM;
        audioEffectsModel.initPlayer(String.valueOf(itemB.getPath()));
        this.dialog = ToastUtils.createDialog(getContext(), R.layout.dialog_playaudio, 80);

        Dialog dialog = this.dialog;
        // Binds the view that already exists inside the dialog instead of inflating a new one, so
        // the binding refers to the views on screen; it stays null if the dialog or that view is
        // missing.
        this.dialogPlayaudioBinding = (DialogPlayAudioBinding) DataBindingUtil.bind(dialog != null ? dialog.findViewById(R.id.rl_dialog_playaudio) : null);
        DialogPlayAudioBinding dialogPlayAudioBinding = this.dialogPlayaudioBinding;
        if (dialogPlayAudioBinding != null) {
            AppCompatTextView appCompatTextView = dialogPlayAudioBinding.tvTxt;
            if (appCompatTextView != null) {
                appCompatTextView.setText(itemB.getName());
            }
        }
        DialogPlayAudioBinding dialogPlayAudioBinding2 = this.dialogPlayaudioBinding;
        if (dialogPlayAudioBinding2 != null) {
            AppCompatButton appCompatButton = dialogPlayAudioBinding2.btnAddMusic;
            if (appCompatButton != null) {
                appCompatButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        AudioListVM audioEffectsModel = AudioListFragment.this.getAudioListVM();
                        // Playback is stopped before leaving so audio does not continue after the
                        // activity closes.
                        audioEffectsModel.stopPlayer();
                        // The result carries extras "audioName" and "audioPath" with result code
                        // -1 (Activity.RESULT_OK); the host activity then finishes and returns
                        // them to its caller.
                        Intent intent = new Intent();
                        intent.putExtra("audioName", itemB.getName());
                        intent.putExtra("audioPath", itemB.getPath());
                        FragmentActivity activity = AudioListFragment.this.getActivity();
                        activity.setResult(-1, intent);
                        FragmentActivity activity1 = AudioListFragment.this.getActivity();
                        activity1.finish();

                        AnalyticsHelper.getInstance().logEventWithValue("AudioListFragment", "pressedAddMusic");
                    }
                });
            }
        }
        DialogPlayAudioBinding dialogPlayAudioBinding3 = this.dialogPlayaudioBinding;
        if (dialogPlayAudioBinding3 != null) {
            AppCompatImageView appCompatImageView = dialogPlayAudioBinding3.imvPlay;
            if (appCompatImageView != null) {
                appCompatImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        AudioListVM audioEffectsModel = AudioListFragment.this.getAudioListVM();
                        audioEffectsModel.togglePlay();

                        AnalyticsHelper.getInstance().logEventWithValue("AudioListFragment", "pressedPlay");
                    }
                });
            }
        }
        DialogPlayAudioBinding dialogPlayAudioBinding4 = this.dialogPlayaudioBinding;
        if (dialogPlayAudioBinding4 != null) {
            AppCompatSeekBar appCompatSeekBar = dialogPlayAudioBinding4.sbTime;
            if (appCompatSeekBar != null) {
                appCompatSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Only user drags seek the player; setSeekProgress changes the progress
                        // from code and also fires this listener, and without the check those
                        // updates would be fed back into seekTo.
                        if (fromUser) {
                            AudioListVM audioEffectsModel = AudioListFragment.this.getAudioListVM();
                            audioEffectsModel.seekTo(progress);
                            AnalyticsHelper.getInstance().logEventWithValue("AudioListFragment", "onProgressChanged");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
            }
        }
        Dialog dialog2 = this.dialog;
        if (dialog2 != null) {
            // Any dismissal, including the one in onDetach, stops the player and logs the event.
            dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface it) {
                    AudioListVM audioEffectsModel = AudioListFragment.this.getAudioListVM();
                    audioEffectsModel.stopPlayer();

                    AnalyticsHelper.getInstance().logEventWithValue("AudioListFragment", "stopPlayer");
                }
            });
        }
        Dialog dialog3 = this.dialog;
        if (dialog3 != null) {
            dialog3.show();
        }

        AnalyticsHelper.getInstance().logEventWithValue("AudioListFragment", "showPlayDialog");
    }

    /**
     * Navigator method that moves the seek bar of the open dialog; it is ignored while no dialog
     * binding exists.
     */
    @Override
    public void setSeekProgress(int it) {
        DialogPlayAudioBinding dialogPlayAudioBinding = this.dialogPlayaudioBinding;
        if (dialogPlayAudioBinding != null) {
            AppCompatSeekBar appCompatSeekBar = dialogPlayAudioBinding.sbTime;
            if (appCompatSeekBar != null) {
                appCompatSeekBar.setProgress(it);
            }
        }
    }

    @Override
    public void setSeekMax(int duration) {
        DialogPlayAudioBinding dialogPlayAudioBinding = this.dialogPlayaudioBinding;
        if (dialogPlayAudioBinding != null) {
            AppCompatSeekBar appCompatSeekBar = dialogPlayAudioBinding.sbTime;
            if (appCompatSeekBar != null) {
                appCompatSeekBar.setMax(duration);
            }
        }

        AnalyticsHelper.getInstance().logEventWithValue("AudioListFragment", "setSeekMax");
    }

    @Override
    public void changeToPlay() {
        DialogPlayAudioBinding dialogPlayAudioBinding = this.dialogPlayaudioBinding;
        if (dialogPlayAudioBinding != null) {
            AppCompatImageView appCompatImageView = dialogPlayAudioBinding.imvPlay;
            if (appCompatImageView != null) {
                appCompatImageView.setImageResource(R.drawable.ic_save_mp3play);
            }
        }

        AnalyticsHelper.getInstance().logEventWithValue("AudioListFragment", "changeToPlay");
    }

    @Override
    public void changeToPause() {
        DialogPlayAudioBinding dialogPlayAudioBinding = this.dialogPlayaudioBinding;
        if (dialogPlayAudioBinding != null) {
            AppCompatImageView appCompatImageView = dialogPlayAudioBinding.imvPlay;
            if (appCompatImageView != null) {
                appCompatImageView.setImageResource(R.drawable.ic_save_mp3pause);
            }
        }

        AnalyticsHelper.getInstance().logEventWithValue("AudioListFragment", "changeToPause");
    }

    @Override
    public void pickfromLibrary() {
        // Starts the audio picker through IntentUtils with request code 3020, the value by which
        // the returned result can be matched.
        IntentUtils.pickAudio(getContext(), 3020);

        AnalyticsHelper.getInstance().logEventWithValue("AudioListFragment", "pickfromLibrary");
    }

    @Override
    public void onItemClick(ItemB itemB) {
        // The preview opens before logging; the event value is "itemClick:" followed by the track
        // name.
        showPlayDialog(itemB);

        AnalyticsHelper.getInstance().logEventWithValue("AudioListFragment", "itemClick:" + itemB.getName());
    }

    @Override
    public void onDetach() {
        // Cleanup runs in order: stop the player, dismiss any dialog (its dismiss listener stops
        // the player again), then destroy both ad keys. "myMusic" and "music" are destroyed
        // whichever section this fragment showed.
        super.onDetach();
        AudioListVM audioEffectsModel = this.audioListVM;
        audioEffectsModel.stopPlayer();
        if (this.dialog != null) {
            Dialog dialog = this.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        KrusoApp app = KrusoApp.getAppInstance();
        app.getAdsManager().destroyAd("myMusic");

        KrusoApp app1 = KrusoApp.getAppInstance();
        app1.getAdsManager().destroyAd("music");
    }

    /**
     * Empties the view cache map if one was created and may be called any number of times.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed view hierarchy, so the cache is cleared together
        // with it.
        _$_clearFindViewByIdCache();
    }


}
