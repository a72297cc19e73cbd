package fr.solbera.core.utils

import android.content.Context
import b7.c
import b7.g
import b7.i
import java.io.File

class CacheFileWriter constructor(val context: Context) {
    fun writeNewFile(filename: String, data: g): File {
        val file = File(context.cacheDir, filename)
        file.createNewFile()
        val outputBody = file.i().c()
        outputBody.z(data)
        outputBody.close()
        // data is closed here, so callers must not reuse it.
        data.close()
        return file
    }
}
