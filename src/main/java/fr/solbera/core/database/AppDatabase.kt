/*
 * Room database, schema version 12, whose only entity is UploadDocument, reached through its DAO.
 */
package fr.solbera.core.database

import androidx.room.Database
import androidx.room.RoomDatabase

import fr.solbera.core.database.model.UploadDocument

@Database(entities = [UploadDocument::class], version = 12, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun uploadDocumentDao(): UploadDocumentDao
}
