/*
 * Describes a document upload and turns it into multipart form fields. The Moshi adapter maps its
 * properties to snake_case JSON keys, and toPartMap builds a map from the same keys to request
 * bodies for a form request. Source and comment are always included, tags go as one JSON array
 * string, and each nullable id or mode is added only when set.
 */
package fr.solbera.data.documents.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Types
import fr.solbera.core.data.api.NetworkFactory
import fr.solbera.core.model.Tag
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber
import java.util.HashMap

@JsonClass(generateAdapter = true)
data class DocumentPost(
    val id: Long? = null,
    val source: String = "mobile",
    val comment: String = "",
    val tags: List<Tag> = listOf(),
    @Json(name = "shooting_mode")
    val selectionMode: String? = null,
    @Json(name = "bank_transaction_id")
    val transactionId: Long? = null,
    @Json(name = "imputation_id")
    val transactionImputationId: Long? = null,
    @Json(name = "document_request_id")
    val accountantRequestId: Long? = null,
) {

    private fun createPartFromString(partString: String): RequestBody {
        // Wraps plain text as a form-typed part.
        return partString.toRequestBody(MultipartBody.FORM)
    }

    fun toPartMap() = HashMap<String, RequestBody>().apply {
        put("source", createPartFromString(source))
        put("comment", createPartFromString(comment))

        runCatching {
            // The element type is given explicitly because a List's generic type is erased at
            // runtime.
            val tags = Types.newParameterizedType(List::class.java, Tag::class.java)
            put("tags", createPartFromString(NetworkFactory.moshi.adapter<List<Tag>>(tags).toJson(this@DocumentPost.tags)))
        }.onFailure {
            Timber.e(it)
        }

        selectionMode?.let {
            put("shooting_mode", createPartFromString(it))
        }

        transactionId?.let {
            // Ids are sent as decimal text, so 42 becomes "42".
            put("bank_transaction_id", createPartFromString(it.toString()))
        }

        transactionImputationId?.let {
            put("imputation_id", createPartFromString(it.toString()))
        }

        accountantRequestId?.let {
            put("document_request_id", createPartFromString(it.toString()))
        }
    }
}
