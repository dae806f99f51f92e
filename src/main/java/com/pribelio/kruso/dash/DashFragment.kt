package com.pribelio.kruso.dash

import android.content.Context
import android.support.v4.app.Fragment
import com.pribelio.KrusoApp
import com.pribelio.di.Injectable

/** The base of the app's fragments: an Injectable one is injected when attached. */
open class DashFragment : Fragment() {
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (this is Injectable) KrusoApp.getInstance().appComponent.inject(this)
    }
}
