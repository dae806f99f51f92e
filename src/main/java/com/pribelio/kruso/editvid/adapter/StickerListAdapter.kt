/*
 * Shows a strip of sticker rows: image and GIF stickers, or text stickers, depending on the type
 * given to the constructor. The caller fills the list with setItems, notifies the adapter and
 * registers the two listeners. Each bind reports a sticker whose isSelected is true to the
 * selection listener and records that row's position. A click refreshes the previously selected
 * row, reports the clicked item, stores the new position and refreshes the clicked row. The
 * highlight drawn on each row comes from the sticker's own isSelected flag, not from
 * selectedPostion. Image rows load their file with the shadow transformation applied, and recycled
 * image rows clear their image view.
 */
package com.pribelio.kruso.editvid.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.databinding.ViewDataBinding
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestOptions
import com.evlalor.overlay.AllStickers
import com.evlalor.overlay.GifSticker
import com.evlalor.overlay.StickerBaseView
import com.evlalor.overlay.StickerImageView
import com.pribelio.kruso.R
import com.pribelio.kruso.databinding.ItemAdjustStickersBinding
import com.pribelio.kruso.databinding.ItemAdjustStickersTextBinding
import com.pribelio.kruso.lib.utils.BitmapUtils
import com.pribelio.kruso.lib.utils.ServiceLocator
import com.pribelio.kruso.lib.utils.StringUtils
import com.xiaopo.flying.sticker.TextSticker
import java.io.File
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.ArrayList

