/*
 * Shows template categories as tabs, with one pager fragment and one app bar gradient per ratio
 * category returned by the view model. onCreate binds the layout, records whether a VIEW or SEND
 * action launched the screen, runs handleIntent through ShareHelper.runAction, shows placeholders
 * and starts the fetch. TemplateDataSource callbacks then either build the tabs in showTemplates
 * or report failure. The file path resolved from the launch intent is handed to every category
 * fragment and to ShareHelper.openTemplate when an item is clicked.
 */
package com.pribelio.kruso.template.activities

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View

import android.support.design.widget.CoordinatorLayout
import android.databinding.DataBindingUtil
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout

import android.support.design.widget.AppBarLayout
import android.support.design.widget.TabLayout
import com.pribelio.kruso.BaseActivity
import com.pribelio.kruso.R
import com.pribelio.kruso.ShareHelper
import com.pribelio.kruso.TemplatePagerAdapter
import com.pribelio.kruso.databinding.TemplateHomeBinding
import com.pribelio.kruso.dash.MainActivity
import com.pribelio.kruso.lib.analytics.AnalyticsTracker
import com.pribelio.kruso.lib.utils.ColorParser
import com.pribelio.kruso.lib.utils.FilePathUtils
import com.pribelio.kruso.lib.utils.GradientUtils
import com.pribelio.kruso.lib.utils.ToastUtils
import com.pribelio.kruso.template.fragments.TemplateCategoryFragment
import com.pribelio.kruso.template.models.TemplateHomeViewModel
import com.pribelio.kruso.template.models.TemplateDataSource
import com.pribelio.kruso.template.models.TemplateListModel
import com.pribelio.kruso.template.models.data.TemplateItem
import com.pribelio.network.models.template.RatioItem
import com.pribelio.network.models.template.TemplateListResponse

