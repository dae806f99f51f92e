/*
 * Exercises each preference of SettingsActivity by calling its click listener and checking what
 * follows. The follow-up is the stored quality and summary, the intent started (unwrapped from a
 * chooser), or a toast when offline. The screen is built once per test on first tap, and next()
 * reads started activities in order, so each tap must be followed by exactly one next().
 */
package com.pribelio.kruso.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.pribelio.kruso.R;
import com.pribelio.kruso.VideoSizes;
import com.pribelio.kruso.lib.external.KWebView;
import com.pribelio.kruso.lib.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen: each preference does what its title says.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SettingsActivity screen;
    /**
     * Built lazily with the screen and shared by all taps within one test.
     */
    private PreferenceFragment settings;

    /** Taps the preference under the string resource key (as its title reads). */
    private Preference tap(int key) {
        return tap(screenContext().getString(key));
    }

    private Context screenContext() {
        if (screen == null) {
            screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            // Idles the looper so the fragment transaction commits before findFragmentById looks
            // the fragment up.
            ShadowLooper.idleMainLooper();
            settings = (PreferenceFragment) screen.getFragmentManager().findFragmentById(android.R.id.content);
        }
        return screen;
    }

    private Preference tap(String key) {
        screenContext();
        Preference preference = settings.findPreference(key);
        // Calls the click listener directly instead of performing a click on a view; a preference
        // without a listener throws here.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        return preference;
    }

    private Intent next() {
        // When nothing was started, intent is null and the getAction call below throws.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // the share and mail actions go through a chooser
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    @Test
    public void chosenQualityIsStoredWhereExportReadsIt() {
        // The summary starts as HD; choosing rb_normal and then OK must store NORMAL under
        // qualitySetting and update the summary.
        Preference quality = tap(R.string.video_quality);
        assertEquals("HD", quality.getSummary());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rb_normal).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();

        // as SaveVideoViewModel.saveVideo reads the output quality
        assertEquals(VideoSizes.INSTANCE.getNORMAL(),
                PreferenceHelper.getInstance().get("qualitySetting", Integer.class, VideoSizes.INSTANCE.getHD()));
        assertEquals("Normal", quality.getSummary());
    }

    @Test
    public void rateShareFeedbackAndLikeStartTheirIntents() {
        tap(R.string.pref_title_rateus);
        Intent rate = next();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + screen.getPackageName(), rate.getDataString());

        tap(R.string.pref_title_invitefriends);
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(screen.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));

        tap(R.string.pref_title_feedback);
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(screen.getString(R.string.feedback_email), mail.getData().getSchemeSpecificPart());
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        tap(R.string.pref_title_likeus);
        assertEquals(screen.getString(R.string.fb_app_like_pageurl), next().getDataString());

        // This row starts no intent; its summary is the version label and the version name joined
        // by a space.
        assertEquals(screen.getString(R.string.version) + " 2.3.11", tap(R.string.pref_title_about).getSummary());
    }

    @Test
    public void pagesOpenInTheWebViewOnlyWhenOnline() {
        tap(R.string.pref_title_policy);
        Intent page = next();
        assertEquals(KWebView.class.getName(), page.getComponent().getClassName());
        assertEquals(screen.getString(R.string.privacy_policy_url), page.getStringExtra(KWebView.ExtraKeys.url()));
        // FAQ and Terms are found by literal keys rather than string resources.
        tap("FAQ");
        assertEquals(screen.getString(R.string.faq_url), next().getStringExtra(KWebView.ExtraKeys.url()));

        ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so Terms must start nothing and
        // show the no_internet toast instead.
        shadowOf(network).setActiveNetworkInfo(null);
        tap("Terms");
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(screen.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }
}
