/*
 * Shows a swipeable pager of images at full screen and opens it at the page the caller asked for.
 * It reads a required parcelable list and an optional start position from the launching intent and
 * passes the list to ImagePagerAdapter. A page-change listener watches scroll callbacks and closes
 * the activity when the user keeps dragging at the last page.
 */
package com.pribelio.kruso.shopping.shopdetails.viewer

import android.os.Bundle
import android.os.Parcelable
import android.support.v7.app.AppCompatActivity
import android.support.v4.view.ViewPager
import com.pribelio.kruso.R
import com.pribelio.kruso.lib.customUI.transformer.DepthPageTransformer
import com.pribelio.kruso.lib.log.Logger

class ImageViewerActivity : AppCompatActivity() {
    /**
     * Looked up again on every access, so it is only valid after setContentView has run.
     */
    private val vp: ViewPager get() = findViewById(R.id.vp)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_viewer)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        intent?.let {
            val pos = it.getIntExtra("position", 0)
            val list = it.getParcelableArrayListExtra<Parcelable>("list")
            // Throws if the intent has no "list" extra, so callers must always supply it.
            val adapter = ImagePagerAdapter(list!!)
            vp.adapter = adapter
            // Set after the adapter is attached, because the pager has no pages to select before
            // that.
            vp.currentItem = pos
            vp.setPageTransformer(false, DepthPageTransformer())
            vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                private var consecutiveEndScrolls = 0
                // Finishes when the user keeps swiping past the last page.
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    Logger.debug("onPageScrolled", "$position $positionOffset $positionOffsetPixels")
                    // For example, with 5 images, a callback at position 4 with offset 0 only
                    // raises the count to 1; the next such callback in a row finishes the
                    // activity, and any other position or offset resets the count to 0.
                    if (position == adapter.count - 1 && positionOffset == 0f) {
                        if (consecutiveEndScrolls != 0) {
                            finish()
                        }
                        consecutiveEndScrolls++
                    } else {
                        consecutiveEndScrolls = 0
                    }
                }
            })
        }
    }
}
