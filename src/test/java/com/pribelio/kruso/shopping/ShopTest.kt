/*
 * Robolectric tests that walk the shop from its tab lists to a purchase and on to the editor. A
 * ShopServer is started before every test and stopped after it. shopList hosts ShopContentFragment
 * in a bare BaseActivity and reads the row names; details clicks the first row and builds
 * ShopDetailsActivity from the intent Robolectric recorded. Purchases go straight into the
 * screen's BillingManager through onPurchasesUpdated, after which download and import run in the
 * background. Every wait for server data or background work goes through waitFor, which keeps
 * running the main looper until its lambda returns non-null or 15 s pass.
 */
package com.pribelio.kruso.shopping

import android.Manifest
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.liulishuo.okdownload.OkDownloadProvider
import com.pribelio.KrusoApp
import com.pribelio.billing.BillingManager
import com.pribelio.kruso.BaseActivity
import com.pribelio.kruso.R
import com.pribelio.kruso.editvid.VidEditActivity
import com.pribelio.kruso.multiplevideoplayer.KVideoView
import com.pribelio.kruso.savevideo.SaveVideoActivity
import com.pribelio.kruso.shopping.shopcontent.ShopContentFragment
import com.pribelio.kruso.shopping.shopdetails.ShopDetailsActivity
import com.pribelio.kruso.shopping.shopdetails.viewer.ImageViewerActivity
import com.pribelio.kruso.template.activities.TemplateHomeActivity
import com.pribelio.kruso.videolib.VidEditB
import com.pribelio.kruso.videopicker.VideoPickerActivity
import com.pribelio.network.shopping.model.ShopBundle
import me.nereo.multi_video_selector.bean.Video
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowStatFs
import shopserver.ShopServer
import java.io.File

