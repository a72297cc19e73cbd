/*
 * Checks the shared Moshi instance and the page-range helpers of the network layer, with no server
 * involved. It covers three things: how a User writes its null fields, how DocumentMetadata is
 * read and written through its "type" label, and how a page range is written as a request header
 * and read back from a Content-Range response header.
 */
package fr.solbera.core.data.api

import fr.solbera.core.data.api.retrofit.RangeConverterFactory
import fr.solbera.core.model.User
import fr.solbera.data.documents.models.DocumentMetadata
import fr.solbera.data.documents.models.DocumentMetadataObject
import okhttp3.Headers.Companion.headersOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkFactoryMoshiTest {

    /**
     * Taken from NetworkFactory, so these tests check the adapters that factory registers.
     */
    private val moshi = NetworkFactory.moshi

    @Test
    fun serializeNullWritesOnlyTheAnnotatedNulls() {
        val json = moshi.adapter(User::class.java).toJson(User(id = 3, firstname = null))

        // Both fields are null here, yet phone is written as an explicit null while firstname is
        // dropped, so the adapter must treat the two fields differently.
        assertTrue(json, json.contains("\"phone\":null"))
        assertTrue(json, !json.contains("firstname"))
    }

    @Test
    fun documentMetadataIsReadAndWrittenByItsTypeLabel() {
        val adapter = moshi.adapter(DocumentMetadata::class.java)

        val amount = adapter.fromJson(
            """{"type":"amount","key":"total","priority":1,"label":"Total","value":{"value":12.5,"currency":"EUR"}}"""
        )
        assertEquals(
            DocumentMetadata.Amount(
                key = "total", priority = 1, label = "Total",
                value = DocumentMetadataObject.Amount(value = BigDecimal("12.5"), currency = "EUR"),
            ),
            amount,
        )
        // An unrecognised label falls back to the Default object instead of throwing.
        assertEquals(DocumentMetadata.Default, adapter.fromJson("""{"type":"signature"}"""))

        val written = adapter.toJson(DocumentMetadata.Str(key = "note", priority = 2, label = "Note"))
        assertTrue(written, written.contains("\"type\":\"string\""))
        // A Str with no value still writes display_value and value as explicit nulls.
        assertTrue(written, written.contains("\"display_value\":null"))
        assertTrue(written, written.contains("\"value\":null"))
    }

    @Test
    fun rangeHeaderAndContentRangeAgree() {
        // The Retrofit instance is only handed to the factory; no request goes through it.
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1/").build()
        @Suppress("UNCHECKED_CAST")
        val converter = RangeConverterFactory.stringConverter(IntRange::class.java, emptyArray(), retrofit)
            as retrofit2.Converter<IntRange, String>

        // The inclusive range 0..24 is written as items=0-24, the same bounds Content-Range
        // reports below.
        assertEquals("items=0-24", converter.convert(IntRange(0, 24)))

        val page = RangedList(headersOf("Content-Range", "items 0-24/120"), listOf("a", "b"))
        assertEquals(IntRange(0, 24), page.range)
        assertEquals(120, page.totalCount)
        // A "*" total yields a null totalCount, not zero.
        assertEquals(null, RangedList<String>(headersOf("Content-Range", "items 0-1/*")).totalCount)
    }
}
