/*
 * Opens SettingDataActivity with each whichSetting value and compares the action bar title and the
 * body text with the raw or string resources they must show. An unknown value has to finish the
 * screen at once.
 */
package com.pribelio.kruso.settings;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribelio.kruso.R;
import com.pribelio.kruso.lib.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingDataActivityTest {

    /** Each extra shows its own text under its title; another value closes the screen. */
    @Test
    public void showsTheTextItsExtraNames() {
        SettingDataActivity policy = open("policy");
        assertEquals("Privacy & Policy", policy.getSupportActionBar().getTitle());
        assertEquals(FileUtils.readStreamToString(policy.getResources().openRawResource(R.raw.policy)), text(policy));
        SettingDataActivity license = open("license");
        assertEquals("License & Credits", license.getSupportActionBar().getTitle());
        assertEquals(FileUtils.readStreamToString(license.getResources().openRawResource(R.raw.license)), text(license));
        SettingDataActivity credits = open("credits");
        assertEquals("Credits", credits.getSupportActionBar().getTitle());
        assertEquals(credits.getString(R.string.credits), text(credits));

        assertTrue(open("terms").isFinishing());
    }

    private static SettingDataActivity open(String which) {
        // Builds the activity through resume with the whichSetting extra set.
        return Robolectric.buildActivity(SettingDataActivity.class, new Intent().putExtra("whichSetting", which)).setup().get();
    }

    private static String text(SettingDataActivity screen) {
        // The content's first child is a scroll container whose first child is the TextView;
        // text() depends on that layout.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) scroll.getChildAt(0)).getText().toString();
    }
}
