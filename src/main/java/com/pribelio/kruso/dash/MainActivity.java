/*
 * Home screen that loops an intro clip, checks runtime permissions before launching the record,
 * edit or draft screens, and hands every activity result to ActivityResultHandler. Before the
 * camera or picker starts, the chosen Operation is stored both here and in the handler, so a later
 * result opens in the editor with that operation. The choice is saved and restored through the
 * instance state so it survives recreation. onCreate may show an update prompt. Each resume sets
 * up ads and an exit dialog, and once that dialog exists it takes over the back button.
 */
package com.pribelio.kruso.dash;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.pribelio.KrusoApp;
import com.pribelio.kruso.NoOrientationAnimationActivity;
import com.pribelio.kruso.R;
import com.pribelio.kruso.databinding.ActivityMainBinding;
import com.pribelio.kruso.databinding.DialogExitAdsBinding;
import com.pribelio.kruso.camera.opencamera.OpenCameraActivity;
import com.pribelio.kruso.editvid.VidEditActivity;
import com.pribelio.kruso.lib.analytics.AnalyticsHelper;
import com.pribelio.kruso.lib.ads.manager.AdManager;
import com.pribelio.kruso.lib.permission.Permissions;
import com.pribelio.kruso.lib.firebase.ConfigB;
import com.pribelio.kruso.lib.network.JsonUtil;
import com.pribelio.kruso.lib.utils.IntentUtils;
import com.pribelio.kruso.lib.utils.PreferenceHelper;
import com.pribelio.kruso.lib.utils.ToastUtils;
import com.pribelio.kruso.savedraft.SaveDraftActivity;
import com.pribelio.kruso.settings.SettingsActivity;
import com.pribelio.kruso.videolib.beans.VideoListB;
import com.pribelio.kruso.videopicker.VideoPickerActivity;

import java.util.List;

public class MainActivity extends NoOrientationAnimationActivity implements MainView {

