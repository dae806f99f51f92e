/*
 * A single Robolectric test: tapping plus_close on a freshly set-up SubscriptionActivity finishes
 * it.
 */
package com.pribelio.kruso.subscription

import android.view.View
import com.pribelio.kruso.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The Kruso Plus offer screen, with the billing client's stand-in. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionActivityTest {

    @Test
    fun noThanksClosesTheScreen() {
        val screen = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        // Runs posted setup work first, so the tap reaches the fully set-up screen.
        ShadowLooper.idleMainLooper()
        screen.findViewById<View>(R.id.plus_close).performClick()
        assertTrue(screen.isFinishing)
    }
}
