/*
 * Posts to the sync server with one shared OkHttp client: runTask blocks for a task's answer and
 * only logs it, while submitJson queues the retention post and reports the outcome through
 * SubmitCallback.
 */
package com.pribelio.network.api;

import android.content.Context;

import com.pribelio.kruso.R;
import com.pribelio.kruso.lib.BaseApplication;
import com.pribelio.kruso.lib.log.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The app's calls to its sync server, at the address the sync_server_url setting names. */
public final class NetworkSync {

    /**
     * One client for every call, so connections and threads are shared across them.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static void runTaskOne() {
        runTask(1);
    }

    public static void runTaskThree() {
        runTask(3);
    }

    public static void runTaskFour() {
        runTask(4);
    }

    /** Asks the server to run the task, waiting for its answer. */
    private static void runTask(int task) {
        // execute blocks the calling thread until the answer arrives, so runTaskOne, runTaskThree
        // and runTaskFour must run off the main thread; the body is an empty JSON object.
        Request request = new Request.Builder().url(url(BaseApplication.getAppContext(), "task/" + task))
                .post(RequestBody.create(JSON, "{}")).build();
        try (Response response = client.newCall(request).execute()) {
            Logger.log("NetworkSync", "task " + task + ": " + response.code());
        } catch (IOException e) {
            // Both I/O failures and error codes end in the log only; the caller gets no result
            // back.
            Logger.log("NetworkSync", "task " + task + " failed: " + e);
        }
    }

    /** Posts the retention counts; the callback hears the result on the network thread. */
    public static void submitJson(Context context, String json, SubmitCallback callback) {
        Request request = new Request.Builder().url(url(context, "retention")).post(RequestBody.create(JSON, json)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing first still works: code and isSuccessful read the status line already
                // received, not the body.
                response.close();
                if (response.isSuccessful()) callback.onSuccess();
                else callback.onFailure(new IOException("HTTP " + response.code()));
            }
        });
    }

    private static String url(Context context, String path) {
        // Plain concatenation: with a setting ending in a slash, task 3 becomes the setting
        // followed by task/3; without the slash, the path joins onto the last segment.
        return context.getString(R.string.sync_server_url) + path;
    }
}
