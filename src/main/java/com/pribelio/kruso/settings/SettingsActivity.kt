/*
 * Hosts the settings screen: the activity puts a preference fragment into its content area and
 * gives it an Up button, and the fragment loads the preference XML and wires each entry to an
 * action such as sharing, emailing, opening the store listing, showing a toast or opening an
 * in-app web page. The file-location and video-quality entries show their current values as
 * summaries through one shared change listener in the companion object. The bind helper also calls
 * that listener directly once, so each summary is filled in before the user changes anything.
 */
package com.pribelio.kruso.settings

import android.annotation.TargetApi
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.ListPreference
import android.preference.Preference
import android.preference.PreferenceFragment
import android.preference.PreferenceManager
import android.preference.RingtonePreference
import android.text.TextUtils
import android.view.MenuItem
import android.widget.Toast
import com.pribelio.KrusoApp
import com.pribelio.kruso.AppCompatPreferenceActivity
import com.pribelio.kruso.R
import com.pribelio.kruso.VideoSizes
import com.pribelio.kruso.lib.analytics.AnalyticsHelper
import com.pribelio.kruso.lib.external.KWebView
import com.pribelio.kruso.lib.utils.IntentUtils
import com.pribelio.kruso.lib.utils.NetworkUtil
import com.pribelio.kruso.lib.utils.PreferenceHelper
import com.pribelio.kruso.lib.utils.ToastUtils
import com.pribelio.views.QualityDialog
import com.pribelio.views.QualityDialogListener

