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

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.view.RxView
import com.roughike.bottombar.OnTabSelectListener
import com.pribelio.KrusoApp
import com.pribelio.kruso.AssetLoader
import com.pribelio.kruso.BaseActivity
import com.pribelio.kruso.R
import com.pribelio.kruso.VidEditOperation
import com.pribelio.kruso.databinding.ActivityAddtextBinding
import com.pribelio.kruso.databinding.ColorGradientBinding
import com.pribelio.kruso.databinding.TextAlignBinding
import com.pribelio.kruso.databinding.VerticalScrollBinding
import com.pribelio.kruso.ui.viewmodel.addtext.AddTextView
import com.pribelio.kruso.ui.viewmodel.addtext.AddTextViewModel
import com.pribelio.kruso.editvid.TextItem
import com.pribelio.kruso.lib.analytics.AnalyticsTracker
import com.pribelio.kruso.lib.customUI.ViewLayoutListener
import com.pribelio.kruso.lib.log.Logger
import com.pribelio.kruso.lib.utils.BitmapUtils
import com.pribelio.kruso.lib.utils.KeyboardUtils
import com.pribelio.kruso.lib.utils.TextCaseUtils
import com.pribelio.kruso.lib.utils.ToastUtils
import com.xiaopo.flying.sticker.k.a_2

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class AddTextActivity : BaseActivity(), View.OnClickListener, FontColorListener, AddTextView {
    private var binding: ActivityAddtextBinding? = null
    private lateinit var viewModel: AddTextViewModel
    private var currentTab = VidEditOperation.EditTab.ADD_TXTFONT_TAB
    private var resultIntent: Intent = Intent("ADD_TEXT")
    private var textColor: String = "#ffffff"
    private var fontPath: String = "/system/fonts/Roboto-Medium.ttf"
    private var alignmentIndex = 1
    private lateinit var fontAdapter: TextStyleAdapter
    private var colorRecyclerView: RecyclerView? = null
    private lateinit var solidColorAdapter: TextStyleAdapter
    private lateinit var gradientColorAdapter: TextStyleAdapter
    private var isGradient = false
    private val alignments = arrayOf<Layout.Alignment>(
        Layout.Alignment.ALIGN_NORMAL,
        Layout.Alignment.ALIGN_CENTER,
        Layout.Alignment.ALIGN_OPPOSITE
    )
    private val gravities = intArrayOf(Gravity.LEFT, Gravity.CENTER, Gravity.RIGHT)
    private var orientation: a_2 = a_2.HORIZONTAL
    private val assetLoader: AssetLoader = KrusoApp.getInstance().loadAssets()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_addtext)
        supportActionBar?.a(true)
        supportActionBar?.a(getString(R.string.add_text))
        supportActionBar?.a(R.drawable.ic_bar_cancel)
        val intent = intent
        val extras = intent?.extras
        // A "textInfo" extra that is absent or not a TextB leaves the defaults in place: white,
        // Roboto-Medium, centre alignment, horizontal.
        if (extras != null && extras.getParcelable<Parcelable>("textInfo") as TextB? != null) {
            val textB: TextB = extras.getParcelable<Parcelable>("textInfo") as TextB
            textColor = textB.getTextColor()
            fontPath = textB.getTextFont()
            // The stored value is a Layout.Alignment ordinal, so this maps it back to a position
            // in alignments, which also indexes gravities. For example, ordinal 2 (ALIGN_CENTER)
            // gives index 1 and Gravity.CENTER.
            alignmentIndex = alignments.indexOf(Layout.Alignment.values()[textB.getAlignment()])
            // The stored value is the a_2 ordinal written by saveText, so reordering a_2 would
            // change how saved text is read back.
            orientation = a_2.values()[textB.getOrientation()]
            val filters = arrayOf<InputFilter>(TextInputFilters.lengthFilter(), TextInputFilters.lineBreakFilter())
            binding?.editText?.setText(textB.getText())
            if (textB.isGradient()) {
                isGradient = true
                // For gradient text, textColor holds the gradient's encoded value rather than a
                // single colour, so it is never passed to Color.parseColor on this path.
                val gradient = BitmapUtils.convertColors(textColor)
                applyGradient(gradient)
            } else {
                binding?.editText?.setTextColor(Color.parseColor(textColor))
            }
            binding?.editText?.typeface = Typeface.createFromFile(fontPath)
        }
        viewModel = AddTextViewModel(this)
        binding?.setViewModel(viewModel)
        binding?.bottomBar?.setItems(R.xml.edit_addtxt)
        binding?.bottomBar?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelected(tabId: Int) {
                selectTab(tabId)
            }
        })
        binding?.rootLayout?.viewTreeObserver
            ?.addOnGlobalLayoutListener(ViewLayoutListener(binding?.adjustableView))
        RxView.clicks(binding?.fabFont as View).subscribe(object : Consumer<Any> {
            @Throws(Exception::class)
            override fun accept(o: Any) {
                binding?.bottomBar?.a(0)
                fontAdapter.refresh()
                KeyboardUtils.hideKeyboard(this@AddTextActivity)
                AnalyticsTracker.getInstance().trackEvent("AddTextActivity", "pressedFABFont")
            }
        })
        RxView.clicks(binding?.fabTextColor as View).subscribe(object : Consumer<Any> {
            @Throws(Exception::class)
            override fun accept(o: Any) {
                binding?.bottomBar?.a(1)
                fontAdapter.refresh()
                KeyboardUtils.hideKeyboard(this@AddTextActivity)
                AnalyticsTracker.getInstance().trackEvent("AddTextActivity", "pressedFABTxtColor")
            }
        })
        RxView.clicks(binding?.fabTextAlign as View).subscribe(object : Consumer<Any> {
            @Throws(Exception::class)
            override fun accept(o: Any) {
                binding?.bottomBar?.a(2)
                KeyboardUtils.hideKeyboard(this@AddTextActivity)
                AnalyticsTracker.getInstance().trackEvent("AddTextActivity", "pressedFABTxtAlignment")
            }
        })
        // Vertical text gets the line-break filter as well. The same choice of filters is repeated
        // in the alignment panel's tab listener and must stay in step with it.
        binding?.editText?.filters =
            if (orientation === a_2.VERTICAL) arrayOf<InputFilter>(
                TextInputFilters.lengthFilter(),
                TextInputFilters.lineBreakFilter()
            ) else arrayOf<InputFilter>(
                TextInputFilters.lengthFilter()
            )
        // This runs after the extras are read, so the restored alignment decides the initial
        // gravity. Without an extra, index 1 gives a centred start.
        binding?.editText?.gravity = gravities[alignmentIndex]
        AnalyticsTracker.getInstance().trackEvent("AddTextActivity", "onCreate")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.editops_items, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        KeyboardUtils.showKeyboard(this)
    }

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
        val text = binding?.editText?.text
        // Empty or blank-free empty text is not saved. The activity stays open with a toast, and
        // no result is set.
        if (!TextUtils.isEmpty(text.toString())) {
            val b = TextB(
                binding?.editText?.text.toString(),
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

    private fun showTextAlignPanel() {
        binding?.panelContainer?.removeAllViews()
        val root = LayoutInflater.from(this).inflate(R.layout.vid_add_text_text_align, null, false)
        val alignBinding: TextAlignBinding? = DataBindingUtil.a(root)
        alignBinding?.tabParent?.selectTab(alignmentIndex)
        // In vertical mode the last tab is selected over the alignment tab, since vertical text
        // always uses centre alignment (index 1).
        if (orientation === a_2.VERTICAL && alignBinding != null) {
            alignBinding.tabParent?.selectTab(alignBinding.tabParent.getTabSize() - 1)
        }
        alignBinding?.tabParent?.setOnTabChangeListener { position, tabId, newTab ->
            if (tabId == R.id.vertical_tab) {
                alignmentIndex = 1
                orientation = a_2.VERTICAL
                binding?.editText?.setText(
                    TextCaseUtils.toVerticalText(binding?.editText?.text.toString())
                )
                binding?.editText?.filters =
                    arrayOf<InputFilter>(TextInputFilters.lengthFilter(), TextInputFilters.lineBreakFilter())
            } else {
                binding?.editText?.filters = arrayOf<InputFilter>(TextInputFilters.lengthFilter())
                // Text is converted back only when leaving vertical mode. Switching between
                // horizontal alignments keeps the text as it is.
                if (orientation === a_2.VERTICAL) {
                    binding?.editText?.setText(
                        TextCaseUtils.toHorizontalText(binding?.editText?.text.toString())
                    )
                }
                orientation = a_2.HORIZONTAL
                // For horizontal tabs the tab position doubles as the index into alignments and
                // gravities, so the first three tabs must stay in left, centre, right order.
                alignmentIndex = position
            }
            binding?.editText?.gravity = gravities[alignmentIndex]
        }
        val p = LinearLayout.LayoutParams(-1, -1)
        p.gravity = Gravity.CENTER
        binding?.panelContainer?.addView(root, p)
    }

    private fun showColorPanel() {
        binding?.panelContainer?.removeAllViews()
        val ctx: Context = this
        val root = LayoutInflater.from(ctx).inflate(R.layout.vid_color_gradient, null, false)
        val colorBinding: ColorGradientBinding? = DataBindingUtil.a(root)
        colorRecyclerView = colorBinding?.vidGradientColor
        // This runs while currentTab is the colour tab, so setupTabRecycler builds the
        // solid-colour list. The gradient list is set up separately below.
        setupTabRecycler(colorBinding?.vidSolidColor!!)
        val c: ArrayList<TextItem> = assetLoader.getGradientColors()

        val layoutManager = LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)
        colorBinding?.vidGradientColor?.layoutManager = layoutManager
        // The gradient adapter is created only when this panel is shown. onColorSelected reads it,
        // so a colour callback before the panel opens would hit an uninitialised lateinit.
        gradientColorAdapter = TextStyleAdapter(ctx, 3)
        gradientColorAdapter.setItems(c)
        gradientColorAdapter.setListener(this)
        // Only one of the two adapters can match textColor, because the solid and gradient values
        // come from different sets.
        gradientColorAdapter.setSelected(textColor)
        colorBinding?.vidGradientColor?.adapter = gradientColorAdapter
        binding?.panelContainer?.addView(root)
    }

    private fun showFontPanel() {
        binding?.panelContainer?.removeAllViews()
        val root = LayoutInflater.from(this).inflate(R.layout.vid_verticalscroll, null, false)
        val fontBinding: VerticalScrollBinding? = DataBindingUtil.a(root)
        colorRecyclerView = fontBinding?.vidSv
        setupTabRecycler(fontBinding?.vidSv!!)
        binding?.panelContainer?.addView(root)
    }

    // Adapter style 1 lists fonts, 2 solid colours, 3 gradients
    private fun setupTabRecycler(recyclerView: RecyclerView) {
        var layoutManager: RecyclerView.LayoutManager?
        if (currentTab === VidEditOperation.EditTab.ADD_TXTFONT_TAB) {
            val ctx: Context = this
            // The grid layout manager is a LinearLayoutManager subclass, which is what makes the
            // cast in onComplete valid. Only the font branch reaches that cast.
            layoutManager = GridLayoutManager(ctx, 3, GridLayoutManager.VERTICAL, false)
            recyclerView?.layoutManager = (layoutManager)
            fontAdapter = (TextStyleAdapter(ctx, 1))
            fontAdapter?.setListener(this)
            recyclerView?.adapter = (fontAdapter)
            // Each font is added and the list redrawn as it arrives, so fonts appear one by one.
            assetLoader.getFonts().subscribe(object : Consumer<TextItem> {
                @Throws(Exception::class)
                override fun accept(item: TextItem) {
                    fontAdapter.addItem(item)
                    fontAdapter.refresh()
                }
            }, Consumer<Throwable> {
                // errors while loading fonts are ignored
            }, object : Action {
                @Throws(Exception::class)
                override fun run() {
                    try {
                        // The system default path is swapped for the adapter's default once all
                        // fonts have loaded. If this throws, for example on an empty font list,
                        // the event is tracked and fontPath is left as it was.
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
            solidColorAdapter = TextStyleAdapter(ctx, 2)
            solidColorAdapter.setItems(t)
            solidColorAdapter.setListener(this)
            solidColorAdapter.setSelected(textColor)
            recyclerView?.adapter = (solidColorAdapter)
        }
    }

    override fun onClick(v: View) {
        Logger.log("Hell Ya")
    }

    override fun onFontSelected(itemB: TextItem) {
        binding?.editText?.typeface = Typeface.createFromFile(itemB.value)
        fontPath = itemB.value.toString()
        fontAdapter.setSelected(fontPath)
    }

    override fun onColorSelected(color: String) {
        binding?.editText?.setHintTextColor(Color.parseColor(color))
        binding?.editText?.setTextColor(Color.parseColor(color))
        // Clearing the shader is required because a gradient shader from an earlier selection
        // would otherwise override the solid text colour.
        binding?.editText?.paint?.shader = null
        textColor = color
        isGradient = false
        solidColorAdapter.setSelected(textColor)
        if (!TextUtils.isEmpty(gradientColorAdapter.getSelected())) {
            gradientColorAdapter.clearSelection()
        }
        refreshText()
    }

    override fun onGradientSelected(itemB: TextItem) {
        // Gradient picks are ignored unless the colour tab is active.
        if (currentTab === VidEditOperation.EditTab.ADD_TXTCOLOR_TAB) {
            isGradient = true
            // A TextItem with no value throws here.
            textColor = itemB.value!!
            applyGradient(itemB.gradient)
            if (!TextUtils.isEmpty(solidColorAdapter.getSelected())) {
                solidColorAdapter.clearSelection()
            }
        }
    }

    private fun applyGradient(gradient: IntArray) {
        // The gradient spans one line height and is clamped, so each line shows the full gradient
        // only if the shader repeats per line. Lines beyond the first take the end colour. This
        // throws if the binding is not yet set.
        val height: Float? = binding?.editText?.lineHeight?.toFloat()
        val lineHeight: Float = height!!
        binding?.editText?.paint?.shader =
            LinearGradient(0f, 0f, 0f, lineHeight, gradient, null, Shader.TileMode.CLAMP)
        refreshText()
    }

    // Re-sets the text with only the length filter so the new paint is applied, then restores the filters
    fun refreshText() {
        val filters: Array<InputFilter>? = binding?.editText?.filters
        // Only the length filter stays on while the text is re-set, so the line-break filter
        // cannot reject or strip line breaks already in vertical text.
        binding?.editText?.filters = (arrayOf<InputFilter>(TextInputFilters.lengthFilter()))
        binding?.editText?.setText(binding?.editText?.text)
        binding?.editText?.filters = (filters)
    }

    override fun onDestroy() {
        super.onDestroy()
        // fontAdapter is set up only when the font panel was built. Destroying the activity before
        // that throws UninitializedPropertyAccessException.
        fontAdapter.setListener(null)
    }

    override fun onPageChanged(i: Int) {}
}
