/*
 * Shows Tenor GIFs in a three-column grid: trending GIFs when the search field is empty, search
 * results otherwise, with a horizontal row of search suggestions. Text typed into the field is
 * debounced and passed to callOperation, which sends a trending or search request carrying the
 * page token held in trendingNext. The activity is the response callback: success appends results
 * and stores the next token, and the scroll listener asks for the following page near the end of
 * the grid while isLoading is false. Config read from the intent styles the action bar, field,
 * background and adapter, and both ways of leaving set result code 7252.
 */
package com.pribelio.kruso.lib.network.gifServices.tenor

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.google.firebase.perf.metrics.AppStartTrace
import com.jakewharton.rxbinding2.widget.RxTextView
import com.liulishuo.filedownloader.FileDownloader
import com.pribelio.kruso.R
import com.pribelio.kruso.lib.BaseApplication
import com.pribelio.kruso.lib.databinding.ActivityGiphyBinding
import com.pribelio.kruso.lib.databinding.ItemSearchsuggestionTextBinding
import com.pribelio.kruso.lib.logging.Logger
import com.pribelio.kruso.lib.network.Retrofit2Wrapper
import com.pribelio.kruso.lib.network.gifServices.GifActivityConfigB
import com.pribelio.kruso.lib.network.gifServices.GifExtraKeys
import com.pribelio.kruso.lib.network.gifServices.tenor.tenorb.Result
import com.pribelio.kruso.lib.network.gifServices.tenor.tenorb.Tenor
import com.pribelio.kruso.lib.network.gifServices.tenor.tenorb.TenorStatus2
import com.pribelio.kruso.lib.utils.IntentUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * Lists trending Tenor GIFs and searches them, showing search suggestions.
 */
class TenorActivity : AppCompatActivity(), Retrofit2Wrapper.IRetrofit2Response<Tenor> {

    lateinit var binding: ActivityGiphyBinding
    lateinit var adapter: TenorAdapter
    lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Set to true when any list request starts and back to false in hideProgress; while true, the
     * scroll listener requests no further page.
     */
    var isLoading = false
    /**
     * Set to true only by a search request and cleared in hideProgress; success uses it to tell a
     * first search page, which must replace the grid, from a trending or later page.
     */
    private var isSearching = false

