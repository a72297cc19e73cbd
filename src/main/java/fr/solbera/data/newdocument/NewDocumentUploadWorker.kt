package fr.solbera.data.newdocument

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import fr.solbera.core.data.api.ApiException
import fr.solbera.core.database.SolberaDatabase
import fr.solbera.core.database.model.UploadDocument
import fr.solbera.core.model.Tag
import fr.solbera.core.store.StoreProvider
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.documents.models.Document
import fr.solbera.data.documents.models.DocumentPost
import fr.solbera.data.transfer.common.ScheduledTransfer
import fr.solbera.data.wallettransfer.WalletTransferStore
import fr.solbera.data.wallettransfer.models.TransferFrequency
import fr.solbera.data.wallettransfer.network.TransferDocumentPost
import fr.solbera.data.wallettransfer.network.TransferPost
import timber.log.Timber
import java.io.File
import java.math.BigDecimal
import java.util.Date

/**
 * Uploads one pending UploadDocument row: the file goes to its category with the row's comment,
 * tags and matching, then the scheduled transfer or the refund transfer of the row gets the new
 * document. The row and its file are removed once the upload is done, or once the file is gone.
 */
class NewDocumentUploadWorker(
    context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    override fun doWork(): Result {
        val uploadDocumentUid = inputData.getLong(KEY_UPLOAD_DOCUMENT_UID, -1L)
        val uploadDocumentDao = SolberaDatabase.getInstance(applicationContext).getUploadDocumentDao()
        val uploadDocument: UploadDocument? = uploadDocumentDao.getUploadDocument(uploadDocumentUid)
        if (uploadDocument == null) {
            Timber.w("No uploading document with uid $uploadDocumentUid")
            return Result.success()
        }
        val file = File(uploadDocument.filePath)
        if (!file.exists()) {
            Timber.e("File of uploading document $uploadDocumentUid is missing")
            uploadDocumentDao.delete(uploadDocumentUid)
            return Result.failure()
        }
        val categoryId = uploadDocument.categoryId
        if (categoryId == null) {
            // The category ids are written back by DocumentsStore.getDocumentsCategories.
            Timber.w("Uploading document $uploadDocumentUid has no category id yet")
            return Result.retry()
        }

        val documentsStore = StoreProvider.of(applicationContext, DocumentsStore::class.java, uploadDocument.companyId)
        documentsStore.warnOtherStoresOnDocumentUpload(true)
        // Set once the document is uploaded, so a failed link to the transfer does not upload it again.
        var uploaded = false
        return try {
            // The row is written again only when the progress gains a whole percent.
            var lastPercent = -1
            val document = documentsStore.addDocumentToCategory(
                uploadDocument.toDocumentPost(),
                categoryId,
                file
            ) { bytesWritten, contentTotal ->
                val percent = if (contentTotal > 0) (bytesWritten * 100 / contentTotal).toInt() else -1
                if (percent > lastPercent) {
                    lastPercent = percent
                    uploadDocumentDao.update(
                        uploadDocument.copy(progress = bytesWritten.toFloat() / contentTotal).also { it.uid = uploadDocument.uid }
                    )
                }
            }.blockingGet()
            uploaded = true

            linkToTransfer(uploadDocument, document)

            uploadDocumentDao.delete(uploadDocumentUid)
            file.delete()
            Result.success(Data.Builder().putLong("worker_result_document_id", document.id).build())
        } catch (exception: Exception) {
            Timber.e(exception, "Upload of document $uploadDocumentUid failed")
            // A refused request (4xx) stays refused, as does a link failed after the upload; anything else is tried
            // again later.
            val apiException = exception as? ApiException ?: exception.cause as? ApiException
            if (uploaded || apiException != null && apiException.statusCode in 400..499) {
                uploadDocumentDao.delete(uploadDocumentUid)
                file.delete()
                Result.failure()
            } else {
                uploadDocumentDao.update(uploadDocument.copy(progress = 0f).also { it.uid = uploadDocument.uid })
                Result.retry()
            }
        } finally {
            documentsStore.warnOtherStoresOnDocumentUpload(false)
        }
    }

    private fun linkToTransfer(uploadDocument: UploadDocument, document: Document) {
        val scheduledTransferId = uploadDocument.scheduledTransferId
        val transferBeneficiaryId = uploadDocument.transferBeneficiaryId
        if (scheduledTransferId == null && transferBeneficiaryId == null) return

        val walletTransferStore = StoreProvider.of(applicationContext, WalletTransferStore::class.java, uploadDocument.companyId)
        if (scheduledTransferId != null) {
            // The stored ids are the documents the transfer had before; the new one is added.
            val documentsIds = uploadDocument.scheduledTransferDocumentsIds
                ?.split(";")
                ?.filter { it.isNotBlank() }
                ?.map { it.toLong() }
                .orEmpty() + document.id
            val scheduledTransfer: ScheduledTransfer = walletTransferStore
                .editScheduledTransferDocuments(scheduledTransferId, documentsIds.map { TransferDocumentPost(it) })
                .blockingGet()
            Timber.d("Scheduled transfer ${scheduledTransfer.childId} now has ${documentsIds.size} documents")
        } else if (transferBeneficiaryId != null) {
            walletTransferStore.createDocumentTransfer(
                TransferPost(
                    id = null,
                    beneficiary = transferBeneficiaryId,
                    amount = BigDecimal(checkNotNull(uploadDocument.transferAmount)),
                    label = uploadDocument.transferLabel,
                    startDate = Date(),
                    endDate = null,
                    frequency = TransferFrequency.ONCE,
                    documents = listOf(TransferDocumentPost(document.id))
                )
            ).blockingAwait()
        }
    }

    private fun UploadDocument.toDocumentPost() = DocumentPost(
        comment = comment,
        tags = tags.split(";").filter { it.isNotBlank() }.map { Tag(name = it) },
        selectionMode = selectionMode,
        transactionId = transactionId,
        transactionImputationId = transactionImputationId,
        accountantRequestId = accountantRequestId,
    )

    companion object {
        const val KEY_UPLOAD_DOCUMENT_UID = "upload_document_uid"

        /**
         * The work runs once a network is available, with the uid of the row to upload.
         */
        fun createNewDocumentWorkRequest(uploadDocumentUid: Long): OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(NewDocumentUploadWorker::class.java)
                .setInputData(Data.Builder().putLong(KEY_UPLOAD_DOCUMENT_UID, uploadDocumentUid).build())
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .addTag(TAG)
                .build()

        const val TAG = "new_document_upload"
    }
}
