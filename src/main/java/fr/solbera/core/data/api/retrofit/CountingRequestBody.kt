/*
 * Wraps a request body so that each chunk written out also reports the running byte total and the
 * declared length to a listener.
 */
package fr.solbera.core.data.api.retrofit

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * Sends [delegate] unchanged and reports to [listener] how many bytes have been written so far.
 */
class CountingRequestBody(
    private val delegate: RequestBody,
    private val listener: Listener
) : RequestBody() {

    interface Listener {
        fun onRequestProgress(bytesWritten: Long, contentLength: Long)
    }

    override fun contentType(): MediaType? = delegate.contentType()

    override fun contentLength(): Long = delegate.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val contentLength = contentLength()
        var bytesWritten = 0L
        // Counts each write. For example, writes of 8192, 8192 and 100 bytes report 8192, 16384
        // and 16484. contentLength is -1 when the delegate does not know its length.
        val countingSink = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                bytesWritten += byteCount
                listener.onRequestProgress(bytesWritten, contentLength)
            }
        }.buffer()
        delegate.writeTo(countingSink)
        // The delegate writes into a buffer. Without this flush, the last buffered bytes would not
        // reach the counting sink or be reported.
        countingSink.flush()
    }
}
