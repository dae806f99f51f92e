/*
 * Turns a result returned to the home screen into a list of videos and asks the view to open it in
 * the editor, using the operation chosen before that screen was launched. MainActivity calls
 * setOperation first and then passes every activity result to handleResult, which either opens the
 * videos or reports an error.
 */
package com.pribelio.kruso.dash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.text.TextUtils;

import com.pribelio.kruso.camera.VideoCaptureDoneActivity;
import com.pribelio.kruso.videolib.CollectionUtils;
import com.pribelio.kruso.videolib.beans.VideoListB;

public class ActivityResultHandler extends BaseObservable {

	public MainView view;
	private Operation operation;

	public ActivityResultHandler(MainView view) {
		this.view = view;
	}


	public void start(){
	}

	public void handleResult(Context context,int requestCode,int resultCode,Intent data) {
		// Starts empty, so a cancelled result or an unknown request code leaves no videos and
		// nothing is opened.
		VideoListB videoListB = new VideoListB();
		// 201: captured video, 203: picked videos, 1020: recorded video path in extras
		if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
			CollectionUtils.addVideoPath(videoListB, data.getStringExtra(VideoCaptureDoneActivity.Companion.getVIDEO_PATH()));

		} else if (requestCode == 203 && resultCode == Activity.RESULT_OK && data != null) {
			// Replaces the empty list with the one built from the picker's result.
			videoListB = CollectionUtils.fromIntent(context, data);

		} else if (requestCode == 1020 && data != null) {
			if (data.getExtras() != null) {
				CollectionUtils.addVideoPath(videoListB, data.getExtras().getString("recordedPath",""));
			}
		}

		// Opening needs at least one path, all paths passing CollectionUtils.areVideosValid, and a
		// non-empty operation label. Otherwise an OK result shows an error, while a non-OK one is
		// dropped silently.
		if(videoListB.getVideos().size()>0 && CollectionUtils.areVideosValid(context,videoListB.getVideos()) && !TextUtils.isEmpty(operation.getLabel())){
			view.openVideo(videoListB,operation);
		} else if(resultCode == Activity.RESULT_OK){
			view.showOpenError();
		}
	}

	void setOperation(Operation operation){
		this.operation = operation;
	}
}
