/*
 * Full-screen host for the plus fragment, which fills the content view and asks to close through
 * its listener.
 */
package com.pribelio.kruso.shopping.krusoplus

import android.os.Bundle
import com.pribelio.kruso.BaseActivity2
import com.pribelio.kruso.R

class KrusoPlusActivity : BaseActivity2(), KrusoPlusFragment.ActivityListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.beginTransaction().replace(android.R.id.content, KrusoPlusFragment.newInstance(true)).commit()
    }

    override fun onCloseRequested() {
        finish()
    }

    /**
     * Every close, including the listener's, slides this screen down while the one beneath stays
     * put.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.stay, R.anim.slide_down)
    }

}
