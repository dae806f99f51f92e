/*
 * Keeps sticker views in a string-keyed map and applies selection, locking, visibility and GIF
 * playback to them as a group. Every method casts each entry to StickerBaseView, so the map must
 * hold only such views or the loops throw ClassCastException. selectUnselectStickers sets
 * currentSticker, which playPauseAllGifStickers and the skip-selected visibility search read. The
 * lock and show/hide methods reset it to null. The timeline methods compare each sticker's
 * durationStart and durationEnd with a position or trim point.
 */
package com.evlalor.overlay

import android.util.Log
import android.view.View
import com.pribelio.kruso.R
import com.pribelio.kruso.lib.utils.ViewUtils
import java.util.TreeMap

open class AllStickers {
    /**
     * Iterates in insertion order; putting an existing key again replaces the view but keeps its
     * original position.
     */
    val stickerViewStickers: LinkedHashMap<String, View> = LinkedHashMap()
    var currentSticker: StickerBaseView? = null
        private set

    fun addInStickerViewList(obj: String, view: View) {
        stickerViewStickers[obj] = view
    }

    fun clearStickerViewList() {
        stickerViewStickers.clear()
    }

    /**
     * Selects every sticker whose stickerTag equals tag, plays it if it is a GIF, and deselects
     * and pauses the rest. With duplicate tags, currentSticker ends as the last match. If nothing
     * matches, currentSticker keeps its previous value.
     */
    fun selectUnselectStickers(tag: String) {
        for ((_, value) in stickerViewStickers) {
            val sbv = value as StickerBaseView
            if (sbv.stickerTag == tag) {
                sbv.setStickerSelected(true)
                currentSticker = sbv
                if (value is GifSticker) value.play()
            } else {
                sbv.setStickerSelected(false)
                if (value is GifSticker) value.pause()
            }
        }
    }

    /**
     * Gives every sticker the same lock state, deselects it and makes it visible.
     */
    fun lockUnlockStickers(islock: Boolean) {
        currentSticker = null
        for ((_, value) in stickerViewStickers) {
            val stickerBaseView = value as StickerBaseView
            stickerBaseView.isLocked = islock
            stickerBaseView.setStickerSelected(false)
            stickerBaseView.isVisible = true
        }
    }

    /**
     * Stickers of the given type get isLocked = isShow, and all others get the opposite. For
     * example, (true, GIF) locks the GIFs and unlocks everything else. IMAGE and STICKER match no
     * branch, so every sticker gets !isShow. All stickers end up visible.
     */
    fun showOrHideStickers(isShow: Boolean, type: Int) {
        currentSticker = null
        var sbv: StickerBaseView?
        for ((_, value) in stickerViewStickers) {
            sbv = (value as StickerBaseView?)
            if ((type == CUSTOM_IMAGE) && ViewUtils.isInstanceOfAny(
                    value,
                    StickerImageView::class.java,
                    StickerLayoutView::class.java
                )
            ) {
                sbv!!.isLocked = isShow
                sbv.isVisible = true
            } else if ((type == GIF) && ViewUtils.isInstanceOfAny(value, GifSticker::class.java)) {
                sbv!!.isLocked = isShow
                sbv.isVisible = true
            } else if ((type == TEXT) && ViewUtils.isInstanceOfAny(value, StickerPathView::class.java)) {
                sbv!!.isLocked = isShow
                sbv.isVisible = true
            } else {
                sbv!!.isLocked = !isShow
                sbv.isVisible = true
            }
        }
    }

    /**
     * Also hides every sticker as a side effect. The TreeMap returns the buckets in ascending
     * start order.
     */
    fun getStickersHashMap(): TreeMap<Float, ArrayList<StickerBaseView>> {
        val mainList =
            TreeMap<Float, ArrayList<StickerBaseView>>()
        for ((_, value) in stickerViewStickers) {
            val sbv = value as StickerBaseView
            sbv.isVisible = false
            // Group stickers by their start time, in whole hundreds
            val sticker_Time = (sbv.durationStart - sbv.durationStart % 100) / 100
            val list = mainList[sticker_Time.toFloat()]
            // Lists are always created here with one element, so a present list is never empty.
            if ((list != null) && (list.size > 0)) {
                list.add(sbv)
                mainList[sticker_Time.toFloat()] = list
            } else {
                val list1 = ArrayList<StickerBaseView>()
                list1.add(sbv)
                mainList[sticker_Time.toFloat()] = list1
            }
        }
        return mainList
    }

