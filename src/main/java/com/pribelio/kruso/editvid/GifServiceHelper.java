/*
 * Fills a sticker adapter with GIF rows from Giphy or Tenor and opens the matching search
 * activity. The load methods take the app's stored sticker list for one service, put an "addGif"
 * row in front, and tag the adapter with a service code. When the stored list is empty they also
 * open the search screen at once. The refresh methods do the same, then set the adapter on the
 * RecyclerView again and redraw it. Both launch paths check for a network, build one shared
 * activity config, and start the activity for a result with a request code per service.
 */
package com.pribelio.kruso.editvid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import com.pribelio.KrusoApp;
import com.pribelio.kruso.R;
import com.pribelio.kruso.editvid.stickers.StickerAdapter;
import com.pribelio.kruso.editvid.stickers.StickerB;
import com.pribelio.kruso.lib.analytics.AnalyticsHelper;
import com.pribelio.kruso.lib.network.gifServices.GifActivityConfigB;
import com.pribelio.kruso.lib.network.gifServices.GifExtraKeys;
import com.pribelio.kruso.lib.network.gifServices.giphy.GiphyActivity;
import com.pribelio.kruso.lib.network.gifServices.tenor.TenorActivity;
import com.pribelio.kruso.lib.utils.NetworkUtil;
import com.pribelio.kruso.lib.utils.ToastUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;

public final class GifServiceHelper {

    /**
     * Single shared instance; the constructor is private, so callers reach every method through
     * this field.
     */
    public static final GifServiceHelper instance = new GifServiceHelper();
    private static final String TAG;

    static {
        // TAG comes from the runtime class name and stays non-null: a null name ends in
        // Intrinsics.throwNpe() instead of an assignment.
        String name = Reflection.getOrCreateKotlinClass(instance.getClass()).getSimpleName();
        if (name == null) {
            Intrinsics.throwNpe();
        }
        TAG = name;
    }

    private GifServiceHelper() {
    }

    /**
     * A null adapter makes this do nothing beyond the context check, which throws if the context
     * is null.
     */
    public final void loadGiphy(Context context, StickerAdapter stickerAdapter) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        if (stickerAdapter != null) {
            KrusoApp krusoApp = KrusoApp.getInstance();
            Intrinsics.checkExpressionValueIsNotNull((Object) krusoApp, "KrusoApp.getInstance()");
            ArrayList<StickerB> mlist = krusoApp.getLoadAssets().getGiphyStickers();

            ArrayList<StickerB> newList = new ArrayList<>();
            // Sentinel row shown first; because its path equals "addGif", StickerAdapter shows its
            // name as a label whose tap starts a search launch.
            newList.add(new StickerB("addGif", "Tap to add GIF"));
            newList.addAll(mlist);

            stickerAdapter.setStickerBList(newList);
            // 1130 marks the list as Giphy; StickerAdapter reads it to decide that tapping the
            // "addGif" label calls launchGiphy.
            stickerAdapter.setType(1130);

            // With no stored Giphy stickers the adapter would hold only the sentinel row, so the
            // search screen opens straight away and the launch is logged.
            if (mlist.size() == 0) {
                launchGiphy(context);
                AnalyticsHelper.getInstance().logEventWithParam("VidEditActivity", "giphy", "launched");
            }
        }

    }

    /**
     * Reloads the list, then sets the adapter on the RecyclerView again and notifies it, since
     * setStickerBList alone does not notify.
     */
    public final void refreshGiphy(Context context, StickerAdapter stickerAdapter, RecyclerView stkrRecyclerView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        loadGiphy(context, stickerAdapter);

        if (stkrRecyclerView != null && stickerAdapter != null) {
            stkrRecyclerView.setAdapter(stickerAdapter);
            stickerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same flow as loadGiphy against the stored Tenor list; type 1120 makes the "addGif" label
     * open Tenor instead.
     */
    public final void loadTenor(Context context, StickerAdapter stickerAdapter) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        if (stickerAdapter != null) {
            KrusoApp krusoApp = KrusoApp.getInstance();
            Intrinsics.checkExpressionValueIsNotNull((Object) krusoApp, "KrusoApp.getInstance()");
            ArrayList<StickerB> mlist = krusoApp.getLoadAssets().getTenorStickers();
            ArrayList<StickerB> newList = new ArrayList();
            newList.add(new StickerB("addGif", "Tap to add GIF"));
            newList.addAll(mlist);

            stickerAdapter.setStickerBList(newList);
            stickerAdapter.setType(1120);

            if (mlist.size() == 0) {
                launchTenor(context);
                AnalyticsHelper.getInstance().logEventWithParam("VidEditActivity", "tenor", "launched");
            }
        }
    }

    public final void refreshTenor(Context context, StickerAdapter stickerAdapter, RecyclerView stkrRecyclerView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        loadTenor(context, stickerAdapter);

        if (stkrRecyclerView != null && stickerAdapter != null) {
            stkrRecyclerView.setAdapter(stickerAdapter);
            stickerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The context must be an Activity, because it is cast to call startActivityForResult; the
     * result comes back with request code 1040 here and 1110 for Tenor.
     */
    public final void launchGiphy(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        if (NetworkUtil.isNetworkAvailable(context)) {
            Intent giphyIntent = new Intent(context, GiphyActivity.class);
            giphyIntent.putExtra(GifExtraKeys.getConfigKey(), (Parcelable) buildGifConfig(context));
            ((Activity) context).startActivityForResult(giphyIntent, 1040);
        } else {
            // Without a network no activity starts and the user only sees the no-internet toast.
            ToastUtils.showToast(context, context.getString(R.string.no_internet));
        }
    }

    public final void launchTenor(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        if (NetworkUtil.isNetworkAvailable(context)) {
            Intent tenorIntent = new Intent(context, TenorActivity.class);
            tenorIntent.putExtra(GifExtraKeys.getConfigKey(), (Parcelable) buildGifConfig(context));
            ((Activity) context).startActivityForResult(tenorIntent, 1110);
        } else {
            ToastUtils.showToast(context, context.getString(R.string.no_internet));
        }
    }

    /**
     * Builds the look of the search activity from app resources: icons, toolbar, status bar and
     * title colors, and colors for the download states. Both services get an identical config.
     */
    private GifActivityConfigB buildGifConfig(Context context) {
        GifActivityConfigB gifActivityConfig = new GifActivityConfigB();
        gifActivityConfig.setSearchIcon(R.drawable.ic_giphy_search);
        gifActivityConfig.setBackIcon(R.drawable.ic_bar_back);
        gifActivityConfig.setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimary));
        gifActivityConfig.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
        gifActivityConfig.setTitleColor(ContextCompat.getColor(context, android.R.color.white));
        gifActivityConfig.setDownloadColor(ContextCompat.getColor(context, R.color.giphy_dwnld));
        gifActivityConfig.setDownloadedColor(ContextCompat.getColor(context, R.color.giphy_dwnlded));
        gifActivityConfig.setLoadingIcon(R.drawable.ic_giphy_loading);
        return gifActivityConfig;
    }
}
