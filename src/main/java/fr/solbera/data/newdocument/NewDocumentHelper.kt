/*
 * Turns captured files into queued background uploads. Each temporary file is moved into the app's
 * files directory. A matching UploadDocument row is then inserted with the category, tags, comment
 * and any entity or transfer links, and a work request is built for that row id. The request's
 * UUID is written back into the row before anything is enqueued, then all requests are chained in
 * WorkManager and their UUIDs are emitted.
 */
package fr.solbera.data.newdocument

import androidx.work.WorkManager
import fr.solbera.core.BaseApplication
import fr.solbera.core.database.UploadDocumentDao
import fr.solbera.core.database.model.UploadDocument
import fr.solbera.core.model.NewDocumentMode
import fr.solbera.core.model.Tag
import fr.solbera.data.documents.models.DocumentCategory
import fr.solbera.data.newdocument.model.NewDocumentSelectionMode
import fr.solbera.data.transfer.common.Transfer
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import java.util.UUID

/**
 * Returns the Long from the DAO insert, which the caller uses as the row id for the work request
 * and for storing its UUID.
 */
private fun addNewDocumentToUploadInDb(
    photoFile: File,
    selectionMode: NewDocumentSelectionMode,
    newDocumentMode: NewDocumentMode,
    category: DocumentCategory,
    comment: String,
    tags: List<Tag>,
    activeCompanyId: Long,
    uploadDocumentDao: UploadDocumentDao,
    transfer: Transfer?
): Long {
    // Tags are joined with semicolons, walking from the last tag to the first, so with X, Y, Z the
    // string becomes ;Z;Y;X. The leading semicolon is then removed.
    var tagsString = ""
    if (tags.isNotEmpty()) {
        for (i in tags.size - 1 downTo 0) {
            val tag = tags[i]
            tagsString += ";" + tag.name
        }
    }

    if (tagsString.isNotEmpty()) {
        tagsString = tagsString.removeRange(0, 1)
    }

    // These stay null unless the mode links the document to an entity.
    var transactionId: Long? = null
    var transactionImputationId: Long? = null
    var scheduledTransferId: Long? = null
    var scheduledTransferDocumentsIdsString: String? = null
    var accountantRequestId: Long? = null

    // Document ids are joined the same way, but keep their leading semicolon
    if (newDocumentMode is NewDocumentMode.TakeUploadAndMatchDocumentToEntity) {
        transactionId = newDocumentMode.transactionId
        transactionImputationId = newDocumentMode.transactionImputationId
        scheduledTransferId = newDocumentMode.scheduledTransferId
        // A null id list stays null and an empty list gives an empty string. Ids 4 then 7 give
        // ;7;4.
        if (newDocumentMode.scheduledTransferDocumentsIds != null) {
            scheduledTransferDocumentsIdsString = ""
            if (newDocumentMode.scheduledTransferDocumentsIds.isNotEmpty()) {
                for (i in newDocumentMode.scheduledTransferDocumentsIds.size - 1 downTo 0) {
                    val documentId = newDocumentMode.scheduledTransferDocumentsIds[i]
                    scheduledTransferDocumentsIdsString += ";" + documentId
                }
            }
        }
        accountantRequestId = newDocumentMode.accountantRequestId
    }

    // filePolicy is force-unwrapped, so a category without one throws here. The transfer fields
    // are null when no transfer is passed.
    return uploadDocumentDao.insert(
        UploadDocument(
            filePath = photoFile.absolutePath,
            categoryId = category.id,
            categoryIdentifier = category.identifier?.name,
            categoryFilePolicy = category.filePolicy!!.name,
            categoryName = category.name,
            companyId = activeCompanyId,
            selectionMode = selectionMode.backendValue,
            comment = comment,
            tags = tagsString,
            transactionId = transactionId,
            transactionImputationId = transactionImputationId,
            scheduledTransferId = scheduledTransferId,
            scheduledTransferDocumentsIds = scheduledTransferDocumentsIdsString,
            accountantRequestId = accountantRequestId,
            transferBeneficiaryId = transfer?.beneficiary?.id,
            transferAmount = transfer?.amount?.toString(),
            transferLabel = transfer?.label
        )
    )
}

fun createAndScheduleNewDocumentsUpload(
    workManager: WorkManager,
    picturesFiles: List<File>,
    selectionMode: NewDocumentSelectionMode,
    newDocumentMode: NewDocumentMode,
    category: DocumentCategory,
    comment: String,
    tags: List<Tag>,
    activeCompanyId: Long,
    uploadDocumentDao: UploadDocumentDao,
    transfer: Transfer? = null
): Single<List<UUID>> =
    Observable.fromIterable(picturesFiles)
        .map { pictureFile ->
            createNewDocument(pictureFile)
        }
        .map { pictureFile ->
            val insertion =
                addNewDocumentToUploadInDb(
                    pictureFile,
                    selectionMode,
                    newDocumentMode,
                    category,
                    comment,
                    tags,
                    activeCompanyId,
                    uploadDocumentDao,
                    transfer
                )
            // Because the UUID is stored before the enqueue below, the row already names its
            // request by the time the work can start.
            val workRequest = NewDocumentUploadWorker.createNewDocumentWorkRequest(insertion)
            uploadDocumentDao.setWorkRequestUuid(insertion, workRequest.id.toString())
            workRequest
        }
        .toList()
        .flatMap { workRequestsToUpload ->
            if (workRequestsToUpload.size > 1) {
                // With files A, B and C, A runs first, and B and C both wait for it to succeed; B
                // and C have no order between themselves.
                workManager
                    .beginWith(workRequestsToUpload.first())
                    .then(workRequestsToUpload.subList(1, workRequestsToUpload.size))
                    .enqueue()
            } else if (workRequestsToUpload.isNotEmpty()) {
                workManager
                    .enqueue(workRequestsToUpload.first())
            }
            // An empty file list enqueues nothing and yields an empty list. The UUIDs keep the
            // order of the input files.
            val uuids = mutableListOf<UUID>()
            for (workRequest in workRequestsToUpload) {
                uuids.add(workRequest.id)
            }
            Single.just(uuids)
        }

/**
 * Strips every temp_ occurrence from the name, so temp_123.jpg becomes 123.jpg in the files
 * directory. copyTo with overwrite false throws if that name already exists; the error then
 * reaches the Single and the temp file is kept.
 */
fun createNewDocument(tempFile: File): File {
    val newDocumentName = tempFile.name.replace("temp_", "")
    val newDocument = File(BaseApplication.instance.filesDir, newDocumentName)
    tempFile.copyTo(newDocument, false)
    // The Boolean from delete is ignored, so a temp file that cannot be removed goes unnoticed.
    tempFile.delete()
    return newDocument
}
