/*
 * Home-screen actions that the activity implements; ActivityResultHandler calls openVideo and
 * showOpenError.
 */
package com.pribelio.kruso.dash;

import com.pribelio.kruso.videolib.beans.VideoListB;

public interface MainView {
	void requestRecord();
	void onIdle();
	void openSettings();
	void requestDraft();
	void requestEdit();
	void openVideo(VideoListB videoList, Operation operation);
	void showOpenError();
}
