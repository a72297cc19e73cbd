/*
 * Streams an Okio source into a named file in the app cache directory and returns that file. Both
 * streams are closed whatever happens.
 */
package fr.solbera.core.utils

import android.content.Context
import okio.buffer
import okio.BufferedSource
import okio.sink
import java.io.File

class CacheFileWriter constructor(val context: Context) {
    fun writeNewFile(filename: String, data: BufferedSource): File {
        val file = File(context.cacheDir, filename)
        // createNewFile returns false instead of failing when the file already exists; sink then
        // truncates it, so the old contents are replaced.
        file.createNewFile()
        val outputBody = file.sink().buffer()
        try {
            outputBody.writeAll(data)
        } finally {
            // The nested finally closes the source even if closing the output throws.
            try {
                outputBody.close()
            } finally {
                data.close()
            }
        }
        return file
    }
}
