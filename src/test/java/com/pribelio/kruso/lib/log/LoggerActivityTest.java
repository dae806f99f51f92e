/*
 * Drives the logger and the log screen together. A real log line is written, and two more files go
 * straight into the logs folder. The screen is then opened on today's file, and the test checks
 * which files are listed, their order, and how tapping a row swaps which one is expanded.
 */
package com.pribelio.kruso.lib.log;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pribelio.KrusoApp;
import com.pribelio.kruso.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoggerActivityTest {

    /** The logger writes the day's file; the log screen lists the .txt files newest first and shows the one its extra names. */
    @Test
    public void listsTheLoggersFilesAndShowsOne() throws Exception {
        Logger.log("Worker", "doWork Called");
        File logs = new File(KrusoApp.getInstance().getSavePath(), "logs");
        // An older .txt file and a file with another extension. Only the .txt file is expected in
        // the list, which gives the count of 2 below.
        Files.write(new File(logs, "2020-01-01.txt").toPath(), "old day\n".getBytes());
        Files.write(new File(logs, "notes.log").toPath(), "not a log file\n".getBytes());
        // The day's file name, built with the yyyy-MM-dd pattern in the US locale. It is also the
        // extra that opens that file expanded.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ".txt";

        LoggerActivity screen = Robolectric.buildActivity(LoggerActivity.class,
                new Intent().putExtra("content", today)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        lay(list);

        assertEquals(2, list.getAdapter().getItemCount());
        String first = ((TextView) list.getChildAt(0)).getText().toString();
        // The expanded row starts with the file name and holds the logged line as tag, colon,
        // message.
        assertTrue(first, first.startsWith(today) && first.contains("Worker: doWork Called"));
        TextView second = (TextView) list.getChildAt(1);
        assertEquals("2020-01-01.txt", second.getText().toString());

        second.performClick();
        lay(list);
        // After the tap, the older file is expanded as name, blank line, contents. Today's row
        // falls back to its name alone.
        assertEquals("2020-01-01.txt\n\nold day\n", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals(today, ((TextView) list.getChildAt(0)).getText().toString());
    }

    /**
     * Runs pending main-thread work and lays the list out at 720 by 1280 so its rows exist as
     * children in adapter order. measure(0, 0) passes unspecified specs of size zero.
     */
    private static void lay(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
    }
}