class StickerListAdapter(private val context: Context, private val type: Int) :
    RecyclerView.Adapter<StickerListAdapter.StickerVH>() {
    /**
     * Holds StickerBaseView or TextSticker items. bindItem does nothing for any other type and
     * leaves the row as it was last bound.
     */
    var stickerViewList = ArrayList<Any>()
    /**
     * Told about every row click, including a click on the row that is already selected.
     */
    var stickerItnerface: OnStickerClickListener? = null
    /**
     * Called from bindItem, never from a click. A clicked sticker reaches this listener only when
     * its row rebinds with isSelected true.
     */
    var foucsInterface: OnStickerSelectedListener? = null
    /**
     * This holds the last row bound or clicked as selected. It starts at 0, so the first click
     * also refreshes row 0.
     */
    var selectedPostion: Int = 0

    /**
     * The list reference is replaced without any change notification, so the caller must notify
     * the adapter.
     */
    fun setItems(stickerViewList: ArrayList<Any> = ArrayList()) {
        // Called with no argument, this installs a new empty list, so getItemCount returns 0 once
        // the caller notifies.
        this.stickerViewList = stickerViewList
    }

    /**
     * A null listener is allowed; the ?. calls in bindItem then skip the report.
     */
    fun setOnStickerClickListener(listener: OnStickerClickListener?) {
        stickerItnerface = listener
    }

    fun setOnStickerSelectedListener(listener: OnStickerSelectedListener?) {
        foucsInterface = listener
    }

    override fun getItemCount(): Int {
        return stickerViewList.size
    }

    /**
     * The item goes to the holder exactly as stored, and bindItem picks the layout fields to fill
     * by the item's runtime type.
     */
    override fun onBindViewHolder(holder: StickerVH, position: Int) {
        val view = stickerViewList.get(position)
        holder.bindItem(view)
    }

    /**
     * The image view type gets the image layout; any other value gets the text layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): StickerVH? {
        if (viewType == AllStickers.StickerViewType.getImageValue()) {
            // Inflated without attaching (false), because RecyclerView adds the row to the parent
            // itself.
            val binding = ItemAdjustStickersBinding.inflate(LayoutInflater.from(context), parent, false)
            return StickerVH(binding)

        } else {
            val binding = ItemAdjustStickersTextBinding.inflate(LayoutInflater.from(context), parent, false)
            return StickerVH(binding)
        }
    }

    /**
     * The holder is nullable in this override's signature, hence the ?. call.
     */
    override fun onViewRecycled(holder: StickerVH?) {
        super.onViewRecycled(holder)
        holder?.unbind()
    }

    /**
     * Every row gets the same view type, chosen by the constructor's type rather than by the item.
     * bindItem casts the binding to match, so the list must hold only the kind of item this
     * adapter was built for.
     */
    override fun getItemViewType(position: Int): Int {
        // For example, an adapter built with the text value returns the text value for every
        // position. Any other constructor value, including an unknown one, gives the image value.
        return if (type == AllStickers.StickerViewType.getTextValue())
            return AllStickers.StickerViewType.getTextValue()
        else AllStickers.StickerViewType.getImageValue()

    }

    /**
     * Keeps the binding as its base type so one holder class serves both layouts; bindItem casts
     * it for each kind of item.
     */
    inner class StickerVH(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindItem(stickerView: Any) {
            // Image and GIF stickers share the image layout, which holds both an image view and a
            // GIF view; each branch makes exactly one of them visible.
            if (stickerView is StickerBaseView) {

                // This cast fails if a sticker view is bound in an adapter created with the text
                // type.
                val binding = binding as ItemAdjustStickersBinding
                // 1060 marks the loading placeholder item
                if (stickerView.id == 1060) {
                    // A placeholder that is not loading returns without touching the views.
                    if (stickerView.isLoading) {
                        if (stickerView is StickerImageView) {
                            binding.imv.visibility = View.VISIBLE
                            binding.gif.visibility = View.GONE
                            // Clearing the bitmap drops whatever picture the recycled row last
                            // showed, leaving only the sticker background colour.
                            binding.imv.setImageBitmap(null)
                            binding.imv.setBackgroundColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.stickerbg
                                )
                            )
                        } else if (stickerView is GifSticker) {
                            binding.imv.visibility = View.GONE
                            binding.gif.visibility = View.VISIBLE
                            // The blank raw resource replaces any GIF the recycled view showed
                            // before.
                            binding.gif.setGifResource(R.raw.blank)
                            binding.gif.setBackgroundColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.stickerbg
                                )
                            )
                        }
                    }

                    // Placeholders get no click listener and never report focus.
                    return
                }
                if (stickerView is StickerImageView) {
                    // The GIF view is hidden first because a recycled row may have shown a GIF
                    // sticker.
                    binding.gif.visibility = View.GONE
                    // onFocus fires on every bind of the selected sticker, including rebinds
                    // caused by notifyItemChanged.
                    if (stickerView.isSelected) {
                        binding.imv.id = stickerView.getId()
                        binding.imv.setBackgroundResource(R.drawable.adjuststicker_selected)
                        foucsInterface?.onStickerSelected(stickerView)
                        // Recording the position at bind time lets the next click refresh this
                        // row, even when the selection was set outside the adapter.
                        selectedPostion = adapterPosition
                    } else {
                        // Unselected rows reset the background explicitly, so a recycled row
                        // doesn't keep the selected drawable.
                        binding.imv.setBackgroundColor(
                            ContextCompat.getColor(
                                    context,
                                    R.color.stickerbg
                            )
                        )
                    }
                    // The picture arrives after bind returns. unbind clears the image view when
                    // the row is recycled, so the picture can't land in a reused row.
                    ServiceLocator.getService(context)
                        .load(File(stickerView.stickerPath))
                        .apply(RequestOptions.bitmapTransform(ShadowTransformation()))
                        .into(binding.imv)
                    binding.imv.visibility = View.VISIBLE

                    // The previously selected row is refreshed before the click is reported. The
                    // new position is then stored and this row redrawn, so both rows rebind with
                    // their current selection state.
                    binding.imv.setOnClickListener {
                        // For example, with row 2 selected and row 5 clicked, row 2 is refreshed,
                        // the listener gets row 5's item, selectedPostion becomes 5 and row 5 is
                        // refreshed.
                        notifyItemChanged(selectedPostion)
                        stickerItnerface?.onStickerClick(stickerView)
                        selectedPostion = adapterPosition
                        notifyItemChanged(adapterPosition)
                    }
                } else if (stickerView is GifSticker) {
                    // Mirrors the image branch with the views swapped: the image view is hidden,
                    // and the GIF view carries the selection background.
                    binding.imv.visibility = View.GONE
                    if (stickerView.isSelected) {
                        binding.gif.id = stickerView.getId()
                        binding.gif.setBackgroundResource(R.drawable.adjuststicker_selected)
                        foucsInterface?.onStickerSelected(stickerView)
                        selectedPostion = adapterPosition
                    } else {
                        binding.gif.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.stickerbg
                            )
                        )
                    }

                    binding.gif.visibility = View.VISIBLE
                    // Playback restarts from the sticker's file on every bind, including rebinds
                    // caused by a click.
                    binding.gif.setGifFile(stickerView.stickerPath).play()

                    binding.gif.setOnClickListener {
                        notifyItemChanged(selectedPostion)
                        stickerItnerface?.onStickerClick(stickerView)
                        selectedPostion = adapterPosition
                        notifyItemChanged(adapterPosition)
                    }
                }

            } else if (stickerView is TextSticker) {
                // Text rows need the text layout. An adapter built with the image type would fail
                // this cast.
                val binding = binding as ItemAdjustStickersTextBinding

                // A text placeholder sets no text, gets no click listener here and never reports
                // selection.
                if (stickerView.id == 1060) {
                    // getDimension returns pixels as a float, and toInt truncates it; for example,
                    // 80.5 becomes 80.
                    val size =
                        context.getResources().getDimension(R.dimen.sizeSticker).toInt()
                    // The text placeholder becomes a square of the sizeSticker dimension on each
                    // side.
                    binding.rootLayout.setLayoutParams(ViewGroup.LayoutParams(size, size))

                } else {

                    if (stickerView.isSelected) {

                        binding.tv.setBackgroundResource(R.drawable.adjuststicker_textbg_selected)
                        foucsInterface?.onStickerSelected(stickerView)
                        selectedPostion = adapterPosition
                    } else {
                        binding.tv.setBackgroundResource(R.drawable.adjuststicker_textbg)
                    }
                    // Vertical stickers pass their text through StringUtils.collapseNewlines
                    // before it is shown; other orientations show the text unchanged.
                    binding.tv.text = if (stickerView.orientation == TextSticker.Orientation.VERTICAL)
                        StringUtils.collapseNewlines(stickerView.text)
                    else stickerView.text
                    // The font is read from the sticker's fontPath file on every bind.
                    binding.tv.typeface = Typeface.createFromFile(stickerView.fontPath)

                    // The whole text row is the click target, whereas image rows react only to
                    // their image or GIF view.
                    binding.rootLayout.setOnClickListener {

                        notifyItemChanged(selectedPostion)
                        stickerItnerface?.onStickerClick(stickerView)
                        selectedPostion = adapterPosition
                        notifyItemChanged(adapterPosition)

                    }
                }

            }

        }

        /**
         * Clearing the Glide request keeps a late image load from landing in a recycled row. Text
         * rows have nothing to clear.
         */
        fun unbind() {
            if (binding is ItemAdjustStickersBinding) {
                Glide.with(context).clear(binding.imv)
            }
        }
    }

    /**
     * All instances compare equal and share one cache key built from the class name, so Glide
     * reuses cached results across them. If the shadow settings below change, this key must change
     * too, or stale shadowed bitmaps are served.
     */
    open inner class ShadowTransformation : BitmapTransformation() {

        /**
         * Fixed for the class, so every instance yields the same hash and cache key.
         */
        private val ID = javaClass.simpleName
        /**
         * Encoded once per instance as UTF-8; these are the bytes fed into the disk cache key.
         */
        private val ID_BYTES = ID.toByteArray(Charset.forName("UTF-8"))

        override fun transform(
            pool: BitmapPool,
            toTransform: Bitmap,
            outWidth: Int,
            outHeight: Int
        ): Bitmap {

            // The pool and target size are ignored; the shadow is always black with the same fixed
            // settings.
            return BitmapUtils.addShadow(toTransform, Color.BLACK, 2, 2f, 2f)
        }


        override fun hashCode(): Int {
            return ID.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            return other is ShadowTransformation
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update(ID_BYTES)
        }
    }

    interface OnStickerClickListener {
        /**
         * This receives the clicked item exactly as it is stored in the list.
         */
        fun onStickerClick(obj: Any)
    }

    /**
     * Receives the item whose row was bound as selected, exactly as stored in the list.
     */
    interface OnStickerSelectedListener {
        fun onStickerSelected(obj: Any)
    }
}
