/*
 * Robolectric tests of three workers, each run through WorkManager against a local server. setUp
 * replaces the WorkManager singleton with one whose executors run every task on the submitting
 * thread. run enqueues a request and polls its WorkInfo until the state is finished. await polls
 * any condition while idling the main looper, and fails after 15 s. Each test starts its server
 * inside try and stops it in finally.
 */
package com.pribelio.worker;

import android.app.Application;
import android.text.TextUtils;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.pribelio.KrusoApp;
import com.pribelio.kruso.lib.utils.PreferenceHelper;
import com.pribelio.marketing.dao.RetentionDao;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import gifserver.GifServer;
import syncserver.SyncServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Each worker run by WorkManager (set up as its test driver does: work runs on the caller's thread) against the servers in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class WorkersTest {

    private WorkManager workManager;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Runs each task at once on the thread that submits it.
        Executor direct = Runnable::run;
        Configuration configuration = new Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build();
        // After setDelegate, getInstance below returns this instance instead of building the
        // default one.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration, new WorkManagerTaskExecutor(direct), true));
        workManager = WorkManager.getInstance(app);
    }

    @Test
    public void networkWorkerRunsTheTaskItsInputNames() throws Exception {
        SyncServer server = SyncServer.start(SyncServer.DEFAULT_PORT);
        try {
            // Input TASK 3 makes the server count one run of task 3.
            assertEquals(WorkInfo.State.SUCCEEDED, run(NetworkWorker.class, new Data.Builder().putInt("TASK", 3).build()));
            assertEquals(1, server.taskRuns(3));
            // task 2 is no task: nothing is asked of the server
            assertEquals(WorkInfo.State.SUCCEEDED, run(NetworkWorker.class, new Data.Builder().putInt("TASK", 2).build()));
            // Neither 2 itself nor its neighbours 1 and 4 were run.
            assertEquals(0, server.taskRuns(1) + server.taskRuns(2) + server.taskRuns(4));
        } finally {
            server.stop();
        }
    }

    @Test
    public void tenorAnonIdWorkerStoresTheServersId() throws Exception {
        GifServer server = GifServer.start(GifServer.DEFAULT_PORT, new File(GifServer.DEFAULT_CATALOG));
        try {
            assertEquals(WorkInfo.State.SUCCEEDED, run(TenorAnonIdWorker.class, Data.EMPTY));
            // Polled rather than read once, so a preference written after the state turns finished
            // still counts.
            await(() -> !TextUtils.isEmpty(PreferenceHelper.getString2("anonid")));
            // The id must be 32 lowercase hex characters.
            assertTrue(PreferenceHelper.getString2("anonid").matches("[0-9a-f]{32}"));
        } finally {
            server.stop();
        }
    }

    /** Today's unsent counts go to the server, then are marked sent; other days' rows and sent rows stay. */
    @Test
    public void retentionWorkerSendsTodaysCountsAndMarksThemSent() throws Exception {
        // Uses the same dd-MM-yyyy form that the created column is stored in, so today's rows
        // match today's date.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        RetentionDao dao = KrusoApp.getInstance().getDatabase().retentionStore();
        // Four unsent rows: two of today with count 0, one of today with count 1, and one of
        // another day. Only the two count-0 rows of today are expected at the server.
        insert(today, 0, 1001);
        insert(today, 0, 1002);
        insert(today, 1, 1003);
        insert("01-01-2020", 0, 1004);
        SyncServer server = SyncServer.start(SyncServer.DEFAULT_PORT);
        try {
            assertEquals(WorkInfo.State.SUCCEEDED, run(RetentionWorker.class, Data.EMPTY));
            // Both sides are polled: the two posts at the server, and no rows left for today in
            // the DAO's query.
            await(() -> server.retention().size() == 2 && dao.getRetentionsFor(today).isEmpty());
            List<String> sent = server.retention();
            // The rows are sent in insertion order, each with its lastopen as last_open and its
            // count.
            assertEquals(1001, new JSONObject(sent.get(0)).getLong("last_open"));
            assertEquals(1002, new JSONObject(sent.get(1)).getLong("last_open"));
            assertEquals(0, new JSONObject(sent.get(0)).getInt("count"));
            // The other day's row is still there.
            assertEquals(1, dao.getRetentionsFor("01-01-2020").size());
        } finally {
            server.stop();
        }
    }

    private WorkInfo.State run(Class<? extends ListenableWorker> worker, Data input) throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker).setInputData(input).build();
        // get waits for the enqueue operation itself.
        workManager.enqueue(request).getResult().get();
        // the worker's end is reported on the main thread
        await(() -> workManager.getWorkInfoById(request.getId()).get().getState().isFinished());
        return workManager.getWorkInfoById(request.getId()).get().getState();
    }

    private static void insert(String created, int count, long lastOpen) {
        // Raw SQL sets status and lastopen directly, with the values bound as arguments.
        KrusoApp.getInstance().getDatabase().getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO retention (count, created, lastopen, status) VALUES (?, ?, ?, 0)", new Object[]{count, created, lastOpen});
    }

    /**
     * The condition is checked before each idle, so one that is already true returns at once;
     * after 15 s the wait fails with timed out.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }
}
