/*
 * Wraps one Room AppDatabase named solbera-db per process: callers go through getInstance, which
 * creates the wrapper once and hands back that same one afterwards.
 */
package fr.solbera.core.database

import android.content.Context

import androidx.room.Room

class SolberaDatabase private constructor(context: Context) {
    /**
     * No migrations are supplied, so when the schema version changes Room drops and recreates the
     * tables, discarding stored uploads.
     */
    private val appDatabase = Room.databaseBuilder(
        context,
        AppDatabase::class.java,
        "solbera-db"
    )
        .fallbackToDestructiveMigration()
        .build()

    fun getUploadDocumentDao(): UploadDocumentDao {
        return appDatabase.uploadDocumentDao()
    }

    companion object {
        @Volatile
        private var instance: SolberaDatabase? = null

        fun getInstance(context: Context): SolberaDatabase {
            instance?.let { return it }
            synchronized(this) {
                if (instance == null) {
                    // Keeping the application context means the singleton never holds on to an
                    // Activity.
                    instance = SolberaDatabase(context.applicationContext)
                }
                return instance!!
            }
        }
    }
}
