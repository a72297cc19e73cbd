/*
 * RecyclerView header holder that writes a character, a string or a month-and-year date into
 * tvText. Each bind also sets or clears a top margin. Instances come only from createViewHolder,
 * which inflates listitem_headline without attaching it to the parent.
 */
package fr.solbera.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TextHeadlineViewHolder private constructor(val view: View) :
    RecyclerView.ViewHolder(view) {

    private val monthYearFormat by lazy { SimpleDateFormat("MMMM yyyy", Locale.getDefault()) }
    private val tvText by lazy { view.findViewById<TextView>(R.id.tvText) }

    fun bindView(c: Char, includeMarginTop: Boolean = false) {
        bindMargin(includeMarginTop)
        tvText.text = c.toString()
    }

    fun bindView(text: String, includeMarginTop: Boolean = false) {
        bindMargin(includeMarginTop)
        tvText.text = text
    }

    fun bindView(date: Date, includeMarginTop: Boolean = false) {
        bindMargin(includeMarginTop)
        // Month names in the default locale may be lowercase, so "mars 2024" becomes "Mars 2024".
        tvText.text = monthYearFormat.format(date).replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }
    }

    private fun bindMargin(includeMarginTop: Boolean) {
        val layoutParams = tvText.layoutParams as ViewGroup.MarginLayoutParams
        // The margin is reset to 0 when it is not wanted, because recycled holders keep the
        // previous value. The value 10 is in pixels, and the cast needs tvText's parent to supply
        // margin layout params.
        layoutParams.topMargin = if (includeMarginTop) 10 else 0
        tvText.layoutParams = layoutParams
    }

    companion object {
        fun createViewHolder(parent: ViewGroup): TextHeadlineViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.listitem_headline, parent, false)
            return TextHeadlineViewHolder(view)
        }
    }
}