	private String tag = MainActivity.class.getSimpleName();
	public ActivityMainBinding binding;
	public ActivityResultHandler resultHandler;
	/**
	 * Set from the last permission-request result; a denial brings up the settings dialog.
	 */
	private boolean permissionsGranted = false;
	private AlertDialog permissionDialog;
	/**
	 * The last record or edit choice, mirrored into resultHandler and kept across recreation
	 * through the saved state.
	 */
	private Operation currentOperation;
	/**
	 * Null until showExitDialog runs; while it is null, back leaves the screen normally.
	 */
	private Dialog exitDialog;
	/**
	 * Created only on the first launch, for the delayed ad setup; cleared in onDestroy.
	 */
	private Handler adHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppStartTrace.setLauncherActivityOnCreateTime(MainActivity.class.getName());
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this,R.layout.activity_main);
		resultHandler = new ActivityResultHandler(this);
		// The handler also serves as the layout's view model.
		binding.setViewModel(resultHandler);
		resultHandler.start();

		if( getSupportActionBar() != null)
		getSupportActionBar().setTitle("");
		// Runs once per creation, before any ad setup in onResume.
		checkForUpdate();


	}

	private void initAds(){
		// The flag persists across launches. Once it is set, setup runs at once; on the very first
		// run, setup is delayed 1000 ms through a Handler and the flag is stored afterwards.
		if(PreferenceHelper.getBooleanOrDefault("adIntialized",false)){
			showExitDialog();
			KrusoApp.promoManager.initialize();
		}else{
			// first launch: wait a moment before preparing the exit dialog and ads
			adHandler = new Handler(message -> {
				showExitDialog();
				KrusoApp.promoManager.initialize();
				PreferenceHelper.putBoolean2("adIntialized",true);
				// Returning false lets the Handler also pass the message to its own handleMessage.
				return false;
			});
			adHandler.sendEmptyMessageDelayed(0,1000);
		}

	}

	private void checkForUpdate(){

		// The null check below skips the prompt when no config could be read.
		ConfigB configB = JsonUtil.fromJson(PreferenceHelper.getString2("appConfig"), ConfigB.class);

		// The version code the prompt was last shown for, defaulting to the running app's version
		// code. Example: running 40 with config 42 gives 42 > 40, so the prompt shows and 42 is
		// stored; the next launch compares 42 > 42 and stays silent.
		Long appConfigDialog = (Long) PreferenceHelper.getInstance().get("new_update_dialog",Long.class, KrusoApp.getInstance().appConfig.getCurrentVersionCode());

		if(configB != null && configB.getVersionCode() > appConfigDialog){
			// Stored before the dialog shows, so each new version prompts only once, whether the
			// user confirms or cancels.
			PreferenceHelper.getInstance().put("new_update_dialog",configB.getVersionCode());
			ToastUtils.createConfirmDialog(this,"",getString(R.string.new_version_txt),"Ok","Cancel"
					,(dialogInterface, i) -> {
						IntentUtils.openUri(this,"com.pribelio.kruso");
						AnalyticsHelper.getInstance().logEventWithValue(tag,"New Update: "+ configB.getVersionCode()+" okPressed");
					}
					,(dialogInterface, i) -> {
						dialogInterface.dismiss();
						AnalyticsHelper.getInstance().logEventWithValue(tag,"New Update: "+ configB.getVersionCode()+" cancelPressed");
					}).show();
		}

	}

	/**
	 * Guards the prepared callback: if the activity stops before the clip is ready, the callback
	 * must not start playback.
	 */
	private boolean stopped;
	protected void playIntroVideo(){
		// A failure while loading the raw clip is only logged, so the home screen stays usable
		// without the video.
		try{
			stopped = false;
			binding.videoView.setRawData(R.raw.vid_home);
			binding.videoView.setLooping(true);
			binding.videoView.setOnPreparedListener(videofile -> {if (!stopped) {binding.videoView.start();}});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	protected void stopIntroVideo(){
		binding.videoView.stop();
	}

	@Override
	protected void onStart() {
		AppStartTrace.setLauncherActivityOnStartTime(MainActivity.class.getName());
		super.onStart();
		// Started again on every start, because onStop stops it.
		playIntroVideo();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Set before stopping, so a prepare that completes afterwards does not restart the clip.
		stopped = true;
		stopIntroVideo();
	}

	@Override
	protected void onResume() {
		AppStartTrace.setLauncherActivityOnResumeTime(MainActivity.class.getName());
		super.onResume();
		// Forwards the lifecycle to the ad manager, which is paused in onPause and destroyed in
		// onDestroy.
		AdManager.instance.onResume(this);

		// Runs on every resume, so the exit dialog and its ad are rebuilt each time the screen
		// returns.
		initAds();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AdManager.instance.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, including cancelled ones, goes to the handler, which decides from the
		// request and result codes.
		resultHandler.handleResult(this,requestCode,resultCode,data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A denial opens a dialog that leads to the app's settings page.
		permissionsGranted = Permissions.handlePermissionResult(this,requestCode,permissions,grantResults);
		if(!permissionsGranted) {
			showPermissionDialog(this);
		}
	}

	@Override
	public void requestRecord() {
		// Dexter checks all three permissions together. The camera opens only if every one is
		// granted; otherwise a snackbar is shown.
		Dexter.withActivity(this)
				.withPermissions(
						Manifest.permission.RECORD_AUDIO,
						Manifest.permission.CAMERA,
						Manifest.permission.WRITE_EXTERNAL_STORAGE

				).withListener(new MultiplePermissionsListener() {
					@Override public void onPermissionsChecked(MultiplePermissionsReport report) {
						if (report.areAllPermissionsGranted()) {
							openRecord();
						} else {
							ToastUtils.makeSnackbar(binding.getRoot()).show();
						}
					}
					@Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
						// Shows no rationale of its own and lets the system permission prompt
						// continue.
						token.continuePermissionRequest();
					}
				}).check();
	}

	private void openRecord(){
		currentOperation = Operation.RECORD;
		// The handler must know the operation before the camera starts, or a returned video cannot
		// be routed to the editor.
		resultHandler.setOperation(currentOperation);
		startActivity(new Intent(this,OpenCameraActivity.class));
		AnalyticsHelper.getInstance().logEventWithValue("MainActivity","openRecord");
	}


	@Override
	public void requestEdit() {
		// Picking videos to edit needs only storage access.
		Dexter.withActivity(this)
				.withPermissions(
						Manifest.permission.WRITE_EXTERNAL_STORAGE

				).withListener(new MultiplePermissionsListener() {
					@Override public void onPermissionsChecked(MultiplePermissionsReport report) {
						if (report.areAllPermissionsGranted()) {
							openEdit();
						} else {
							ToastUtils.makeSnackbar(binding.getRoot()).show();
						}
					}
					@Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
						token.continuePermissionRequest();
					}
				}).check();
	}

	private void openEdit(){
		currentOperation = Operation.EDIT;
		resultHandler.setOperation(currentOperation);
		AnalyticsHelper.getInstance().logEventWithValue("MainActivity","pressedEdit");
		startActivity(new Intent(this,VideoPickerActivity.class));
	}


	@Override
	public void requestDraft() {
		Dexter.withActivity(this)
				.withPermissions(
						Manifest.permission.WRITE_EXTERNAL_STORAGE

				).withListener(new MultiplePermissionsListener() {
					@Override public void onPermissionsChecked(MultiplePermissionsReport report) {
						if (report.areAllPermissionsGranted()) {
							openDraft();
						} else {
							ToastUtils.makeSnackbar(binding.getRoot()).show();
						}
					}
					@Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
						token.continuePermissionRequest();
					}
				}).check();
	}

	private void openDraft(){
		// Drafts set no operation, so currentOperation keeps its earlier value.
		startActivity(new Intent(this, SaveDraftActivity.class));
		AnalyticsHelper.getInstance().logEventWithValue("MainActivity","openProfile");
	}


	@Override
	public void openVideo(VideoListB videoList,Operation operation) {
		KrusoApp.getInstance2().saveDefaultSettings();
		Intent editIntent = new Intent(this, VidEditActivity.class);
		// The editor receives the list under "vidList" and the operation's label under "ops".
		editIntent.putExtra ("vidList", videoList);
		editIntent.putExtra("ops",operation.getLabel());

		// Only EDIT and RECORD launch the editor; the other operations fall through the switch and
		// nothing starts.
		switch (operation){
			case EDIT:
				AnalyticsHelper.getInstance().logEventWithValue("MainActivity","pressedEdit");
				startActivity(editIntent);
				break;
			case RECORD:
				AnalyticsHelper.getInstance().logEventWithValue("MainActivity","pressedRecord");
				startActivity(editIntent);
				break;
		}
	}

	@Override
	public void showOpenError(){
		ToastUtils.showToast(this,getString(R.string.video_open_error));
	}

	@Override
	public void onIdle() {
	}



	@Override
	public void openSettings() {
		startActivity(new Intent(this,SettingsActivity.class));
		AnalyticsHelper.getInstance().logEventWithValue("MainActivity","launchedSetting");
	}



	private void showPermissionDialog(Context context) {
		permissionDialog = ToastUtils.createAlertDialog(context,
				getString(R.string.permission),
				String.format(context.getString(R.string.need_permission_msg), getString(R.string.permission)),
				getString(R.string.permission),(dialogInterface, i) -> {
					dialogInterface.dismiss();
					IntentUtils.openAppSettings();
					AnalyticsHelper.getInstance().logEventWithValue("MainActivity", "OpenedPermissionSettings");
				}, false);

		// Shown only on API 23 and later, where runtime permissions exist, and not while it is
		// already on screen.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		if (!permissionDialog.isShowing()) {
			permissionDialog.show();
		}
	}

	@Override
	public void onBackPressed() {
		// Once built, the exit dialog replaces the default back action; its exit button is what
		// finishes the activity.
		if(exitDialog != null) {
			exitDialog.show();
		}else{
			super.onBackPressed();
		}

	}

	@Override
	protected void onDestroy() {
		AdManager.instance.onDestroy(this);
		super.onDestroy();
		// Releases the exit-dialog ad using the same key it was loaded with in showExitDialog.
		KrusoApp.adManager.destroyAd("exitMainActivity");
		if(adHandler != null){
			// Drops any pending delayed ad setup so it cannot run after the activity is gone.
			adHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved only after a choice has been made.
		if(currentOperation != null)
		outState.putString("currentOperation", currentOperation.getLabel());
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// If nothing was saved, getString returns null and fromLabel finds no entry, so the
		// handler is given null.
		currentOperation = Operation.fromLabel(savedInstanceState.getString("currentOperation"));
		resultHandler.setOperation(currentOperation);
	}

	private void showExitDialog(){
		// Builds the dialog and loads a native ad into its card under the key "exitMainActivity".
		exitDialog = ToastUtils.createCustomDialog(this,R.layout.dialog_exitads, Gravity.CENTER);
		@SuppressWarnings("ConstantConditions")
		DialogExitAdsBinding dialogExitAdsBinding = DataBindingUtil.bind(exitDialog.findViewById(R.id.rl_exitAds));
		KrusoApp.adManager.loadAd("exitMainActivity",dialogExitAdsBinding.cvAds,KrusoApp.getInstance().appConfig.getExitAdConfig());
		// The header is hidden, so only the exit message and the two buttons show.
		dialogExitAdsBinding.tvHeader.setVisibility(View.GONE);
		dialogExitAdsBinding.tvMsg.setText(getString(R.string.exit_msg));
		dialogExitAdsBinding.btnOk.setText(getString(R.string.exit));
		dialogExitAdsBinding.btnCancel.setText(getString(R.string.cancel));

		// Exit closes the dialog, initializes app services, finishes the activity and logs the
		// choice.
		dialogExitAdsBinding.btnOk.setOnClickListener(view -> {
			exitDialog.dismiss();
			KrusoApp.getInstance2().initServices();
			finish();
			KrusoApp.adManager.trackEvent("loadNativeAdExitDialog","pressedExit");
		});

		dialogExitAdsBinding.btnCancel.setOnClickListener(view -> {
			exitDialog.dismiss();
			KrusoApp.adManager.trackEvent("loadNativeAdExitDialog","pressedCancel");
		});
	}

}