    /**
     * Playing resumes every GIF. Pausing skips the GIF whose R.id.sticker_tag view tag equals the
     * current sticker's, using equals(), so the selected GIF keeps running.
     */
    fun playPauseAllGifStickers(play: Boolean) {
        for ((_, value) in stickerViewStickers) {
            if (value is GifSticker) {
                if (play) {
                    value.play()
                } else {
                    if (currentSticker != null) {
                        if ((value.getTag(R.id.sticker_tag) != currentSticker!!.getTag(R.id.sticker_tag))) {
                            value.pause()
                        }
                    } else {
                        value.pause()
                    }
                }
            }
        }
    }

    /**
     * Only drops the map entry; the view and currentSticker are left untouched.
     */
    fun removeSticker(tag: String) {
        stickerViewStickers.remove(tag)
    }

    /**
     * Both ends are inclusive. A sticker spanning 1000–3000 shows at positions 1000 and 3000 and
     * hides at 3001.
     */
    fun searchStickersNShowInBetween(position: Int) {
        var sbv: StickerBaseView?
        for ((_, value) in stickerViewStickers) {
            sbv = (value as StickerBaseView?)
            if ((sbv!!.durationEnd >= position) && (sbv.durationStart <= position)) {
                Log.d(
                    "marvellibs", "Sticker " + position + " = " + sbv.durationStart + "-" + (sbv
                        .durationEnd)
                )
                sbv.isVisible = true
            } else {
                sbv.isVisible = false
            }
        }
    }

    fun searchStickersNShowInBetweenSkipSelected(position: Int) {
        var sbv: StickerBaseView?
        for ((_, value) in stickerViewStickers) {
            sbv = (value as StickerBaseView?)
            if ((sbv!!.durationEnd >= position) && (sbv.durationStart <= position)) {
                Log.d(
                    "marvellibs", "Sticker " + position + " = " + sbv.durationStart + "-" + (sbv
                        .durationEnd)
                )
                sbv.isVisible = true
            } else {
                // The selected sticker stays visible even outside its time range, so it does not
                // vanish while being edited.
                if ((currentSticker != null) && (sbv == currentSticker)) {
                    sbv.isVisible = true
                } else {
                    sbv.isVisible = false
                }
            }
        }
    }

    /**
     * CUSTOM_IMAGE collects both StickerImageView and StickerLayoutView. IMAGE or STICKER returns
     * an empty list.
     */
    fun getStickers(type: Int): ArrayList<StickerBaseView> {
        val stickers = ArrayList<StickerBaseView>()

        var sbv: StickerBaseView?
        for ((_, value) in stickerViewStickers) {
            sbv = value as StickerBaseView
            if ((type == TEXT) && ViewUtils.isInstanceOfAny(sbv, StickerPathView::class.java)) {
                stickers.add(sbv)
            } else if ((type == CUSTOM_IMAGE) && ViewUtils.isInstanceOfAny(
                    sbv,
                    StickerImageView::class.java,
                    StickerLayoutView::class.java
                )
            ) {
                stickers.add(sbv)
            } else if ((type == GIF) && ViewUtils.isInstanceOfAny(sbv, GifSticker::class.java)) {
                stickers.add(sbv)
            }
        }
        return stickers
    }

    /**
     * Uses View.isSelected. For CUSTOM_IMAGE it tests only StickerImageView, and TEXT always
     * yields false.
     */
    fun checkSelection(type: Int): Boolean {
        var isSelected = false
        for ((_, value) in stickerViewStickers) {
            if ((type == CUSTOM_IMAGE) && (value is StickerImageView) && value.isSelected) {
                isSelected = true
                break
            } else if ((type == GIF) && (value is GifSticker) && value.isSelected) {
                isSelected = true
                break
            }
        }
        return isSelected
    }

    /**
     * Fixes the stickers timing after the video has been trimmed,
     * so that they stay within the remaining duration of the video.
     *
     * @param trimEnd End of the trimmed video on the timeline.
     */
    fun fixStickerAdjustRange(trimEnd: Float) {
        // Example with trimEnd 5000: a sticker at 4000–6000 becomes 4000–5000, and one at
        // 5500–7000 becomes 0–5000.
        for ((_, value) in stickerViewStickers) {
            val sbv = value as StickerBaseView
            if (sbv.durationEnd > trimEnd) {
                sbv.durationEnd = trimEnd
            }

            if (sbv.durationStart > trimEnd) {
                sbv.durationStart = 0f
            }
        }
    }

    /**
     * Type codes compared by the type parameters above. STICKER is an alias with the same value as
     * IMAGE.
     */
    companion object {
        val CUSTOM_IMAGE = 0
        val GIF = 1
        val IMAGE = 2
        val TEXT = 3
        val STICKER = IMAGE
    }

    /**
     * View types of the lists of added stickers: images and GIFs, and texts.
     */
    object StickerViewType {
        fun getImageValue() = IMAGE
        fun getTextValue() = TEXT
    }
}
