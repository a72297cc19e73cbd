/*
 * Shows digit groups visually without inserting characters: after each edit it removes every
 * PaddingRightSpan and adds a new one on the last character of each group, so the text itself is
 * unchanged. Groups come either from a fixed size or from a list of successive group lengths, and
 * internalStopFlag stops afterTextChanged from reformatting while the spans are being rewritten.
 */
package fr.solbera.core.utils

import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.annotation.CallSuper

class CharacterGroupsSpacingTextWatcher : TextWatcher, View.OnKeyListener {

    private var internalStopFlag = false

    private var groupSize = -1
    private var groupPattern = listOf<Int>()

    constructor(groupSize: Int){
        this.groupSize = groupSize
    }

    /**
     * Setting groupSize to -1 sends shouldAppendMask to the pattern branch.
     */
    constructor(groupPattern: List<Int>){
        groupSize = -1
        this.groupPattern = groupPattern
    }

    @CallSuper
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    @CallSuper
    override fun onTextChanged(content: CharSequence?, start: Int, before: Int, count: Int) = Unit

    @CallSuper
    override fun afterTextChanged(editable: Editable?) {
        if (editable == null || internalStopFlag) {
            return
        }
        format(editable, editable.length)
    }

    private fun format(editable: Editable, textLength: Int) {
        // Set flag to prevent recursive formatting.
        internalStopFlag = true

        // Clearing the old spans first means deleted or shifted characters keep no stale padding.
        removeAppliedMask(editable)

        // Apply proper mask.
        var currentPosition = 1
        // Positions are 1-based, so a span at position p covers the character at index p-1.
        while (currentPosition <= textLength) {
            if (shouldAppendMask(currentPosition)) {
                applyMask(editable, currentPosition)
            }
            currentPosition++
        }

        // Unset recursive formatting prevent flag.
        internalStopFlag = false
    }

    /**
     * Fixed size 4 with 10 characters marks positions 4 and 8. Pattern [4,6,5] scans to
     * [0,4,10,15], so positions 4, 10 and 15 are marked, and 0 never is. A groupSize of 0 or less
     * from the first constructor uses the empty pattern and marks nothing.
     */
    private fun shouldAppendMask(currentPosition: Int): Boolean =
        if (groupSize > 0) {
            currentPosition % groupSize == 0
        } else {
            val positions = groupPattern.scan(0) { previousPosition: Int, nextPatternLength: Int ->
                previousPosition + nextPatternLength
            }

            positions.contains(currentPosition)
        }

    private fun removeAppliedMask(editable: Editable) {
        val spans = editable.getSpans(0, editable.length, PaddingRightSpan::class.java)
        for (span in spans) {
            editable.removeSpan(span)
        }
    }

    private fun applyMask(editable: Editable, position: Int) {
        editable.setSpan(
            PaddingRightSpan(
                15
            ), position - 1, position, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Returning false leaves every key event unconsumed.
     */
    override fun onKey(view: View, keyCode: Int, event: KeyEvent?) =
        false

}
