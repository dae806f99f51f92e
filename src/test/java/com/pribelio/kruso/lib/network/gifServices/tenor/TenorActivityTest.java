/*
 * Drives the Tenor picker under Robolectric against a local GifServer that serves a folder of GIF
 * files. A new server is started before each test and stopped after it. Each test builds the
 * picker activity and polls with the shared await helper until asynchronous loads reach the
 * adapter. It then checks what the activity hands back through its result code and result intent.
 * The await, item, failDownload and hostDownloadService helpers come from the Giphy picker's test,
 * so both pickers use one server setup and one polling style.
 */
package com.pribelio.kruso.lib.network.gifServices.tenor;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pribelio.kruso.R;
import com.pribelio.kruso.editvid.GifServiceHelper;
import com.pribelio.kruso.lib.BaseApplication;
import com.pribelio.kruso.lib.network.gifServices.GifExtraKeys;
import com.pribelio.kruso.lib.network.gifServices.giphy.GiphyCacheB;
import com.pribelio.kruso.lib.network.gifServices.giphy.GiphyCacheDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gifserver.GifServer;

import static com.pribelio.kruso.lib.network.gifServices.giphy.GiphyActivityTest.await;
import static com.pribelio.kruso.lib.network.gifServices.giphy.GiphyActivityTest.failDownload;
import static com.pribelio.kruso.lib.network.gifServices.giphy.GiphyActivityTest.hostDownloadService;
import static com.pribelio.kruso.lib.network.gifServices.giphy.GiphyActivityTest.item;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Tenor picker against the GIF server: trending, search with suggestions, picking, cancelling. */
@RunWith(RobolectricTestRunner.class)
public class TenorActivityTest {
    /**
     * Replaced in aSecondPageIsInsertedAfterTheFirst, so stopServer stops whichever instance is
     * current at the end of a test.
     */
    private GifServer server;
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        // Default port and default catalog; the first test relies on this catalog giving six
        // trending items and holding birthday-cake.gif.
        server = GifServer.start(GifServer.DEFAULT_PORT, new File(GifServer.DEFAULT_CATALOG));
        // Called only once the server is up and before any activity is built.
        hostDownloadService();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Walks the whole flow: launch through the helper, the trending load, a typed search, a
     * suggestion pick, clearing back to trending, then one click to download an item and a second
     * click to pick it.
     */
    @Test
    public void searchesWithSuggestionsAndHandsBackThePickedDownloadedGif() throws Exception {
        // Launching from a plain Activity lets its shadow record the intent and request code that
        // the helper starts.
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        GifServiceHelper.instance.launchTenor(editor);
        ShadowActivity.IntentForResult launched = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1110, launched.requestCode);
        // The picker is built from the recorded intent, so it gets exactly the extras the helper
        // put there.
        TenorActivity tenor = Robolectric.buildActivity(TenorActivity.class, launched.intent).setup().get();
        EditText query = tenor.findViewById(R.id.appCompatEditText);
        RecyclerView suggestions = tenor.findViewById(R.id.rv_serachSuggestion);
        // Six is the trending page the default catalog gives before any query.
        await(() -> tenor.adapter.getItemCount() == 6);

        // Typing "cat" must both narrow the grid to two results and show the suggestion list; both
        // arrive asynchronously, so one await checks them together.
        query.setText("cat");
        await(() -> tenor.adapter.getItemCount() == 2 && suggestions.getVisibility() == View.VISIBLE);
        TextView suggestion = item(suggestions, 1).findViewById(R.id.tv);
        assertEquals("sleepy cat", suggestion.getText().toString());
        // Clicking a suggestion reruns the search with its text. This is seen in the first
        // result's tinygif URL path and in the query field, which now holds the suggestion.
        suggestion.performClick();
        await(() -> tenor.adapter.getItemCount() == 2 && tenor.adapter.getData().get(0).getMedia().get(0).getTinygif().getUrl().contains("/sleepy-cat/"));
        assertEquals("sleepy cat", query.getText().toString());

        // An empty query must hide the suggestions and bring back the six trending items once
        // loading has ended.
        query.setText("");
        await(() -> suggestions.getVisibility() == View.GONE && !tenor.isLoading() && tenor.adapter.getItemCount() == 6);

        RecyclerView list = tenor.findViewById(R.id.recyclerView);
        // The first click on the download button fetches the GIF; the await polls the app's client
        // until an entry indexed birthday-cake exists.
        item(list, 0).findViewById(R.id.btn_dwnld).performClick();
        await(() -> BaseApplication.getInstance().getGiphyContextClient().getByIndex("birthday-cake") != null);
        // A second click on the same item, now downloaded, picks it and finishes the picker.
        item(list, 0).findViewById(R.id.btn_dwnld).performClick();
        await(tenor::isFinishing);
        assertEquals(7251, shadowOf(tenor).getResultCode());
        GiphyCacheB picked = shadowOf(tenor).getResultIntent().getParcelableExtra(GifExtraKeys.getExtraKey());
        assertEquals(GiphyCacheDB.getTenorService(), picked.service);
        // The picked file must match the catalog file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(GifServer.DEFAULT_CATALOG, "birthday-cake.gif").toPath()),
                Files.readAllBytes(new File(picked.getPath()).toPath()));
    }

    /**
     * Serves LIMIT + 4 copies of one GIF from a fresh folder, so trending spans exactly two pages,
     * and records every range inserted into the adapter.
     */
    @Test
    public void aSecondPageIsInsertedAfterTheFirst() throws Exception {
        // The default server is stopped first so the new one can take the same port.
        server.stop();
        File catalog = tmp.newFolder();
        for (int i = 0; i < ITenorAPI.LIMIT + 4; i++) {
            Files.copy(new File(GifServer.DEFAULT_CATALOG, "thumbs-up.gif").toPath(), new File(catalog, "gif-" + i + ".gif").toPath());
        }
        server = GifServer.start(GifServer.DEFAULT_PORT, catalog);
        TenorActivity tenor = Robolectric.buildActivity(TenorActivity.class).setup().get();
        List<String> inserted = new ArrayList<>();
        tenor.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });
        await(() -> tenor.adapter.getItemCount() == ITenorAPI.LIMIT);
        // the grid asks for the next page while the first is in view
        item(tenor.findViewById(R.id.recyclerView), 0);
        await(() -> tenor.adapter.getItemCount() == ITenorAPI.LIMIT + 4 && !tenor.isLoading());
        // The expected ranges are the first page at position 0 with LIMIT items, then the
        // remaining 4 appended at position LIMIT.
        assertEquals(Arrays.asList("0+" + ITenorAPI.LIMIT, ITenorAPI.LIMIT + "+4"), inserted);
    }

    @Test
    public void aFailedDownloadHidesTheSpinner() throws Exception {
        TenorActivity tenor = Robolectric.buildActivity(TenorActivity.class).setup().get();
        // at least the first page: the screen left by the test before may have asked for one too
        await(() -> tenor.adapter.getItemCount() >= 6);
        // failDownload gets the server and the grid; the view it returns must be GONE after the
        // failed download.
        assertEquals(View.GONE, failDownload(server, tenor.findViewById(R.id.recyclerView)).getVisibility());
    }

    /**
     * Back finishes the picker with result code 7252, where a pick gives 7251.
     */
    @Test
    public void backCancels() {
        TenorActivity tenor = Robolectric.buildActivity(TenorActivity.class).setup().get();
        tenor.onBackPressed();
        assertTrue(tenor.isFinishing());
        assertEquals(7252, shadowOf(tenor).getResultCode());
    }
}
