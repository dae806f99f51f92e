/*
 * Implementers receive each button tap through its own method, with no arguments.
 */
package com.pribelio.kruso.shopping.shopdetails

/** The bundle screen's buttons: the price button and the Kruso Plus badge. */
interface ShopDetailsClickHandler {
    fun onPriceClick()
    fun onPlusClick()
}
