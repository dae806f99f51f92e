/*
 * Offers are kept in a map by button id. A price given before the view exists is applied in
 * onViewCreated, and one given afterwards goes straight to its button. Setting the same button
 * again replaces both its label and its action.
 */
package com.pribelio.kruso.subscription

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.pribelio.kruso.R

/**
 * The Kruso Plus offers: a button for each subscription, enabled once its price is known, and
 * "No thanks", which closes the screen.
 */
open class SubscriptionFragment : Fragment() {

    /**
     * Keyed by button id and held by this fragment instance, so a recreated view gets the same
     * offers back.
     */
    private val offers = HashMap<Int, Pair<String, () -> Unit>>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.kruso_plus, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Finishes the whole activity, not just this fragment.
        view.findViewById<View>(R.id.plus_close).setOnClickListener { activity?.finish() }
        offers.forEach { (id, offer) -> show(id, offer) }
    }

    fun setPrimaryPrice(price: String, onClick: () -> Unit) = show(R.id.plus_primary, price to onClick)

    fun setSecondaryPrice(price: String, onClick: () -> Unit) = show(R.id.plus_secondary, price to onClick)

    private fun show(id: Int, offer: Pair<String, () -> Unit>) {
        offers[id] = offer
        // With no view yet, only the map entry is stored, and onViewCreated replays it.
        view?.findViewById<Button>(id)?.apply {
            text = offer.first
            isEnabled = true
            setOnClickListener { offer.second() }
        }
    }

    companion object {
        fun newInstance() = SubscriptionFragment()
    }
}
