/*
 * Room entity for one document upload: the local file path, target company and category, optional
 * links to a bank transaction, imputation, scheduled transfer, accountant request or transfer
 * beneficiary, a work request UUID and a mutable progress value. Room maps each constructor
 * property to a column, renamed where ColumnInfo says so.
 */
package fr.solbera.core.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With no tableName given, Room names the table after the class.
 */
@Entity
data class UploadDocument(
    @ColumnInfo(name = "file_path")
    val filePath: String,
    @ColumnInfo(name = "company_id")
    val companyId: Long,
    @ColumnInfo(name = "category_id")
    val categoryId: Long? = null,
    @ColumnInfo(name = "category_identifier")
    val categoryIdentifier: String? = null,
    @ColumnInfo(name = "category_file_policy")
    val categoryFilePolicy: String,
    @ColumnInfo(name = "category_name")
    val categoryName: String,
    val comment: String = "",
    val tags: String = "",
    @ColumnInfo(name = "selection_mode")
    val selectionMode: String,
    @ColumnInfo(name = "bank_transaction_id")
    val transactionId: Long? = null,
    @ColumnInfo(name = "imputation_id")
    val transactionImputationId: Long? = null,
    @ColumnInfo(name = "scheduled_transfer_id")
    val scheduledTransferId: Long? = null,
    @ColumnInfo(name = "scheduled_transfer__documents_ids")
    val scheduledTransferDocumentsIds: String? = null,
    @ColumnInfo(name = "document_request_id")
    val accountantRequestId: Long? = null,
    @ColumnInfo(name = "transfer_beneficiary_id")
    val transferBeneficiaryId: Long? = null,
    @ColumnInfo(name = "transfer_amount")
    val transferAmount: String? = null,
    @ColumnInfo(name = "transfer_label")
    val transferLabel: String? = null,
    @ColumnInfo(name = "work_request_uuid")
    val workRequestUuid: String? = null,
    var progress: Float = 0f) {
    /**
     * Declared in the body, uid is outside data-class equals, hashCode and copy, so copy() yields
     * uid 0; Room replaces 0 with a generated id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0
}
