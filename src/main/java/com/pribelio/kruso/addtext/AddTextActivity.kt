/*
 * Edits one text overlay. It reads an optional TextB from the "textInfo" extra, shows it in an
 * editable field and lets the user change font, solid or gradient colour, alignment and horizontal
 * or vertical orientation. The bottom-bar tabs swap a panel into llOpt. Each panel builds its own
 * list or tab strip, and its adapters call back into setTextFont, setTextColor or setGradient,
 * which update both the field and the state fields. Saving packs those fields into a new TextB
 * under "textInfo" and finishes with RESULT_OK. The colour callbacks use solidColorAdapter and
 * gradientColorAdapter, which are lateinit and only created when the colour panel is shown.
 */
package com.pribelio.kruso.addtext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.text.Layout
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import android.databinding.DataBindingUtil
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.jakewharton.rxbinding2.view.RxView
import com.roughike.bottombar.OnTabSelectListener
import com.pribelio.KrusoApp
import com.pribelio.kruso.AssetLoader
import com.pribelio.kruso.BaseActivity
import com.pribelio.kruso.R
import com.pribelio.kruso.VidEditOperation
import com.pribelio.kruso.databinding.ActivityAddtextBinding
import com.pribelio.kruso.databinding.ColorGradientBinding
import com.pribelio.kruso.databinding.AddTextAlignBinding as TextAlignBinding
import com.pribelio.kruso.databinding.VerticalScrollBinding
import com.pribelio.kruso.editvidops.edittext.addtext.IAddTextNavigator as AddTextView
import com.pribelio.kruso.editvidops.edittext.addtext.AddTextPresenter as AddTextViewModel
import com.pribelio.kruso.editvidops.edittext.addtext.FontAdapter as TextStyleAdapter
import com.pribelio.kruso.editvidops.edittext.addtext.FontAdapter.IFontOps as FontColorListener
import com.pribelio.kruso.editvidops.edittext.addtext.TextB
import com.pribelio.kruso.editvid.ItemB as TextItem
import com.pribelio.kruso.lib.analytics.AnalyticsTracker
import com.pribelio.kruso.lib.customUI.ViewLayoutListener
import com.pribelio.kruso.lib.log.Logger
import com.pribelio.kruso.lib.utils.BitmapUtils
import com.pribelio.kruso.lib.utils.KeyboardUtils
import com.pribelio.kruso.lib.utils.TextCaseUtils
import com.pribelio.kruso.lib.utils.ToastUtils
import com.xiaopo.flying.sticker.TextSticker.Orientation

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class AddTextActivity : BaseActivity(), View.OnClickListener, FontColorListener, AddTextView {
    private var binding: ActivityAddtextBinding? = null
    private lateinit var viewModel: AddTextViewModel
    /**
     * Decides which branch setupTabRecycler builds and whether setGradient has any effect, so it
     * must be set before a panel is built.
     */
    private var currentTab = VidEditOperation.EditTab.ADD_TXTFONT_TAB
    private var resultIntent: Intent = Intent("ADD_TEXT")
    /**
     * Holds either a solid colour string for Color.parseColor or, when isGradient is true, the
     * gradient item's color string, which BitmapUtils.convertColors turns back into gradient stops
     * on reload.
     */
    private var textColor: String = "#ffffff"
    /**
     * Works as a default marker: while fontPath still equals this path when the font list finishes
     * loading, it is replaced by the adapter's default font path.
     */
    private var fontPath: String = "/system/fonts/Roboto-Medium.ttf"
    /**
     * Index into both alignments and gravities; 1 means centre, which is also the value forced for
     * vertical text.
     */
    private var alignmentIndex = 1
    private lateinit var fontAdapter: TextStyleAdapter
    private var colorRecyclerView: RecyclerView? = null
    private lateinit var solidColorAdapter: TextStyleAdapter
    private lateinit var gradientColorAdapter: TextStyleAdapter
    private var isGradient = false
    /**
     * Parallel to gravities, so index i must mean the same alignment in both arrays; for example,
     * index 2 is ALIGN_OPPOSITE and Gravity.RIGHT.
     */
    private val alignments = arrayOf<Layout.Alignment>(
        Layout.Alignment.ALIGN_NORMAL,
        Layout.Alignment.ALIGN_CENTER,
        Layout.Alignment.ALIGN_OPPOSITE
    )
    private val gravities = intArrayOf(Gravity.LEFT, Gravity.CENTER, Gravity.RIGHT)
    private var orientation: Orientation = Orientation.HORIZONTAL
    private val assetLoader: AssetLoader = KrusoApp.getInstance().loadAssets
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_addtext)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.add_text)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_bar_cancel)
        val intent = intent
        val extras = intent?.extras
        // Without a "textInfo" extra the defaults above stay in effect: white, the default font
        // path, centre and horizontal.
        if (extras != null && extras.getParcelable<Parcelable>("textInfo") as TextB? != null) {
            val textB: TextB = extras.getParcelable<Parcelable>("textInfo") as TextB
            textColor = textB.textColor
            fontPath = textB.textFont
            // The saved value is a Layout.Alignment ordinal, which is turned back into a position
            // in alignments; for example, a saved ALIGN_CENTER gives index 1.
            alignmentIndex = alignments.indexOf(Layout.Alignment.values()[textB.alignment])
            // The stored value is the Orientation ordinal written by saveText, so reordering
            // Orientation would change how saved text is read back.
            orientation = Orientation.values()[textB.orientation]
            val filters = arrayOf<InputFilter>(TextInputFilters.lengthFilter(), TextInputFilters.lineBreakFilter())
            binding?.tvText?.setText(textB.text)
            // A gradient is rebuilt from the stored colour string, because only that string, and
            // not the stop array, is kept in TextB.
            if (textB.isGradient) {
                isGradient = true
                val gradient = BitmapUtils.convertColors(textColor)
                applyGradient(gradient)
            } else {
                binding?.tvText?.setTextColor(Color.parseColor(textColor))
            }
            binding?.tvText?.typeface = Typeface.createFromFile(fontPath)
        }
        viewModel = AddTextViewModel(this)
        binding?.setAddTextHandler(viewModel)
        binding?.bottomBar?.setItems(R.xml.edit_addtxt)
        binding?.bottomBar?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelected(tabId: Int) {
                selectTab(tabId)
            }
        })
        binding?.root?.viewTreeObserver
            ?.addOnGlobalLayoutListener(ViewLayoutListener(binding?.llFab))
        // Each FAB moves the bottom bar to a fixed position: 0 for font, 1 for colour and 2 for
        // alignment. It also hides the keyboard so the panel is visible.
        RxView.clicks(binding?.fabFont as View).subscribe(object : Consumer<Any> {
            @Throws(Exception::class)
            override fun accept(o: Any) {
                binding?.bottomBar?.selectTabAtPosition(0)
                fontAdapter.notifyDataSetChanged()
                KeyboardUtils.hideKeyboard(this@AddTextActivity)
                AnalyticsTracker.getInstance().trackEvent("AddTextActivity", "pressedFABFont")
            }
        })
        RxView.clicks(binding?.fabColor as View).subscribe(object : Consumer<Any> {
            @Throws(Exception::class)
            override fun accept(o: Any) {
                binding?.bottomBar?.selectTabAtPosition(1)
                fontAdapter.notifyDataSetChanged()
                KeyboardUtils.hideKeyboard(this@AddTextActivity)
                AnalyticsTracker.getInstance().trackEvent("AddTextActivity", "pressedFABTxtColor")
            }
        })
        RxView.clicks(binding?.fabAlignment as View).subscribe(object : Consumer<Any> {
            @Throws(Exception::class)
            override fun accept(o: Any) {
                binding?.bottomBar?.selectTabAtPosition(2)
                KeyboardUtils.hideKeyboard(this@AddTextActivity)
                AnalyticsTracker.getInstance().trackEvent("AddTextActivity", "pressedFABTxtAlignment")
            }
        })
        // Vertical text also gets the line-break filter. The same pair of filters is set again in
        // the alignment tab listener and stripped temporarily by refreshText.
        binding?.tvText?.filters =
            if (orientation === Orientation.VERTICAL) arrayOf<InputFilter>(
                TextInputFilters.lengthFilter(),
                TextInputFilters.lineBreakFilter()
            ) else arrayOf<InputFilter>(
                TextInputFilters.lengthFilter()
            )
        // Gravity comes from the same index as the alignment, so the field matches what will be
        // saved.
        binding?.tvText?.gravity = gravities[alignmentIndex]
        AnalyticsTracker.getInstance().trackEvent("AddTextActivity", "onCreate")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.editops_items, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is raised on every resume, including a return from another screen.
        KeyboardUtils.showKeyboard(this)
    }

    /**
     * Save writes the result and finishes only when there is text. Home finishes without setting a
     * result, so the editing is dropped.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.mnu_save) {
            saveText()
            KeyboardUtils.hideKeyboard(this)
            AnalyticsTracker.getInstance().trackEvent("AddTextActivity", "pressedSave")
        } else if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun saveText() {
        val text = binding?.tvText?.text
        if (!TextUtils.isEmpty(text.toString())) {
            // Alignment and orientation are stored as enum ordinals, which the loading code in
            // onCreate expects; isGradient tells the reader whether textColor is a gradient
            // string.
            val b = TextB(
                binding?.tvText?.text.toString(),
                textColor,
                fontPath,
                alignments.get(alignmentIndex).ordinal,
                orientation.ordinal,
                isGradient
            )
            resultIntent.putExtra("textInfo", b)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        } else {
            ToastUtils.showToast(this, getString(R.string.no_changes))
        }
    }

    /**
     * Maps bottom-bar item ids to tab state. currentTab is assigned before the panel is built
     * because setupTabRecycler branches on it.
     */
    private fun selectTab(i: Int) {
        when (i) {
            R.id.mnu_txtalign -> {
                currentTab = VidEditOperation.EditTab.ADD_TXTALIGN_TAB
                showTextAlignPanel()
                AnalyticsTracker.getInstance().trackEvent("AddTextActivity", "pressedTxtAlignTab")
            }
            R.id.mnu_txtcolor -> {
                currentTab = VidEditOperation.EditTab.ADD_TXTCOLOR_TAB
                showColorPanel()
                AnalyticsTracker.getInstance().trackEvent("AddTextActivity", "pressedTxtColorTab")
            }
            R.id.mnu_txtfont -> {
                currentTab = VidEditOperation.EditTab.ADD_TXTFONT_TAB
                showFontPanel()
                AnalyticsTracker.getInstance().trackEvent("AddTextActivity", "pressedFontTab")
            }
        }
    }

    /**
     * Replaces the option area with the alignment tabs and preselects the tab at alignmentIndex,
     * or the last tab when the text is vertical.
     */
    private fun showTextAlignPanel() {
        binding?.llOpt?.removeAllViews()
        val root = LayoutInflater.from(this).inflate(R.layout.vid_add_text_text_align, null, false)
        val alignBinding: TextAlignBinding? = DataBindingUtil.bind(root)
        alignBinding?.tabLayout?.selectTab(alignmentIndex)
        if (orientation === Orientation.VERTICAL && alignBinding != null) {
            alignBinding.tabLayout?.selectTab(alignBinding.tabLayout.getTabSize() - 1)
        }
        // The listener keeps orientation, alignmentIndex, the text's layout and the filters
        // consistent with the chosen tab.
        alignBinding?.tabLayout?.setOnTabChangeListener { position, tabId, newTab ->
            if (tabId == R.id.vertical_tab) {
                // Vertical text is always centred. The current text is rewritten through
                // TextCaseUtils.toVerticalText before the line-break filter is added.
                alignmentIndex = 1
                orientation = Orientation.VERTICAL
                binding?.tvText?.setText(
                    TextCaseUtils.toVerticalText(binding?.tvText?.text.toString())
                )
                binding?.tvText?.filters =
                    arrayOf<InputFilter>(TextInputFilters.lengthFilter(), TextInputFilters.lineBreakFilter())
            } else {
                // For horizontal tabs the tab position becomes alignmentIndex directly, so the
                // first three tabs must follow the order of alignments.
                binding?.tvText?.filters = arrayOf<InputFilter>(TextInputFilters.lengthFilter())
                // Text is converted back only when leaving vertical mode, so switching between the
                // horizontal tabs leaves the text as it is.
                if (orientation === Orientation.VERTICAL) {
                    binding?.tvText?.setText(
                        TextCaseUtils.toHorizontalText(binding?.tvText?.text.toString())
                    )
                }
                orientation = Orientation.HORIZONTAL
                alignmentIndex = position
            }
            binding?.tvText?.gravity = gravities[alignmentIndex]
        }
        // -1 is MATCH_PARENT for both width and height.
        val p = LinearLayout.LayoutParams(-1, -1)
        p.gravity = Gravity.CENTER
        binding?.llOpt?.addView(root, p)
    }

    /**
     * Builds two lists: the solid colours through setupTabRecycler, which needs currentTab to be
     * the colour tab, and the gradients in a horizontal list using adapter style 3.
     */
    private fun showColorPanel() {
        binding?.llOpt?.removeAllViews()
        val ctx: Context = this
        val root = LayoutInflater.from(ctx).inflate(R.layout.vid_color_gradient, null, false)
        val colorBinding: ColorGradientBinding? = DataBindingUtil.bind(root)
        colorRecyclerView = colorBinding?.scrollList
        setupTabRecycler(colorBinding?.solidColorList!!)
        val c: ArrayList<TextItem> = assetLoader.getGradientColors()

        val layoutManager = LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)
        colorBinding?.scrollList?.layoutManager = layoutManager
        gradientColorAdapter = TextStyleAdapter(ctx, 3)
        gradientColorAdapter.setItems(c)
        gradientColorAdapter.setFontOps(this)
        // Marks the current colour string as selected; a solid colour normally matches nothing
        // here, and a stored gradient string does.
        gradientColorAdapter.setSelected(textColor)
        colorBinding?.scrollList?.adapter = gradientColorAdapter
        binding?.llOpt?.addView(root)
    }

    /**
     * Rebuilds the font grid each time the font tab is chosen; the font list is reloaded from
     * assetLoader on every call.
     */
    private fun showFontPanel() {
        binding?.llOpt?.removeAllViews()
        val root = LayoutInflater.from(this).inflate(R.layout.vid_verticalscroll, null, false)
        val fontBinding: VerticalScrollBinding? = DataBindingUtil.bind(root)
        colorRecyclerView = fontBinding?.recyclerView
        setupTabRecycler(fontBinding?.recyclerView!!)
        binding?.llOpt?.addView(root)
    }

    // Adapter style 1 lists fonts, 2 solid colours, 3 gradients
    private fun setupTabRecycler(recyclerView: RecyclerView) {
        // Builds only for the font or colour tab; for the alignment tab nothing is attached.
        var layoutManager: RecyclerView.LayoutManager?
        if (currentTab === VidEditOperation.EditTab.ADD_TXTFONT_TAB) {
            val ctx: Context = this
            layoutManager = GridLayoutManager(ctx, 3, GridLayoutManager.VERTICAL, false)
            recyclerView?.layoutManager = (layoutManager)
            fontAdapter = (TextStyleAdapter(ctx, 1))
            fontAdapter?.setFontOps(this)
            recyclerView?.adapter = (fontAdapter)
            // Fonts arrive one at a time and the grid is refreshed after each one. Selection and
            // scrolling wait for completion, so they see the full list.
            assetLoader.getFonts().subscribe(object : Consumer<TextItem> {
                @Throws(Exception::class)
                override fun accept(item: TextItem) {
                    fontAdapter.addItem(item)
                    fontAdapter.notifyDataSetChanged()
                }
            }, Consumer<Throwable> {
                // errors while loading fonts are ignored
            }, object : Action {
                @Throws(Exception::class)
                override fun run() {
                    try {
                        // Swaps the default marker path for the adapter's default font; an
                        // exception here is reported as an issue instead of stopping the
                        // completion handler.
                        fontPath =
                            if (fontPath == "/system/fonts/Roboto-Medium.ttf") fontAdapter.defaultFontPath else fontPath
                    } catch (e: Exception) {
                        AnalyticsTracker.getInstance().trackIssue("Issue", "AddTextActivity", "fontList 0")
                    }
                    fontAdapter.setSelected(fontPath)
                    (recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        fontAdapter.selectedPosition,
                        0
                    )
                }
            })
        } else if (currentTab === VidEditOperation.EditTab.ADD_TXTCOLOR_TAB) {
            val t: ArrayList<TextItem> = assetLoader.getSolidColors()

            val ctx: Context = this
            layoutManager = LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)
            recyclerView?.layoutManager = (layoutManager)
            // Style 2 is the solid colour list; the current textColor is preselected so reopening
            // the tab shows the active colour.
            solidColorAdapter = TextStyleAdapter(ctx, 2)
            solidColorAdapter.setItems(t)
            solidColorAdapter.setFontOps(this)
            solidColorAdapter.setSelected(textColor)
            recyclerView?.adapter = (solidColorAdapter)
        }
    }

    override fun onClick(v: View) {
        Logger.log("Hell Ya")
    }

    /**
     * Applies the chosen font file at once and records its path, which becomes the fontPath
     * written by saveText.
     */
    override fun setTextFont(itemB: TextItem) {
        binding?.tvText?.typeface = Typeface.createFromFile(itemB.fontPath)
        fontPath = itemB.fontPath.toString()
        fontAdapter.setSelected(fontPath)
    }

    /**
     * Clears the paint shader so an earlier gradient stops drawing over the solid colour. The hint
     * gets the same colour, and any gradient selection is dropped.
     */
    override fun setTextColor(color: String) {
        binding?.tvText?.setHintTextColor(Color.parseColor(color))
        binding?.tvText?.setTextColor(Color.parseColor(color))
        binding?.tvText?.paint?.shader = null
        textColor = color
        isGradient = false
        solidColorAdapter.setSelected(textColor)
        if (!TextUtils.isEmpty(gradientColorAdapter.getSelected())) {
            gradientColorAdapter.unSelect()
        }
        refreshText()
    }

    /**
     * Acts only while the colour tab is current. The item's color string is kept so that saving
     * and reloading can rebuild the gradient.
     */
    override fun setGradient(itemB: TextItem) {
        if (currentTab === VidEditOperation.EditTab.ADD_TXTCOLOR_TAB) {
            isGradient = true
            textColor = itemB.color!!
            applyGradient(itemB.gradient)
            if (!TextUtils.isEmpty(solidColorAdapter.getSelected())) {
                solidColorAdapter.unSelect()
            }
        }
    }

    /**
     * The gradient runs vertically from y 0 to one line height, and CLAMP extends the edge colours
     * outside that band. For example, with a 60 px line the colours change over the first 60 px
     * only.
     */
    private fun applyGradient(gradient: IntArray) {
        // The !! throws if the binding or text field is missing.
        val height: Float? = binding?.tvText?.lineHeight?.toFloat()
        val lineHeight: Float = height!!
        binding?.tvText?.paint?.shader =
            LinearGradient(0f, 0f, 0f, lineHeight, gradient, null, Shader.TileMode.CLAMP)
        refreshText()
    }

    // Re-sets the text with only the length filter so the new paint is applied, then restores the filters
    fun refreshText() {
        // TextView.setText runs the text through the current filters. Keeping only the length
        // filter lets the same text be set again unchanged so the new paint takes effect; the
        // saved filters are then put back.
        val filters: Array<InputFilter>? = binding?.tvText?.filters
        binding?.tvText?.filters = (arrayOf<InputFilter>(TextInputFilters.lengthFilter()))
        binding?.tvText?.setText(binding?.tvText?.text)
        binding?.tvText?.filters = (filters)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the activity from the font adapter's callbacks when the screen is destroyed.
        fontAdapter.setFontOps(null)
    }

    override fun updateToSelectedPosition(i: Int) {}
}
