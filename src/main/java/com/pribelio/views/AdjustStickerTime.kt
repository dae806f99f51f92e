/*
 * A horizontal LinearLayout panel for editing when sticker, GIF, text or custom image overlays are
 * shown. setUp must be called with the overlay list, default start and end, and the type: it
 * styles the add button, fills a horizontal list through StickerListAdapter, scrolls to selected
 * items and wires a RangeSlider. Slider moves, list selections and the cancel, ok and add buttons
 * are forwarded to the IAdjustSticker listener together with the type. Tapping a list item pushes
 * its stored time range back into the slider through setFrameSlider, which caps the end at
 * sliderMax, the state shared with setUp.
 */
package com.pribelio.views

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.pribelio.kruso.R
import com.pribelio.kruso.databinding.AdjuststickertimeBinding
import com.pribelio.kruso.editvid.adapter.StickerListAdapter
import com.pribelio.kruso.lib.analytics.AnalyticsHelper
import com.pribelio.kruso.lib.utils.DateUtils
import com.evlalor.overlay.AllStickers
import com.evlalor.overlay.StickerBaseView as StickerView
import com.waynell.videorangeslider.RangeSlider
import com.xiaopo.flying.sticker.TextSticker

class AdjustStickerTime(context: Context) : LinearLayout(context, null) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this LinearLayout
     * as soon as it is constructed.
     */
    private var adjustStickerTimeBinding: AdjuststickertimeBinding = DataBindingUtil.inflate<AdjuststickertimeBinding>(LayoutInflater.from(context),
            R.layout.adjuststickertime, this, true)


    /**
     * Every user action is sent through ?., so while this is null the actions are silently
     * dropped.
     */
    private var adjustStickerInterface: IAdjustSticker? = null

    /**
     * Set by setUp and used by setFrameSlider to cap range ends; it stays 0 until setUp runs.
     */
    private var sliderMax: Int = 0

    fun getAdjustStickerInterface(): IAdjustSticker? {
        return adjustStickerInterface
    }

    fun setAdjustStickerInterface(adjustStickerInterface: IAdjustSticker?) {
        this.adjustStickerInterface = adjustStickerInterface
    }


    /**
     * Items must match type: StickerBaseView for STICKER, GIF and CUSTOM_IMAGE, TextSticker for
     * TEXT, or the casts below throw ClassCastException. A type matching none of the four
     * constants leaves the add button unstyled and skips the scroll step.
     */
    fun setUp(stickerViewList: ArrayList<Any>, start: Float, end: Float, type: Int) {

        if (type == AllStickers.STICKER) {
            adjustStickerTimeBinding.addImage.setImageResource(R.drawable.ic_addmoresticker)
            adjustStickerTimeBinding.addText.text = context.getString(R.string.add_stickers)
            adjustStickerTimeBinding.addText.textSize = 8f
            adjustStickerTimeBinding.frameRangeSlider.setMaskColor(ContextCompat.getColor(context, R.color.frame_range_slider_sticker_mask))

        } else if (type == AllStickers.GIF) {
            adjustStickerTimeBinding.addImage.setImageResource(R.drawable.ic_addmoresticker_gif)
            adjustStickerTimeBinding.addText.text = context.getString(R.string.add_gif)
            adjustStickerTimeBinding.frameRangeSlider.setMaskColor(ContextCompat.getColor(context, R.color.frame_range_slider_gif_mask))

        } else if (type == AllStickers.TEXT) {
            adjustStickerTimeBinding.addImage.setImageResource(R.drawable.ic_addmoresticker_text)
            adjustStickerTimeBinding.addText.text = context.getString(R.string.add_text)
            adjustStickerTimeBinding.frameRangeSlider.setMaskColor(ContextCompat.getColor(context, R.color.frame_range_slider_text_mask))

        } else if (type == AllStickers.CUSTOM_IMAGE) {
            adjustStickerTimeBinding.addImage.setImageResource(R.drawable.ic_addmoreimage)
            adjustStickerTimeBinding.addText.text = context.getString(R.string.add_image)
            adjustStickerTimeBinding.frameRangeSlider.setMaskColor(ContextCompat.getColor(context, R.color.frame_range_slider_custom_image_mask))

        }


        adjustStickerTimeBinding.frameRangeSlider.setHightlightType(1)

        /**
         * bottom recycleview slider set up
         */
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adjustStickerTimeBinding.stickersList.layoutManager = layoutManager

        var stickerAdapter = StickerListAdapter(context, type)
        stickerAdapter.setItems(stickerViewList)
        adjustStickerTimeBinding.stickersList.adapter = stickerAdapter

        if (type == AllStickers.STICKER || type == AllStickers.GIF || type == AllStickers.CUSTOM_IMAGE) {
            // indexOf returns the first equal element, so duplicate items all map to the first
            // matching position.
            val selectedItem =
                    stickerViewList.map { it as StickerView }.filter { it.isSelected() }.map { stickerViewList.indexOf(it) }

            for (index in selectedItem) {
                // Items in the first half are only scrolled into view, later ones are pinned to
                // the left edge; with 10 items, index 5 uses scrollToPosition and index 6
                // scrollToPositionWithOffset. With several selected items the last one wins.
                if (index <= stickerViewList.size / 2) {
                    adjustStickerTimeBinding.stickersList.scrollToPosition(index)
                } else {
                    layoutManager.scrollToPositionWithOffset(index, 0)
                }
            }

        } else if (type == AllStickers.TEXT) {
            val selectedItem =
                    stickerViewList.map { it as TextSticker }.filter { it.isSelected }.map { stickerViewList.indexOf(it) }
            for (index in selectedItem) {
                if (index <= stickerViewList.size / 2) {
                    adjustStickerTimeBinding.stickersList.scrollToPosition(index)
                } else {
                    layoutManager.scrollToPositionWithOffset(index, 0)
                }
            }

        }


        // The slider maximum is at least 2 and end is truncated to Int, so end 1.5 gives 2 and end
        // 7.9 gives 7.
        val maxtime = if (end < 2) 2 else end.toInt()
        adjustStickerTimeBinding.frameRangeSlider.setMax(maxtime)
        sliderMax = maxtime
        adjustStickerTimeBinding.frameRangeSlider.setOnRangeChangedListener(object : RangeSlider.OnRangeChangeListener {

            override fun onRangeChange(slider: RangeSlider, leftIndex: Int, leftValue: Int, rightValue: Int) {
                // When leftIndex is 0 only the start label is refreshed and leftValue is reported;
                // otherwise only the end label, reporting rightValue.
                var frameRangeValue = if (leftIndex == 0) {
                    adjustStickerTimeBinding.startTimeText.text =
                            DateUtils.formatUtcTime(leftValue.toLong(), "mm:ss")
                    leftValue
                } else {
                    adjustStickerTimeBinding.endTimeText.text =
                            DateUtils.formatUtcTime(rightValue.toLong(), "mm:ss")
                    rightValue
                }
                try {
                    // The total is updated only when both labels hold text; the plain difference
                    // is passed on, so values 3000 and 8000 format a duration of 5000.
                    if (!TextUtils.isEmpty(adjustStickerTimeBinding.startTimeText.text) && !TextUtils.isEmpty(adjustStickerTimeBinding.endTimeText.text))
                        adjustStickerTimeBinding.totalTimeText.text = DateUtils.formatDurationMillis(
                                (rightValue - leftValue).toFloat().toLong())
                } catch (e: Exception) {
                    // On any exception the total falls back to a zero duration and the message is
                    // logged as an analytics event instead of being rethrown.
                    adjustStickerTimeBinding.totalTimeText.text = DateUtils.formatDurationMillis(0)
                    AnalyticsHelper.getInstance().logEventWithParam("AdjustStickerTime", "Crash",
                            "FrameRangeSlider:" + e.message)
                }

                // Called even when the total update above failed.
                adjustStickerInterface?.frameRangeChange(frameRangeValue, leftValue, rightValue, type)
            }
        })

        // Selecting a sticker in the list moves the range slider to that sticker's duration
        stickerAdapter.setOnStickerClickListener(object : StickerListAdapter.OnStickerClickListener {
            override fun onStickerClick(stickerView: Any) {
                // Starts from the panel's start and end; an item whose end time is negative keeps
                // these defaults instead of its own range.
                var (leftValue, rightValue) = Pair(start, end)
                if (stickerView is StickerView) {
                    if (stickerView.durationEnd >= 0f) {
                        leftValue = stickerView.durationStart
                        rightValue = stickerView.durationEnd
                    }
                } else if (stickerView is TextSticker && stickerView.endTime >= 0f) {
                    leftValue = stickerView.startTime
                    rightValue = stickerView.endTime
                }
                setFrameSlider(leftValue, rightValue)
            }
        })

        stickerAdapter.setOnStickerSelectedListener(object : StickerListAdapter.OnStickerSelectedListener {
            override fun onStickerSelected(obj: Any) {
                adjustStickerInterface?.stickerSelected(obj, type)
            }
        })

        // okCancelBar is nullable in the binding, so if it is absent neither button gets a
        // listener.
        adjustStickerTimeBinding.okCancelBar?.btnCancel?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                adjustStickerInterface?.cancel(type)

            }
        })

        adjustStickerTimeBinding.okCancelBar?.btnOk?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                adjustStickerInterface?.ok(type)

            }
        })

        adjustStickerTimeBinding.addLayout.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                adjustStickerInterface?.addNewSticker(type)
            }
        })

    }


    /**
     * Moves the slider and rewrites all three time labels without calling adjustStickerInterface
     * itself. With sliderMax 10, start 4.5 and end 12, the end becomes 10, the range is set to
     * 4..10 and the total is 5, because 10 − 4.5 = 5.5 truncates to 5.
     */
    private fun setFrameSlider(start: Float, end: Float) {
        var leftValue = start
        // The end is capped at the slider's maximum, so a sticker ending past it is drawn up
        // to it. The start is not capped.
        var rightValue = if (end > sliderMax) {
            sliderMax.toFloat()

        } else {
            end
        }
        var totalDuration = (rightValue - leftValue).toLong()
        adjustStickerTimeBinding.frameRangeSlider.setRange(leftValue.toInt(), rightValue.toInt())
        adjustStickerTimeBinding.totalTimeText.text = DateUtils.formatDurationMillis(totalDuration)
        adjustStickerTimeBinding.startTimeText.text = DateUtils.formatUtcTime(leftValue.toLong(), "mm:ss")
        adjustStickerTimeBinding.endTimeText.text = DateUtils.formatUtcTime(rightValue.toLong(), "mm:ss")
    }


    /**
     * Implemented by the host; each call carries the type given to setUp so one listener can serve
     * all four overlay kinds, and frameRangeChange gets the moved value first, then both ends.
     */
    interface IAdjustSticker {
        fun frameRangeChange(index: Int, startVal: Int, endVal: Int, type: Int)
        fun stickerSelected(obj: Any, type: Int)
        fun cancel(type: Int)
        fun ok(type: Int)
        fun addNewSticker(type: Int)
    }

}