class TemplateHomeActivity : BaseActivity(), TemplateListModel.TemplateItemListener,
    TemplateHomeViewModel.TemplateModelListener,
    TemplateDataSource.TemplateDataListener {
    /**
     * Zero means no tab is preselected, because addTab only selects a tab when the id is greater
     * than zero.
     */
    private var ratioId: Long = 0
    /**
     * Stays null when no file could be resolved from the launch intent.
     */
    private var filePath: String? = null
    /**
     * When true, pressing back also starts MainActivity.
     */
    private var launchedFromIntent = false
    lateinit var mModel: TemplateHomeViewModel
    lateinit var mBinding: TemplateHomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mModel = TemplateHomeViewModel(this)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_template_home)
        mBinding.setModel(mModel)
        val intent = intent
        // These strings are the values of the platform's ACTION_VIEW and ACTION_SEND, so only
        // opening or sharing into this screen sets the flag.
        if (intent != null && (intent.action?.toString() == "android.intent.action.VIEW"
                    || intent.action?.toString() == "android.intent.action.SEND")
        ) {
            launchedFromIntent = true
        }
        ShareHelper.runAction(this, mBinding.root) {
            handleIntent()
        }
        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                mBinding.appBar.animateToPosition(tab.position)
                // The pager moves 300 ms after the app bar animation starts, not at the same
                // moment.
                Handler().postDelayed({ mBinding.templateViewpager.setCurrentItem(tab.position, true) }, 300)
            }
        })
        mBinding.swipeRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Pull to refresh fetches again, but showTemplates disables the refresh layout
                // once content is built.
                mModel.fetchTemplates()
            }
        })

        // Until data arrives, the spinner and placeholders stay visible and the app bar cannot be
        // dragged.
        showLoading()
        showTemplateLoading()
        setAppBarDraggable(false)
        mModel.fetchTemplates()
    }

    // Resolves an opened or shared file, otherwise reads the requested ratio from the launch bundle
    private fun handleIntent() {
        val incomingIntent = intent
        if (incomingIntent.data != null) {
            incomingIntent.data?.let {
                // getPath runs twice, once to test for null and once to store the value. A null
                // path falls through to the unsupported file handler.
                if (FilePathUtils.getPath(this, it) != null) {
                    filePath = FilePathUtils.getPath(this, it)
                    return
                }
            }
            ShareHelper.handleUnsupportedFile(this, true)
        } else if (incomingIntent.extras != null
            && incomingIntent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) != null
        ) {
            val fileUri = incomingIntent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            filePath = FilePathUtils.getPath(this, fileUri)
            // Returning here means the unsupported file handler only runs when the shared stream
            // gives no path.
            filePath?.let { return }
            ShareHelper.handleUnsupportedFile(this, true)
        } else {
            val bundle = intent.getBundleExtra("bundle")
            // With no "ratioId" key, getLong returns 0, which leaves every tab unselected.
            ratioId = bundle.getLong("ratioId")
            if (bundle.getBoolean("fromPush", false)) {
                AnalyticsTracker.getInstance().logEvent("push", "Template Received")
            }
        }
    }

    private fun showLoading() {
        mBinding.swipeRefresh.isRefreshing = true
    }

    private fun hideLoading() {
        mBinding.swipeRefresh.isRefreshing = false
    }

    private fun setAppBarDraggable(draggable: Boolean) {
        // A behavior is created when the layout has none, so that a drag callback can always be
        // attached.
        val layoutParams = mBinding.appBar.layoutParams as CoordinatorLayout.LayoutParams
        var behavior = layoutParams.behavior as AppBarLayout.Behavior?
        if (behavior == null) {
            behavior = AppBarLayout.Behavior()
            layoutParams.behavior = behavior
        }
        // Each call installs a new callback, replacing the previous draggable setting.
        behavior.setDragCallback(AppBarDraggableCallback(draggable))
    }

    protected fun showTemplateLoading() {
        // showTemplateLoading and hideTemplateLoading switch the same four views in opposite
        // directions.
        mBinding.templateLoadingLayout.parent.visibility = View.VISIBLE
        mBinding.templateViewpager.visibility = View.GONE
        mBinding.templateLoadingAppbarParentLayout.visibility = View.VISIBLE
        mBinding.tabLayout.visibility = View.GONE
    }

    protected fun hideTemplateLoading() {
        mBinding.templateLoadingLayout.parent.visibility = View.GONE
        mBinding.templateViewpager.visibility = View.VISIBLE
        mBinding.templateLoadingAppbarParentLayout.visibility = View.GONE
        mBinding.tabLayout.visibility = View.VISIBLE
    }

    protected fun showTemplates(data: TemplateListResponse) {
        val fragments = ArrayList<Fragment>()
        val drawables = ArrayList<Drawable>()
        // Tabs, fragments and drawables are appended in the same order, so index i refers to the
        // same category in all three. For example, with three ratios, selecting tab 2 animates to
        // gradient 2 and then shows page 2.
        for (list in data.ratios) {
            addTab(list)

            val gradientColors = ColorParser.parseColors(list.style.colors)
            // A gradient needs at least two parsed colors. A null result or a single color uses
            // the fixed drawable resource instead.
            val fragment = if (gradientColors != null && gradientColors.size >= 2) {
                TemplateCategoryFragment.newInstance(
                    list.id,
                    list.name,
                    mModel.getCategoryTemplates(list.name),
                    gradientColors
                ).apply {
                    // Passes the path held at this moment. Reassigning the activity field later
                    // does not reach fragments that already exist.
                    setFilePath(filePath)
                }
            } else {
                TemplateCategoryFragment.newInstanceWithDrawable(
                    list.id,
                    list.name,
                    mModel.getCategoryTemplates(list.name),
                    R.drawable.instagram_gradient_bg
                ).apply {
                    setFilePath(filePath)
                }
            }
            fragments.add(fragment)
            // The size check reads the parsed result, so a category whose colors fail to parse
            // falls back to the fixed drawable.
            drawables.add(if (gradientColors != null && gradientColors.size >= 2) GradientUtils.createGradient(gradientColors) else resources.getDrawable(R.drawable.instagram_gradient_bg))
        }
        // The gradients must be set before animating to position 0, which shows the first
        // category's background.
        mBinding.appBar.setAnimationBackgroundGradients(drawables.toTypedArray())
        mBinding.appBar.animateToPosition(0)

        val adapter = TemplatePagerAdapter(supportFragmentManager, fragments)
        mBinding.templateViewpager.adapter = adapter
        // Swiping between pages is turned off, so the tabs are the only way to change pages. Two
        // pages on each side stay loaded.
        mBinding.templateViewpager.setPagingEnabled(false)
        mBinding.templateViewpager.offscreenPageLimit = 2

        mBinding.swipeRefresh.isEnabled = false

        hideTemplateLoading()
        // Dragging the app bar is enabled only once real content replaces the placeholders.
        setAppBarDraggable(true)
    }

    protected fun addTab(data: RatioItem) {
        val fragmentTab = mBinding.tabLayout.newTab()
        fragmentTab.setCustomView(R.layout.template_tab_item_layout)
        fragmentTab.text = data.title
        fragmentTab.setIcon(GradientUtils.createGradientIcon(data.style.iconStartColor, data.style.iconEndColor))
        mBinding.tabLayout.addTab(fragmentTab)
        // Selecting the tab goes through the listener registered in onCreate, which animates the
        // app bar and moves the pager after its delay.
        if(ratioId > 0 && ratioId == data.id) {
            fragmentTab.select()
        }
    }

    override fun onStart() {
        super.onStart()
        // The app bar is expanded, with animation, every time the activity starts.
        mBinding.appBar.setExpanded(true, true)
    }

    override fun onItemClicked(data: TemplateItem) {
        ShareHelper.runAction(this, mBinding.root) {
            // filePath may be null here when nothing was shared in. The template name is logged
            // after the open call.
            ShareHelper.openTemplate(this@TemplateHomeActivity, filePath, data)
            AnalyticsTracker.getInstance().logEvent("TemplateHomeActivity", data.getTemplateName())
        }
    }

    override fun onTemplatesLoaded(data: TemplateListResponse) {
        // Skips building UI for an activity that is already closing.
        if (isFinishing) {
            return
        }
        hideLoading()
        // showTemplates is posted to the pager's message queue, so it runs on a later UI pass
        // after the spinner stops.
        mBinding.templateViewpager.post {
            showTemplates(data)
        }
    }

    override fun onLoadFailed() {
        // The placeholders stay visible and refresh stays enabled, so the user can pull to retry.
        hideLoading()
        ToastUtils.show(this, getString(R.string.something_wrong))
    }

    // Allows dragging the app bar only when enabled
    class AppBarDraggableCallback(private val draggable: Boolean) : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
            // Returns the fixed flag given at construction, regardless of the app bar's state.
            return draggable
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // super.onBackPressed runs first. MainActivity is then started only for screens opened
        // from outside the app.
        if (launchedFromIntent) {
            startActivity(Intent(this, MainActivity::class.java))
        }
    }
}
