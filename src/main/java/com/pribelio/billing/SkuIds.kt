/*
 * Names the Kruso Plus product ids and checks a sku against them. Every check compares by
 * equality, so null or any other id is false throughout.
 */
package com.pribelio.billing

/** The Kruso Plus products: a monthly and a yearly subscription, and a one-time purchase. */
object SkuIds {
    private const val MONTHLY = "kruso_plus_monthly"
    private const val YEARLY = "kruso_plus_yearly"
    private const val LIFETIME = "kruso_plus"

    @JvmStatic fun primarySku() = YEARLY
    @JvmStatic fun secondarySku() = MONTHLY
    @JvmStatic fun isPrimary(sku: String?) = sku == YEARLY
    @JvmStatic fun isSecondary(sku: String?) = sku == MONTHLY
    @JvmStatic fun isPlusSku(sku: String?) = sku == LIFETIME
    @JvmStatic fun isPlusSubscription(sku: String?) = isPrimary(sku) || isSecondary(sku)

    /** Whether the sku makes the user a Kruso Plus user. */
    @JvmStatic fun isSkuPurchased(sku: String?) = isPlusSku(sku) || isPlusSubscription(sku)
}
