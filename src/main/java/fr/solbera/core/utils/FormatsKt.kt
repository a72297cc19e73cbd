package fr.solbera.core.utils

import java.text.FieldPosition
import java.text.Format
import java.text.ParsePosition

fun Format.capitalized() = object : Format() {
    override fun format(obj: Any?, toAppendTo: StringBuffer, pos: FieldPosition): StringBuffer {
        // Only index 0 of the whole buffer is upper-cased, so text already in toAppendTo gets
        // capitalized instead of the date. Example: "lundi" becomes "Lundi".
        val buffer = this@capitalized.format(obj, toAppendTo, pos)
        return buffer.capitalized()
    }

    // Parsing is delegated unchanged.
    override fun parseObject(source: String?, pos: ParsePosition): Any? {
        return this@capitalized.parseObject(source, pos)
    }

}

fun StringBuffer.capitalized(): StringBuffer {
    return if (length > 0) {
        replace(0, 1, get(0).toString().toDefaultUpperCase())
    } else {
        this
    }
}
