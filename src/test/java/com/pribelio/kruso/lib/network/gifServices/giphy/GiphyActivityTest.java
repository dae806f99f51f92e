/*
 * Tests the Giphy picker screen under Robolectric against a local GIF server that is started
 * before each test and stopped after it. Background work (network fetches and FileDownloader
 * transfers) runs on real threads, so the tests drive the main looper through await until a
 * visible result appears. launchFromEditor yields the intent that GifServiceHelper starts, and the
 * picker is built from that intent. The result code and parcelled GiphyCacheB the picker leaves
 * behind are then checked, together with the downloaded file, the spinner state and the toast.
 */
package com.pribelio.kruso.lib.network.gifServices.giphy;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.pribelio.kruso.R;
import com.pribelio.kruso.editvid.GifServiceHelper;
import com.pribelio.kruso.lib.BaseApplication;
import com.pribelio.kruso.lib.network.gifServices.GifExtraKeys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import gifserver.GifServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Giphy picker against the GIF server: trending, search, picking a GIF, cancelling. */
@RunWith(RobolectricTestRunner.class)
public class GiphyActivityTest {
    private GifServer server;

    @Before
    public void startServer() throws Exception {
        // Serves the GIF files from the default catalog folder; the final test later compares its
        // downloaded bytes with a file there.
        server = GifServer.start(GifServer.DEFAULT_PORT, new File(GifServer.DEFAULT_CATALOG));
        hostDownloadService();
    }

    /**
     * As Android does, binds FileDownloader's download service (from its library's manifest): once
     * a process, as the library's statics outlive each test's application.
     */
    public static void hostDownloadService() {
        // FileDownloader keeps its service connection in statics, so after the first test in the
        // process the service is already bound and must not be bound again.
        if (FileDownloader.getImpl().isServiceConnected()) return;
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        Service service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get();
        // Registers the built service's binder, so the library's bindService call for this
        // component connects to it.
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper while background work goes on, until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Each of at most 300 rounds advances the main looper's clock by 100 ms, giving about 30 s
        // of looper time, and sleeps 20 ms of real time so the background threads can post their
        // results.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // If the condition never held within the rounds, the test fails here rather than going on
        // with a half-finished state.
        assertTrue(condition.getAsBoolean());
    }

    public static View item(RecyclerView list, int position) {
        // Without a measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the first row's download with the server down and runs the main looper until it is over; returns the row's spinner. */
    public static View failDownload(GifServer server, RecyclerView list) throws InterruptedException {
        // Stopping the server first is what makes the tapped download fail.
        server.stop();
        AtomicBoolean over = new AtomicBoolean();
        FileDownloadMonitor.setGlobalMonitor(new FileDownloadMonitor.IMonitor() {
            public void onRequestStart(int count, boolean serial, FileDownloadListener listener) {}
            public void onRequestStart(BaseDownloadTask task) {}
            public void onTaskBegin(BaseDownloadTask task) {}
            public void onTaskStarted(BaseDownloadTask task) {}
            // Called when a task ends whether it succeeded or failed, so the wait below also ends
            // on the failure.
            public void onTaskOver(BaseDownloadTask task) {
                over.set(true);
            }
        });
        View row = item(list, 0);
        row.findViewById(R.id.btn_dwnld).performClick();
        await(over::get);
        // Releases the global monitor, which would otherwise stay set for later tests in the same
        // process.
        FileDownloadMonitor.releaseGlobalMonitor();
        // A further second of looper time lets the UI work posted after the task ended run, such
        // as updating the row's spinner.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return row.findViewById(R.id.pb_giphy_item);
    }

    /** The editor opens the picker with its look for request 1040, and only with a network. */
    private static Intent launchFromEditor(boolean network) {
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        if (!network) {
            // With no active network info, the helper's connectivity check sees no network, shows
            // the toast and starts nothing.
            shadowOf((ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        GifServiceHelper.instance.launchGiphy(editor);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // A null result means the helper started no screen; the test without a network expects
        // exactly that.
        if (started == null) return null;
        assertEquals(1040, started.requestCode);
        return started.intent;
    }

    @Test
    public void withoutANetworkThePickerDoesNotOpen() {
        assertNull(launchFromEditor(false));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensOnTrendingSearchesAndHandsBackThePickedDownloadedGif() throws Exception {
        GiphyActivity giphy = Robolectric.buildActivity(GiphyActivity.class, launchFromEditor(true)).setup().get();
        RecyclerView list = giphy.findViewById(R.id.recyclerView);
        // The trending page served by the GIF server holds six GIFs.
        await(() -> giphy.adapter.getItemCount() == 6);

        ((EditText) giphy.findViewById(R.id.appCompatEditText)).setText("cat");
        // Typing the query triggers a search, after which the server's answer for "cat" leaves two
        // rows.
        await(() -> giphy.adapter.getItemCount() == 2);
        View first = item(list, 0);
        first.findViewById(R.id.btn_dwnld).performClick();
        // The first tap only downloads; the GIF counts as downloaded once the cache client can
        // find it by its index name.
        await(() -> BaseApplication.getInstance().getGiphyContextClient().getByIndex("dancing-cat") != null);

        // The row is looked up again, and this second tap on the now downloaded GIF picks it and
        // finishes the screen.
        item(list, 0).findViewById(R.id.btn_dwnld).performClick();
        await(giphy::isFinishing);
        assertEquals(6251, shadowOf(giphy).getResultCode());
        GiphyCacheB picked = shadowOf(giphy).getResultIntent().getParcelableExtra(GifExtraKeys.getExtraKey());
        assertNotNull(picked);
        assertEquals(GiphyCacheDB.getGiphyService(), picked.service);
        // The handed-back path must hold the same bytes as the catalog file.
        assertArrayEquals(Files.readAllBytes(new File(GifServer.DEFAULT_CATALOG, "dancing-cat.gif").toPath()),
                Files.readAllBytes(new File(picked.getPath()).toPath()));
    }

    @Test
    public void aFailedDownloadHidesTheSpinner() throws Exception {
        GiphyActivity giphy = Robolectric.buildActivity(GiphyActivity.class, launchFromEditor(true)).setup().get();
        // at least the first page: the screen left by a test before may have asked for one too
        await(() -> giphy.adapter.getItemCount() >= 6);
        assertEquals(View.GONE, failDownload(server, giphy.findViewById(R.id.recyclerView)).getVisibility());
    }

    @Test
    public void backCancels() {
        // Built without an intent, since cancelling needs no request.
        GiphyActivity giphy = Robolectric.buildActivity(GiphyActivity.class).setup().get();
        giphy.onBackPressed();
        assertTrue(giphy.isFinishing());
        // 6252 is the code for a cancelled pick, next to 6251 for a picked GIF.
        assertEquals(6252, shadowOf(giphy).getResultCode());
    }
}
