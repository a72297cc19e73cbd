/*
 * Reads the metadata and content of one Uri through the context's ContentResolver. It gets the
 * display name from a query, the byte length from an asset file descriptor, the whole content as
 * Base64, and an extension from the MIME type or the path. Sizes are divided by 1024 at each step
 * from bytes to kilobytes to megabytes. Encoding and file lookup log any exception and return
 * null.
 */
package fr.solbera.core.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Base64
import android.webkit.MimeTypeMap
import androidx.compose.runtime.internal.StabilityInferred
import timber.log.Timber
import java.io.File

@StabilityInferred(parameters = 0)
class UriFileToBase64Helper(
  private val context: Context,
  private val uri: Uri
) {
  companion object {
    val maxFileSize: Int
      get() = 25
  }

  fun getNameFile() = getName()

  private fun getName(): String {
    // Returns "" when the query yields no cursor or the cursor has no row.
    context.contentResolver.query(uri, null, null, null, null)
      ?.use {
        val nameColumnIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        if (it.moveToFirst()) return it.getString(nameColumnIndex)
      }
    return ""
  }

  private fun getSize(): Double {
    val afd = context.contentResolver.openAssetFileDescriptor(uri, "r")
    // A null descriptor gives a size of 0 rather than an error, so the close below runs only when
    // a descriptor was opened.
    val fileSize = afd?.length ?: return 0.toDouble()

    afd.close()
    return fileSize.toDouble()
  }

  private fun getSizeInKb(): Double {
    return getSize() / 1024
  }

  private fun getSizeInMb(): Double {
    // Example: 2,621,440 bytes / 1024 = 2560 KB, and 2560 / 1024 = 2.5 MB.
    return getSizeInKb() / 1024
  }

  fun getFileSizeInMB() = getSizeInMb()

  fun getBase64EncodedString(): String? {
    return try {
      Timber.d("get Base 64 Encoded String called")
      val inputStream = context.contentResolver.openInputStream(uri)

      // readBytes loads the entire content into memory, and use closes the stream even if reading
      // throws.
      val bytes = inputStream?.use { it.readBytes() }
      // Base64.DEFAULT wraps the output with line breaks, so callers get a multi-line string.
      Base64.encodeToString(bytes, Base64.DEFAULT)
    } catch (e: Exception) {
      Timber.e(e, "retrieve base 64 encoded string from Uri Failed")
      return null
    }
  }

  fun getFile(): File? {
    return try {
      Timber.d("get File called")
      // A Uri without a path makes !! throw, which the catch turns into null.
      val path = uri.path!!
      return File(path)
    } catch (e: Exception) {
      Timber.e(e, "retrieve file from Uri Failed")
      return null
    }
  }

  fun getFileMimeType(): String? {
    // Both branches return an extension such as "pdf" rather than a MIME type. Content Uris map
    // the resolver's MIME type to it, and other Uris read it from the path, giving "" when there
    // is none.
    return if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
      val mime = MimeTypeMap.getSingleton()
      mime.getExtensionFromMimeType(context.contentResolver.getType(uri))
    } else {
      val url: String = getFile()?.path ?: ""
      MimeTypeMap.getFileExtensionFromUrl(url).toString()
    }
  }
}
