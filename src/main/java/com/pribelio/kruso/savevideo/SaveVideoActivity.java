/*
 * Runs one export of an edited project. onCreate reads the project and passes SaveVideoViewModel
 * the first clip's path and the summed clip duration. It then starts the notification and the
 * save. The view model was built with this screen as its SaveVideoListener, so progress, success
 * and failure come back through those callbacks. The saved flag is set only in onSaved, and it
 * decides whether closing cancels the render and whether sharing does anything.
 */
package com.pribelio.kruso.savevideo;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.View;

import com.pribelio.kruso.R;
import com.pribelio.kruso.databinding.ActivitySaveVideoBinding;
import com.pribelio.kruso.lib.utils.IntentUtils;
import com.pribelio.kruso.videolib.VidEditB;
import com.pribelio.kruso.videolib.beans.VideoInfoB;

import java.io.File;
import java.util.ArrayList;

/**
 * The export screen. The editor starts it with the project as the extra "vidEdit" (a VidEditB);
 * it renders the project through SaveVideoViewModel, shows the progress, then offers the saved
 * file to play or share. Closing it before the save ends cancels the render.
 */
public class SaveVideoActivity extends AppCompatActivity implements SaveVideoListener {
    public static final String EXTRA_PROJECT = "vidEdit";

    private ActivitySaveVideoBinding binding;
    private SaveVideoViewModel viewModel;
    /**
     * This stays false until onSaved runs; once it is true, closing keeps the file and shareVideo
     * acts.
     */
    private boolean saved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_save_video);
        viewModel = new SaveVideoViewModel(this);
        binding.setItem(viewModel);

        VidEditB project = getIntent().getParcelableExtra(EXTRA_PROJECT);
        // The project must hold at least one clip, because clips.get(0) below throws on an empty
        // list.
        ArrayList<VideoInfoB> clips = project.getVidListB().getVideos();
        // This is the sum of every clip's duration: clips of 2.5 and 4.0 give 6.5, which the int
        // cast below passes on as 6.
        float duration = 0;
        for (VideoInfoB clip : clips) {
            duration += clip.getDuration();
        }
        viewModel.setInputPath(clips.get(0).getPath());
        viewModel.setSpeed((int) duration);
        viewModel.startNotification(getString(R.string.app_name), getString(R.string.saving_video), null, null);
        viewModel.saveVideo(project);
    }

    @Override
    public void onProgress(String progress) {
        // The text is parsed and rounded for the bar, so "74.6" sets it to 75, while the label
        // shows the string unchanged; text that isn't a number makes parseFloat throw.
        binding.progress.setProgress(Math.round(Float.parseFloat(progress)));
        binding.appCompatTextView.setText(getString(R.string.save_progress, progress));
    }

    @Override
    public void showMessage(String message) {
        binding.appCompatTextView.setText(message);
    }

    @Override
    public void onSaved() {
        saved = true;
        String path = viewModel.getOutputPath();
        binding.progressGif.setVisibility(View.GONE);
        binding.progress.setVisibility(View.GONE);
        binding.appCompatTextView.setText(R.string.video_saved_successfully);
        // The file extension picks the result card: an .mp3 path shows the audio card with the
        // path and its size on disk. Any other path gets a MINI_KIND video thumbnail and the play
        // button.
        if (path.endsWith(".mp3")) {
            binding.rlVid.setVisibility(View.GONE);
            binding.rlAud.setVisibility(View.VISIBLE);
            binding.tvAudioPath.setText(path);
            binding.tvAudioDurSize.setText(Formatter.formatFileSize(this, new File(path).length()));
        } else {
            binding.imvPreview.setImageBitmap(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND));
            binding.ivPlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String message) {
        // saved stays false here, so closing after a failure still calls cancelSave.
        binding.progressGif.setVisibility(View.GONE);
        binding.progress.setVisibility(View.GONE);
        binding.appCompatTextView.setText(R.string.video_progress_failed);
    }

    @Override
    public void onCloseClicked() {
        // Only an unfinished save is cancelled; after onSaved the file is kept.
        if (!saved) {
            viewModel.cancelSave();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as the close button, so leaving mid-save cancels the render.
        onCloseClicked();
    }

    @Override
    public void playVideo() {
        startActivity(new Intent(this, KVideoPlayerActivity.class)
                .putExtra(KVideoPlayerActivity.EXTRA_VIDEO_PATH, viewModel.getOutputPath()));
    }

    @Override
    public void shareVideo(View view) {
        // Before onSaved this is ignored, so the share button does nothing while the file is still
        // being written.
        if (saved) {
            IntentUtils.shareMediaFile(this, getString(R.string.share_kruso_video), viewModel.getOutputPath(),
                    getString(R.string.share_kruso_video_text), true);
        }
    }
}