class SettingsActivity : AppCompatPreferenceActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupActionBar()
        // Replacing rather than adding the fragment keeps a single settings fragment in the
        // content view each time the activity is created.
        fragmentManager.beginTransaction()
                .replace(android.R.id.content, SettingFragment())
                .commit()
        AnalyticsHelper.getInstance().logEventWithValue("SettingsActivity", "onCreate")
    }

    /**
     * Set up the support action bar, if one is present.
     */
    private fun setupActionBar() {
        val actionBar = supportActionBar
        if (actionBar != null) {
            // Show the Up button in the action bar.
            actionBar.setDisplayHomeAsUpEnabled(true)
            // The Up button shown here is handled by the fragment's onOptionsItemSelected, which
            // finishes the activity on android.R.id.home.
            actionBar.setHomeAsUpIndicator(R.drawable.ic_bar_back)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * This fragment shows the app's preference screen.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    class SettingFragment : PreferenceFragment() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Every findPreference lookup below expects its key to exist in this XML; a missing
            // key makes the cast or the non-null type fail and onCreate throws.
            addPreferencesFromResource(R.xml.pref_setting)
            //Like our Facebook page
            val likeUs = findPreference(getString(R.string.pref_title_likeus)) as Preference
            likeUs.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                IntentUtils.openVideoUrl(activity, getString(R.string.fb_app_like_pageurl), getString(R.string.fb_like_pageurl))
                AnalyticsHelper.getInstance().logEventWithValue("SettingActivity", "Like Us on Facebook")
                // Each click listener returns true so the click counts as handled and no default
                // preference behaviour runs.
                true
            }
            //Invite Friends
            val inviteFriends = findPreference(getString(R.string.pref_title_invitefriends)) as Preference
            inviteFriends.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                IntentUtils.shareText(activity, getString(R.string.share_text))
                AnalyticsHelper.getInstance().logEventWithValue("SettingActivity", "Share Kruso")
                true
            }
            // Rate us
            val rateUs = findPreference(getString(R.string.pref_title_rateus)) as Preference
            rateUs.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                IntentUtils.openPlayStoreListing(activity)
                AnalyticsHelper.getInstance().logEventWithValue("SettingActivity", "Rate us")
                true
            }
            // Feedback
            val feedback = findPreference(getString(R.string.pref_title_feedback)) as Preference
            feedback.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                IntentUtils.sendEmail(activity, getString(R.string.feedback_email), "Feedback")
                AnalyticsHelper.getInstance().logEventWithValue("SettingActivity", "Send Feedback")
                true
            }
            // Help us in translation
            val translation = findPreference(getString(R.string.pref_title_helpusintranslation)) as Preference
            translation.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                IntentUtils.sendEmail(activity, getString(R.string.feedback_email), "Help us in translation")
                AnalyticsHelper.getInstance().logEventWithValue("SettingActivity", "Help us in translation")
                true
            }
            // About
            val about = findPreference(getString(R.string.pref_title_about)) as Preference
            // The summary is set once here, and the click below only repeats it in a toast.
            about.summary = getString(R.string.version) + " 2.3.11"
            about.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                Toast.makeText(activity, about.summary, Toast.LENGTH_SHORT).show()
                true
            }
            // FileLocation
            val fileLocation = findPreference(getString(R.string.pref_title_filelocation)) as Preference
            fileLocation.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                Toast.makeText(activity, fileLocation.summary, Toast.LENGTH_SHORT).show()
                // The summary shown in the toast is the one filled in by the bind call on the next
                // line: the stored path, or the app's save path when none is stored.
                true
            }
            bindPreferenceSummaryToValue(fileLocation)

            // Video Quality
            val videoQuality = findPreference(getString(R.string.video_quality)) as Preference
            videoQuality.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                // The dialog does not go through this preference's change listener, so the summary
                // is only refreshed when the dialog reports a change.
                QualityDialog.show(activity, object : QualityDialogListener {
                    override fun onQualityChanged() {
                        // Re-binding reads the current quality setting again and rewrites the
                        // summary as "HD" or "Normal".
                        val preference = findPreference(getString(R.string.video_quality))
                        bindPreferenceSummaryToValue(preference)
                    }

                    override fun onDismissed() {

                    }
                })

                true
            }

            // Privacy Policy
            val policy: Preference = findPreference(getString(R.string.pref_title_policy))
            policy.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                val url = getString(R.string.privacy_policy_url);
                loadWebView(url)
                true
            }

            // Terms and Conditions
            val terms: Preference = findPreference("Terms")
            terms.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                val url = getString(R.string.terms_conditions_url);
                loadWebView(url)
                true
            }

            //FAQ
            val faq: Preference = findPreference("FAQ")
            faq.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                val url = getString(R.string.faq_url);
                loadWebView(url)
                true
            }

            // The video-quality entry is bound last, after its click listener, so its summary
            // shows the stored quality as soon as the screen opens.
            bindPreferenceSummaryToValue(videoQuality)
            // Without this the fragment would not receive onOptionsItemSelected, and the Up button
            // would do nothing.
            setHasOptionsMenu(true)
        }

        /**
         * Only the home (Up) item is handled here; any other item falls through to the default
         * handling.
         */
        override fun onOptionsItemSelected(item: MenuItem): Boolean {
            val id = item.getItemId()
            if (id == android.R.id.home) {
                activity.finish()
                return true

            }
            return super.onOptionsItemSelected(item)
        }

        /**
         * Checks connectivity first, so with no network the user gets a toast and no web page
         * activity is started.
         */
        fun loadWebView(loadUrl: String) {
            if (NetworkUtil.isOnline(activity)) {
                val webViewIntent = Intent(activity, KWebView::class.java)
                // The page address travels to the web view activity as an extra under the key that
                // KWebView defines, so both sides must use that same key.
                webViewIntent.putExtra(KWebView.ExtraKeys.url(), loadUrl)
                startActivity(webViewIntent)
            } else {
                ToastUtils.showToast(activity, getString(R.string.no_internet))
            }
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }

    companion object {

        /**
         * One stateless listener is shared by every bound preference, so it can live in the
         * companion object.
         */
        private val sBindPreferenceSummaryToValueListener = Preference.OnPreferenceChangeListener { preference, value ->
            val stringValue = value.toString()

            if (preference is ListPreference) {
                val index = preference.findIndexOfValue(stringValue)
                // findIndexOfValue returns -1 when the value is not one of the list's values, and
                // the summary is then cleared instead of showing a wrong entry.
                preference.setSummary(if (index >= 0) preference.entries[index] else null)
            } else if (preference is RingtonePreference) {
                // An empty value means no ringtone was chosen, so the summary shows the silent
                // label.
                if (TextUtils.isEmpty(stringValue)) {

                    preference.setSummary(R.string.pref_ringtone_silent)

                } else {

                    // The value is parsed as a ringtone URI, and its display title becomes the
                    // summary.
                    val ringtone = RingtoneManager.getRingtone(
                            preference.context,
                            Uri.parse(stringValue))

                    // When no ringtone can be resolved for the URI, the summary is cleared rather
                    // than showing the raw URI.
                    if (ringtone == null) {
                        preference.setSummary(null)
                    } else {
                        // Set the summary to reflect the new ringtone display
                        // name.

                        val name = ringtone.getTitle(preference.context)
                        preference.setSummary(name)
                    }
                }
            } else {
                // Plain preferences, including the file-location and video-quality entries, show
                // the value text as it is.
                preference.summary = stringValue
            }
            // Returning true accepts the new value so the preference framework stores it.
            true
        }

        /**
         * Binds a preference's summary to its value. More specifically, when the
         * preference's value is changed, its summary (line of text below the
         * preference title) is updated to reflect the value. The summary is also
         * immediately updated upon calling this method. The exact display format is
         * dependent on the type of preference. Any preference other than the file
         * location is shown as the video quality ("HD" or "Normal").

         * @see .sBindPreferenceSummaryToValueListener
         */
        private fun bindPreferenceSummaryToValue(preference: Preference) {
            // Set the listener to watch for value changes.
            preference.onPreferenceChangeListener = sBindPreferenceSummaryToValueListener

            // Trigger the listener immediately with the preference's
            // current value.
            var value: String?;
            // The file-location key is compared against a string read from the application
            // instance, not from a fragment, because this method sits in the companion object.
            if (preference.key == KrusoApp.getInstance().getString(R.string.pref_title_filelocation)) {
                // When no path has been stored yet, the app's current save path is used as the
                // value.
                value = PreferenceManager.getDefaultSharedPreferences(preference.context)
                        .getString(preference.key, KrusoApp.getInstance2().savePath)
            } else {
                // Reads the stored quality as a boxed Int, and uses the HD size as the default
                // when nothing is stored.
                val quality = PreferenceHelper.getInstance().get("qualitySetting", Int::class.javaObjectType, VideoSizes.getHD());
                // For example, a stored quality equal to VideoSizes.getHD(), or no stored value at
                // all, gives "HD"; any other stored size gives "Normal".
                value = if ((quality as Int == VideoSizes.getHD())) "HD" else "Normal";
            }
            // Calling the listener directly only sets the summary; nothing is written to
            // preferences by this call.
            sBindPreferenceSummaryToValueListener.onPreferenceChange(preference, value)

        }
    }
}
