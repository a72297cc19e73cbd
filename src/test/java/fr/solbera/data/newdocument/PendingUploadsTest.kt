/*
 * Checks the pending-upload table through its DAO, on a fresh in-memory Room database for each
 * test. It also checks the WorkManager request built for one row. Rows are inserted, linked to a
 * work request id, rewritten by category identifier and deleted. The work request carries the
 * row's uid as input and needs a network connection.
 */
package fr.solbera.data.newdocument

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.NetworkType
import fr.solbera.core.database.AppDatabase
import fr.solbera.core.database.model.UploadDocument
import fr.solbera.data.newdocument.model.NewDocumentSelectionMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The Room table of pending uploads, which the upload jobs read, relink and empty.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PendingUploadsTest {

    private lateinit var database: AppDatabase

    @Before
    fun setUp() {
        // Rebuilt before each test, so no row survives from another test; main-thread queries are
        // allowed because the DAO is called straight from the test thread.
        database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun tearDown() {
        // Closing after each test drops the in-memory data.
        database.close()
    }

    /**
     * Every row shares the same file, company, transaction and tags; only the category identifier
     * and name vary.
     */
    private fun pendingUpload(categoryIdentifier: String?, categoryName: String) = UploadDocument(
        filePath = "/files/receipt.jpg",
        companyId = 7L,
        categoryIdentifier = categoryIdentifier,
        categoryFilePolicy = "ALLOWED",
        categoryName = categoryName,
        tags = "food;travel",
        selectionMode = NewDocumentSelectionMode.SIMPLE.backendValue,
        transactionId = 42L,
    )

    @Test
    fun insertedRowIsReadBackAndRelinkedToItsWork() {
        val dao = database.uploadDocumentDao()
        // insert returns the new row's uid, which the other DAO calls take.
        val uid = dao.insert(pendingUpload("RECEIPT", "Justificatifs"))

        dao.setWorkRequestUuid(uid, "3f2a0c4e-1111-2222-3333-444455556666")

        val row = dao.getUploadDocument(uid)
        assertEquals(uid, row.uid)
        assertEquals(42L, row.transactionId)
        assertEquals("food;travel", row.tags)
        assertEquals("3f2a0c4e-1111-2222-3333-444455556666", row.workRequestUuid)
        // getCountItem returns a stream; blockingFirst takes its first value, 1 after a single
        // insert.
        assertEquals(1, dao.getCountItem().blockingFirst())
    }

    @Test
    fun categoriesAreRewrittenByIdentifierAndDeletedRowsAreGone() {
        val dao = database.uploadDocumentDao()
        val receipt = dao.insert(pendingUpload("RECEIPT", "Justificatifs"))
        val other = dao.insert(pendingUpload(null, "Autres"))

        // Only rows whose identifier is RECEIPT get id 12 and the new name; the row with a null
        // identifier keeps a null category id.
        dao.updateCategory(12L, "RECEIPT", "ALLOWED", "Reçus")

        assertEquals(12L, dao.getUploadDocument(receipt).categoryId)
        assertEquals("Reçus", dao.getUploadDocument(receipt).categoryName)
        assertNull(dao.getUploadDocument(other).categoryId)

        dao.delete(receipt)
        // After the delete, only the other row's uid is left.
        assertEquals(listOf(other), dao.getAll().map { it.uid })
    }

    @Test
    fun workRequestCarriesTheRowAndWaitsForNetwork() {
        val request = NewDocumentUploadWorker.createNewDocumentWorkRequest(5L)

        // -1 is returned when the key is absent, so it cannot pass for the expected 5.
        assertEquals(5L, request.workSpec.input.getLong(NewDocumentUploadWorker.KEY_UPLOAD_DOCUMENT_UID, -1L))
        assertEquals(NetworkType.CONNECTED, request.workSpec.constraints.requiredNetworkType)
        assertTrue(request.tags.contains(NewDocumentUploadWorker.TAG))
    }
}
