package com.pribelio.kruso.dash

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.Button
import com.pribelio.kruso.R
import com.pribelio.kruso.multiplevideoplayer.PlayerLifecycleObserver

/** The Kruso Plus offers over a screen, in a dialog; the prices come as billing finds them. */
class DashManager(activity: Activity, lifecycleObserver: PlayerLifecycleObserver) {

    private val dialog = Dialog(activity).apply {
        setContentView(R.layout.kruso_plus)
        findViewById<View>(R.id.plus_close).setOnClickListener { dismiss() }
    }

    fun show() = dialog.show()

    fun onPlusPurchased() = dialog.dismiss()

    fun setPrimaryOffer(price: String, onClick: () -> Unit) = offer(R.id.plus_primary, price, onClick)

    fun setSecondaryOffer(price: String, onClick: () -> Unit) = offer(R.id.plus_secondary, price, onClick)

    private fun offer(id: Int, price: String, onClick: () -> Unit) {
        dialog.findViewById<Button>(id).apply {
            text = price
            isEnabled = true
            setOnClickListener { onClick() }
        }
    }
}
