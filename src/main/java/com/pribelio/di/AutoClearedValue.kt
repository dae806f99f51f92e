/*
 * Backs a property with a nullable slot. Reading it before any write throws IllegalStateException
 * naming the property, and each write replaces the value; nothing here clears it again.
 */
package com.pribelio.di

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A fragment property that must be set before it is read. */
fun <T : Any> create(): ReadWriteProperty<Any, T> = object : ReadWriteProperty<Any, T> {
    private var value: T? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): T =
        value ?: throw IllegalStateException("${property.name} is read before it is set")

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        this.value = value
    }
}
