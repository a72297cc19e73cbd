/*
 * Room DAO over the UploadDocument table, keyed by uid, that reads, inserts, updates and deletes
 * queued uploads, reassigns category fields in bulk and stores a work request UUID per row.
 */
package fr.solbera.core.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import fr.solbera.core.database.model.UploadDocument

import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface UploadDocumentDao {
    @Query("SELECT * FROM uploaddocument")
    fun getAllOnce(): Single<List<UploadDocument>>

    @Query("SELECT * FROM uploaddocument")
    fun getAll(): List<UploadDocument>

    /**
     * Room emits the count again whenever the table changes.
     */
    @Query("SELECT COUNT(*) FROM uploaddocument")
    fun getCountItem(): Flowable<Int>

    @Query("SELECT * FROM uploaddocument WHERE uid = :id")
    fun getUploadDocument(id: Long): UploadDocument

    /**
     * Returns the newly autoincremented uid.
     */
    @Insert
    fun insert(uploadDocument: UploadDocument): Long

    @Update
    fun update(uploadDocument: UploadDocument)

    @Query("DELETE FROM uploaddocument WHERE uid = :id")
    fun delete(id: Long)

    /**
     * AND binds before OR, so a row matches by identifier only when the identifier is non-null, or
     * else by name; with a null identifier and name X, only rows named X change.
     */
    @Query("UPDATE uploaddocument SET category_id = :categoryId, category_identifier = :categoryIdentifier, category_file_policy = :categoryFilePolicy, category_name = :categoryName WHERE :categoryIdentifier IS NOT NULL AND category_identifier = :categoryIdentifier OR category_name = :categoryName")
    fun updateCategory(categoryId: Long?, categoryIdentifier: String?, categoryFilePolicy: String, categoryName: String)

    @Query("UPDATE uploaddocument SET work_request_uuid = :workRequestUuid WHERE uid = :id")
    fun setWorkRequestUuid(id: Long, workRequestUuid: String?)
}
