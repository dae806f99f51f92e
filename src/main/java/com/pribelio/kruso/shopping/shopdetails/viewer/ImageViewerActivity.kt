package com.pribelio.kruso.shopping.shopdetails.viewer

import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.pribelio.kruso.R
import com.pribelio.kruso.lib.customUI.transformer.DepthPageTransformer
import com.pribelio.kruso.lib.log.Logger
import kotlinx.android.synthetic.main.activity_image_viewer.*

class ImageViewerActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_viewer)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        intent?.let {
            val pos = it.getIntExtra("position", 0)
            val list = it.getParcelableArrayListExtra<Parcelable>("list")
            val adapter = ImagePagerAdapter(list!!)
            vp.adapter = adapter
            vp.currentItem = pos
            vp.setPageTransformer(false, DepthPageTransformer())
            vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                private var consecutiveEndScrolls = 0
                // Finishes when the user keeps swiping past the last page.
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    Logger.debug("onPageScrolled", "$position $positionOffset $positionOffsetPixels")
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
