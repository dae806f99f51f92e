/*
 * Robolectric test of the template screens reached from a shared clip. A ShopServer is started
 * before each test and stopped after it. The clip's path gets its metadata from
 * ShadowMediaMetadataRetriever, and TemplateHomeActivity is built from an ACTION_SEND intent that
 * carries the clip's file Uri. The test waits for the ratio tabs and the category rows, then opens
 * the editor from a template twice, once from the home list and once from the category's details
 * screen, checking each editor intent with assertOpensEditor.
 */
package com.pribelio.kruso.template

import android.Manifest
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.pribelio.KrusoApp
import com.pribelio.kruso.R
import com.pribelio.kruso.editvid.VidEditActivity
import com.pribelio.kruso.shopping.waitFor
import com.pribelio.kruso.template.activities.TemplateDetailsActivity
import com.pribelio.kruso.template.activities.TemplateHomeActivity
import com.pribelio.kruso.template.models.data.TemplateItem
import com.pribelio.kruso.videolib.beans.VideoListB
import com.xiaopo.flying.sticker.StickerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import shopserver.ShopServer
import java.io.File

/** The templates against the template list of the shop server from stubs/. */
@RunWith(RobolectricTestRunner::class)
class TemplateTest {

    private lateinit var server: ShopServer

    @Before
    fun startServer() {
        server = ShopServer.start(ShopServer.DEFAULT_PORT, File(ShopServer.DEFAULT_CATALOG))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun templatesListTheirCategoriesAndATemplateOpensTheEditor() {
        // a clip shared to the templates, as another app would
        val clip = File(RuntimeEnvironment.getApplication().filesDir, "clip.mp4")
        // The retriever's metadata is keyed by DataSource, built here from the same path that the
        // Uri below points to.
        val source = DataSource.toDataSource(clip.path)
        // The clip is 2000 ms long and 320x240.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240")
        val home = Robolectric.buildActivity(TemplateHomeActivity::class.java,
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(clip))).setup().get()
        val tabs = home.mBinding.tabLayout
        // The ratios arrive from the server, so the tab count is polled until both are there.
        waitFor("the ratios") { tabs.tabCount.takeIf { it == 2 } }
        assertEquals(listOf("Square", "Wide"), (0 until 2).map { tabs.getTabAt(it)!!.text.toString() })

        // The list view may not be inflated yet, hence the ?.; rows count only once they are laid
        // out.
        val categories = waitFor("the square categories") { home.findViewById<RecyclerView>(R.id.category_templates)?.takeIf { it.childCount > 0 } }
        // The list's parent is the category row, which also holds the category's name.
        val row = categories.parent as android.view.View
        assertEquals("Birthday", row.findViewById<TextView>(R.id.category_name).text.toString())
        categories.getChildAt(0).performClick()
        val editorIntent = shadowOf(home).nextStartedActivity
        assertOpensEditor(editorIntent, "Balloons", clip)
        // the server's template has no folder: the editor opens with the clip alone
        KrusoApp.getInstance().resetStickerAssets()
        // The editor is built from the same intent that was checked above.
        val overlay = Robolectric.buildActivity(VidEditActivity::class.java, editorIntent).setup().get()
            .findViewById<StickerView>(R.id.sticker_view)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, overlay.childCount + overlay.stickers.size)

        // the whole category, and a template from it
        row.findViewById<TextView>(R.id.category_name).performClick()
        val detailsIntent = shadowOf(home).nextStartedActivity
        val details = Robolectric.buildActivity(TemplateDetailsActivity::class.java, detailsIntent).setup().get()
        val grid = details.findViewById<RecyclerView>(R.id.recycler_view)
        // The details screen loads its templates as well, so the grid is polled until its one
        // template is there.
        waitFor("the category's templates") { grid.childCount.takeIf { it == 1 } }
        assertEquals("Birthday", details.findViewById<TextView>(R.id.template_title).text.toString())
        grid.getChildAt(0).performClick()
        assertOpensEditor(shadowOf(details).nextStartedActivity, "Balloons", clip)
    }

    /**
     * Shared by both ways into the editor: it checks the editor class, the template passed as a
     * Serializable, and the shared clip as the first of the vidList clips, matched by path.
     */
    private fun assertOpensEditor(intent: Intent, template: String, clip: File) {
        assertEquals(VidEditActivity::class.java.name, intent.component!!.className)
        assertEquals(template, (intent.getSerializableExtra("template") as TemplateItem).name)
        assertEquals(clip.path, intent.getParcelableExtra<VideoListB>("vidList")!!.videos[0].path)
    }
}