    val compositeDisposible = CompositeDisposable()
    /**
     * Page token shared by trending and search requests; "0" asks for the first page, and each
     * success replaces it with the token from the response.
     */
    var trendingNext = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.pribelio.kruso.lib.network.gifServices.tenor.TenorActivity")
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_giphy)

        supportActionBar?.setTitle("TENOR")

        // Three columns; the scroll threshold below is counted in items, not rows.
        gridLayoutManager = GridLayoutManager(this, 3)

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = gridLayoutManager
        // The adapter gets the activity's disposable container, so its subscriptions are cleared
        // together with the text watcher in onDestroy.
        adapter = TenorAdapter(this, compositeDisposible)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        findViewById<RecyclerView>(R.id.rv_serachSuggestion).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // Must run after the adapter is assigned, because the config is pushed into adapter
        // setters and the lateinit field would throw otherwise.
        configureUIActivity(intent)

        // RxBinding's textChanges emits the current text on subscribe, so the empty field produces
        // the first trending load once the 500 ms debounce passes. On error only the progress bar
        // is hidden, and the subscription ends.
        val disposable = RxTextView.textChanges(findViewById<AppCompatEditText>(R.id.appCompatEditText))
            .debounce(500L, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { v ->
                    callOperation(v, false)
                },
                { hideProgress() }
            )

        findViewById<AppCompatEditText>(R.id.appCompatEditText)
            .setHint(getString(R.string.search_tenor))

        compositeDisposible.add(disposable)

        //Set scroll listener on recycler view to retrieve data for page
        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Called when the scroll position changed
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                // onScrolled also runs on layout changes, so the keyboard is hidden then as well.
                IntentUtils.hideKeyboard(this@TenorActivity)
                super.onScrolled(recyclerView, dx, dy)
                val totalItemCount = gridLayoutManager.itemCount
                // Loads more once the last visible position plus LIMIT/3 (integer division)
                // reaches the item count; for example, if LIMIT were 30, a grid of 60 items would
                // page when position 50 becomes visible, since 50 + 10 <= 60.
                if (!isLoading && totalItemCount <= gridLayoutManager.findLastVisibleItemPosition() + ITenorAPI.LIMIT / 3) {
                    // The field's current text decides whether paging continues trending or
                    // search, and true keeps the stored token and the grid.
                    callOperation((findViewById<AppCompatEditText>(R.id.appCompatEditText)).text.toString(), true)
                }
            }
        })
    }

    private fun searchSuggestion(v: String) {

        // Uses the same progress bar as the list request; these callbacks hide it without touching
        // isLoading.
        findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
        BaseApplication.getInstance().tenorClient.tenorStatus2API
            .giveSearchSuggestion(v, object : Retrofit2Wrapper.IRetrofit2Response<TenorStatus2> {
                override fun success(s: TenorStatus2) {
                    findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rv_serachSuggestion).visibility = View.GONE
                    // The field is checked again because the user may have cleared it before the
                    // response arrived; in that case the row stays hidden.
                    if (s.results != null && s.results!!.size > 0 &&
                        !TextUtils.isEmpty((findViewById<AppCompatEditText>(R.id.appCompatEditText)).text)
                    ) {
                        findViewById<RecyclerView>(R.id.rv_serachSuggestion).visibility = View.VISIBLE
                        // A new adapter is built for each response, replacing the previous
                        // suggestions.
                        findViewById<RecyclerView>(R.id.rv_serachSuggestion).adapter =
                            SearchSuggestionAdapter(this@TenorActivity, s.results!!)
                    }
                }

                override fun failure(t: Throwable) {
                    findViewById<RecyclerView>(R.id.rv_serachSuggestion).visibility = View.GONE
                    findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
                }
            })
    }

    private fun callOperation(v: CharSequence, scrolling: Boolean) {
        findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
        isLoading = true
        // Empty text goes back to the trending list and hides suggestions. A fresh (non-scroll)
        // call clears the grid and restarts trending at "0"; scrolling continues from the last
        // stored token.
        if (TextUtils.isEmpty(v)) {
            // Trending shows no suggestions, so any row from an earlier search is hidden.
            findViewById<RecyclerView>(R.id.rv_serachSuggestion).visibility = View.GONE
            if (!scrolling) {
                trendingNext = "0"
                adapter.clearList()
            }
            BaseApplication.getInstance().tenorClient.tenorListAPI.giveTrendingResult(trendingNext, this)
        } else {
            isSearching = true
            if (!scrolling) {
                // The grid is not cleared here for a new search; success clears it when the first
                // page arrives, so old results stay visible until then.
                trendingNext = "0"
            }
            BaseApplication.getInstance().tenorClient.tenorListAPI.giveSearchResult(trendingNext, v.toString(), this)
            // Suggestions are requested on every search call, including paging requests from the
            // scroll listener.
            searchSuggestion(v.toString())
        }
    }

    override fun success(searchList: Tenor) {
        Logger.logDefault(searchList.results?.size.toString())

        // The check runs before trendingNext is overwritten, so only the first page of a fresh
        // search clears the grid; a fresh trending load already cleared it in callOperation.
        if (isSearching && trendingNext == "0") {
            adapter.clearList()
        }
        adapter.setItemtList(searchList.results as ArrayList<Result>)
        // The token from this response is used by the next paging request of either kind.
        trendingNext = searchList.next

        hideProgress()
    }

    /**
     * Retrofit failure callback
     */
    override fun failure(t: Throwable) {
        hideProgress()
    }

    /**
     * Hide progress bar
     */
    fun hideProgress() {
        findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        isLoading = false
        isSearching = false
    }

    /**
     * Search suggestion adapter
     */
    inner class SearchSuggestionAdapter(
        val context: Context,
        val suggestionList: List<String>
    ) :
        RecyclerView.Adapter<SearchSuggestionAdapter.SSItemVH>() {

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): SSItemVH {
            val binding: ItemSearchsuggestionTextBinding =
                ItemSearchsuggestionTextBinding.inflate(LayoutInflater.from(context), parent, false)
            return SSItemVH(binding)
        }

        override fun getItemCount(): Int {
            return suggestionList.size
        }

        override fun onBindViewHolder(holder: SSItemVH?, position: Int) {
            holder?.bind(suggestionList[position])
        }

        inner class SSItemVH(private val binding: ItemSearchsuggestionTextBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bind(string: String) {
                binding.tv.text = string
                binding.tv.setOnClickListener {
                    // The search runs at once; setText then fires textChanges, so after the
                    // debounce the same text is requested a second time through the watcher.
                    callOperation(string, false)
                    findViewById<AppCompatEditText>(R.id.appCompatEditText).setText(string)
                }
            }
        }
    }

    /**
     * configure ui elements from the config passed in the intent
     */
    private fun configureUIActivity(
        intent: Intent?
    ) {
        // Without the config extra, the layout and adapter keep their defaults.
        if (intent != null && intent?.getParcelableExtra<GifActivityConfigB?>(
                GifExtraKeys.configExtraKey()
            ) != null
        ) {
            val gifActivityConfigB = intent.getParcelableExtra<GifActivityConfigB>(
                GifExtraKeys.configExtraKey()
            )
            val homeIndicatorId = gifActivityConfigB.homeIndicatorId
            // -1 marks an unset drawable or color for the action bar, field and background; the
            // item colors and image option below are passed to the adapter without this check.
            if (supportActionBar != null && homeIndicatorId != -1) {
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setHomeAsUpIndicator(homeIndicatorId)
            }

            val searchIcon = gifActivityConfigB.searchIcon
            if (searchIcon != -1) {
                (findViewById<AppCompatEditText>(R.id.appCompatEditText)).
                    setCompoundDrawablesWithIntrinsicBounds(searchIcon, 0, 0, 0)
            }

            val activityBackgroundColor = gifActivityConfigB.activityBackgroundColor
            if (activityBackgroundColor != -1) {
                findViewById<RelativeLayout>(R.id.rl_giphy).setBackgroundColor(activityBackgroundColor)
            }

            val itemBackgroundColor = gifActivityConfigB.itemBackgroundColor
            adapter.setItemBackgroundColor(itemBackgroundColor)

            val itemDownloadTextColor = gifActivityConfigB.itemDownloadTextColor
            adapter.setItemDownloadTextColor(itemDownloadTextColor)

            val itemDownloadBackgroundColor = gifActivityConfigB.itemDownloadBackgroundColor
            adapter.setItemDownloadBackgroundColor(itemDownloadBackgroundColor)

            val itemDownloadedBackgroundColor = gifActivityConfigB.itemDownloadedBackgroundColor
            adapter.setItemDownloadedBackgroundColor(itemDownloadedBackgroundColor)

            adapter.setDefaltGiphyImage(gifActivityConfigB.adapterOption)
        }
    }

    /**
     * Handle home option
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                // The same result code is set by the back button, so both exits report it to the
                // caller.
                setResult(7252)
                finish()
            }
        }
        // The superclass still handles the item after finish, including the home case.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        setResult(7252)
        super.onBackPressed()
    }

    /**
     * clear disposables
     */
    override fun onDestroy() {
        // Pauses every FileDownloader task, then drops pending Tenor requests and the
        // subscriptions so no callback reaches the destroyed views.
        FileDownloader.getImpl().pauseAll()
        super.onDestroy()
        BaseApplication.getInstance().tenorClient.disposeNetworkRequests()
        compositeDisposible.clear()
    }

    override fun onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.pribelio.kruso.lib.network.gifServices.tenor.TenorActivity")
        super.onResume()
    }

    override fun onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.pribelio.kruso.lib.network.gifServices.tenor.TenorActivity")
        super.onStart()
    }
}
