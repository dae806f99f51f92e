package com.pribelio.kruso.addtext

import android.text.InputFilter

/**
 * Input filters of the text field: a length cap, and one that drops typed line breaks (vertical
 * text puts its own break after each character).
 */
object TextInputFilters {
    private const val MAX_LENGTH = 100

    fun lengthFilter(): InputFilter = InputFilter.LengthFilter(MAX_LENGTH)

    fun lineBreakFilter(): InputFilter = InputFilter { source, start, end, _, _, _ ->
        val typed = source.subSequence(start, end)
        if (typed.contains('\n')) typed.toString().replace("\n", "") else null
    }
}