/** The shop against the shop server from stubs/, with the billing client's stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShopTest {

    private lateinit var server: ShopServer

    @Before
    fun startServer() {
        // The server has to be up before any shop screen is built, because the lists and details
        // the tests wait for are filled from it.
        server = ShopServer.start(ShopServer.DEFAULT_PORT, File(ShopServer.DEFAULT_CATALOG))
        // Granted up front, so no test stops at a runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Android creates the manifest's providers when the app starts; Robolectric when asked
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        // and a disk with room for the downloads
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().filesDir, 1000, 1000, 1000)
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun shopListsTheServersBundlesByTab() {
        // The new tab lists every bundle, in the order shown here; the music and template tabs
        // each show only the bundle of their kind.
        assertEquals(listOf("lo-fi beats", "party pack"), shopList("new").second)
        assertEquals(listOf("lo-fi beats"), shopList("music").second)
        // The list is kept as well as the names, for the price check and the click below.
        val (list, names) = shopList("template")
        assertEquals(listOf("party pack"), names)
        // unpaid: the row offers the bundle at its price
        assertEquals("$0.99", list.getChildAt(0).findViewById<TextView>(R.id.shop_item_price).text)

        // Robolectric does not launch the activity: it records the intent, and nextStartedActivity
        // takes it from that queue.
        list.getChildAt(0).performClick()
        val details = shadowOf(list.context as BaseActivity).nextStartedActivity
        assertEquals(ShopDetailsActivity::class.java.name, details.component!!.className)
        // The bundle travels as the parcelable extra item; id 1 is the party pack in this catalog.
        assertEquals(1L, details.getParcelableExtra<ShopBundle>("item")!!.id)
    }

    @Test
    fun bundleDetailsShowItsItems() {
        val screen = details("template")
        // the header, then the bundle's two preview images and its preview video
        val items = screen.binding.rvDetails
        // Four rows: one header, two preview images and one preview video.
        assertEquals(4, items.adapter!!.itemCount)
        // a preview image opens the image viewer at it
        waitFor("the preview images") { items.getChildAt(1) }.performClick()
        // The viewer opens on page 0 for list row 1, which is the first image after the header;
        // its adapter holds three pages.
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val pages = viewer.findViewById<ViewPager>(R.id.vp)
        assertEquals(3, pages.adapter!!.count)
        assertEquals(0, pages.currentItem)
        // Only laid-out rows are children, so the video view can be found only after row 3 is
        // scrolled into layout.
        items.scrollToPosition(3)
        waitFor("the preview video") { (0 until items.childCount).map { items.getChildAt(it) }.firstOrNull { it is KVideoView } }
        // The description and price come from the bundle's server data.
        assertEquals("Confetti titles for party clips", screen.binding.tvDesc.text.toString())
        assertEquals("$0.99", screen.binding.tvPrice.text.toString())
    }

    // drawn as the start draws, so that a text font missing on the device fails here
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun unpaidStaysLockedAndAPurchaseUnlocksAndImportsTheBundleWhoseTemplateReachesTheEditor() {
        val screen = details("template")
        val dao = KrusoApp.getInstance().getDatabase().templateDao()
        // Tapping the price while unpaid starts a purchase that nothing answers, so everything
        // must stay locked: the same price, no zip for the bundle and no template in the database.
        screen.binding.llParentPrice.performClick()
        // Runs any posted work first, so an unlock on the main thread would show up before the
        // checks.
        idle()
        assertEquals("$0.99", screen.binding.tvPrice.text.toString())
        assertFalse(File(ShoppingHelper().getZipPath(screen.binding.shopBundle!!)).exists())
        assertTrue(dao.getAll().isEmpty())

        // the billing service's answer, as the test's own call
        (screen.billingHelper as BillingManager).onPurchasesUpdated(BillingClient.OK, listOf(Purchase("kruso_bundle_party")))
        // The purchase leads to work on other threads, and the template row appears in Room only
        // when that work finishes, hence the wait.
        val template = waitFor("the imported template") { dao.getAll().firstOrNull() }
        assertEquals("Confetti", template.name)
        assertEquals(1L, template.shopId)
        // The import leaves the template's folder, with its template.json, at storagePath.
        assertTrue(File(template.storagePath, "template.json").isFile)
        // The price label turns into Use this once the bundle counts as owned; this change is
        // polled as well.
        waitFor("the bundle ready to use") { screen.binding.tvPrice.text.toString().takeIf { it == "Use this" } }

        // "Use this" opens the templates at the bundle's ratio, the bought one among them
        screen.binding.llParentPrice.performClick()
        // The ratio travels as ratioId inside the bundle extra.
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(1L, intent.getBundleExtra("bundle")!!.getLong("ratioId"))
        val home = Robolectric.buildActivity(TemplateHomeActivity::class.java, intent).setup().get()
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches any view whose text contains Party,
        // ignoring case. The category shows up only after the home screen's loading, so it is
        // polled.
        val category = waitFor("the bought category") {
            ArrayList<View>().also { home.window.decorView.findViewsWithText(it, "Party", View.FIND_VIEWS_WITH_TEXT) }.firstOrNull()
        }

        // its template, with a clip from the picker, opens the editor with the template's text and
        // sticker: on the 640x640 canvas of the 1:1 preview, at their mid points of the 720x720 base
        (category.parent as View).findViewById<RecyclerView>(R.id.category_templates).getChildAt(0).performClick()
        val picker = Robolectric.buildActivity(VideoPickerActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val clip = File(KrusoApp.getInstance().filesDir, "clip.mp4").path
        // The duration is registered for this exact path, and the Video below carries the same
        // 2000 ms.
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")
        picker.a(Video("1", clip, "clip.mp4", 0, 2000, null))
        picker.onNextButtonClicked()
        // the editor's assets, as the splash unpacks them
        KrusoApp.getInstance().resetStickerAssets()
        val editor = Robolectric.buildActivity(VidEditActivity::class.java, shadowOf(picker).nextStartedActivity).setup().get()
        // Runs the editor's posted work before the export, so what the template places is in the
        // project.
        idle()
        // The export records an intent whose EXTRA_PROJECT parcelable carries the project and its
        // viewStickers.
        shadowOf(editor).clickMenuItem(R.id.mnu_export)
        val stickers = shadowOf(editor).nextStartedActivity.getParcelableExtra<VidEditB>(SaveVideoActivity.EXTRA_PROJECT)!!.viewStickers
        assertEquals(3, stickers.size)
        // Destructuring takes the first two of the three: the sticker, then the text.
        val (sticker, text) = stickers
        // At the 640/720 scale of the preview, 480 and 320 are 540 and 360 on the 720 base, and
        // 320/3 is 120. The 0.01 tolerance covers the float division.
        assertEquals(480f, sticker.xy.x, 0.01f)
        assertEquals(480f, sticker.xy.y, 0.01f)
        // Rotation is not scaled with the canvas.
        assertEquals(15f, sticker.rotation)
        assertEquals(320f, text.xy.x, 0.01f)
        assertEquals(320 / 3f, text.xy.y, 0.01f)
    }

    @Test
    fun aBoughtMusicBundleFilesItsSongsUnderTheirCategory() {
        val screen = details("music")
        (screen.billingHelper as BillingManager).onPurchasesUpdated(BillingClient.OK, listOf(Purchase("kruso_bundle_lofi")))
        waitFor("the bundle ready to use") { screen.binding.tvPrice.text.toString().takeIf { it == "Use this" } }
        // Songs go under music in filesDir, in a folder named after their category, Lo-fi here.
        assertTrue(File(KrusoApp.getInstance().filesDir, "music/Lo-fi/rain.mp3").isFile)
    }

    /**
     * Returns the list together with the names of its laid-out rows; rows beyond the first layout
     * are not counted.
     */
    private fun shopList(tab: String): Pair<RecyclerView, List<String>> {
        val host = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        // commitNow creates the fragment's views before the findViewById below.
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ShopContentFragment.newInstance(Bundle().apply { putString("tab", tab) }))
            .commitNow()
        val list = host.findViewById<RecyclerView>(R.id.rv)
        // Rows fill in only after the fragment's server call, so childCount is polled; takeIf
        // turns 0 into null to keep waiting.
        waitFor("the $tab bundles") { list.childCount.takeIf { it > 0 } }
        return list to (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.shop_item_name).text.toString()
        }
    }

    /** The bundle screen, opened from the shop list's first row. */
    private fun details(tab: String): ShopDetailsActivity {
        val (list, _) = shopList(tab)
        list.getChildAt(0).performClick()
        // The row's context is the host activity, whose shadow holds the started intent.
        val intent: Intent = shadowOf(list.context as BaseActivity).nextStartedActivity
        return Robolectric.buildActivity(ShopDetailsActivity::class.java, intent).setup().get()
    }

    /**
     * Runs only the main-looper tasks that are due now; background threads are not waited for.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}

/** Runs the main looper while background work goes on, until value gives something (15 s at most). */
internal fun <T> waitFor(what: String, value: () -> T?): T {
    // The deadline uses the wall clock, because background threads run in real time.
    val end = System.currentTimeMillis() + 15_000
    while (System.currentTimeMillis() < end) {
        // Callbacks that background work posts to the main thread run only when the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle()
        // Any non-null value ends the wait. Lambdas return null to keep waiting, which is why
        // callers wrap numbers and text in takeIf.
        value()?.let { return it }
        Thread.sleep(20)
    }
    // fail throws, but Kotlin sees a Java void method; the throw below is what gives the function
    // its T result type.
    fail("no $what")
    throw AssertionError()
}
