package fr.solbera.core.utils

import java.text.FieldPosition
import java.text.Format
import java.text.ParsePosition

fun Format.capitalized() = object : Format() {
    override fun format(obj: Any?, toAppendTo: StringBuffer, pos: FieldPosition): StringBuffer {
        // Only the first character of the newly formatted text is upper-cased, leaving text
        // already in toAppendTo untouched. Example: "lundi" becomes "Lundi".
        val start = toAppendTo.length
        val buffer = this@capitalized.format(obj, toAppendTo, pos)
        if (buffer.length > start) {
            buffer.replace(start, start + 1, buffer[start].toString().toDefaultUpperCase())
        }
        return buffer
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
