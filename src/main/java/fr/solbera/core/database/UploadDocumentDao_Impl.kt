/*
 * Stores UploadDocument rows in a Room-managed SQLite table and reads them back, implementing
 * UploadDocumentDao with statements bound by hand. Insert, full update, delete and the narrower
 * updates of work_request_uuid and the category columns run through performBlocking in a write
 * transaction. getAll and getUploadDocument are blocking reads, while getAllOnce and getCountItem
 * wrap reads in RxJava Single and Flowable types. The insert and update adapters are built once in
 * init, and their parameter order must follow the column lists in their SQL. Each full-row read
 * resolves columns by name, builds the entity in constructor order and assigns uid afterwards.
 */
package fr.solbera.core.database

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import fr.solbera.core.database.model.UploadDocument

import io.reactivex.Flowable
import io.reactivex.Single

import kotlin.reflect.KClass

/**
 * Keeps only the database and two adapters in fields, all set in init, so calls share nothing else
 * between them. Each method prepares its own statement and closes it in a finally block.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
@StabilityInferred(parameters = 0)
public class UploadDocumentDao_Impl(
  __db: RoomDatabase,
) : UploadDocumentDao {
  /**
   * Database that every call runs against. It is passed to performBlocking and RxRoom so they can
   * open a connection and, for getCountItem, watch table changes.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by insert. It binds all twenty columns of an entity in one
   * statement.
   */
  private val __insertAdapterOfUploadDocument: EntityInsertAdapter<UploadDocument>

  /**
   * Used by update. Its statement finds the row by uid and rewrites every column of it.
   */
  private val __updateAdapterOfUploadDocument: EntityDeleteOrUpdateAdapter<UploadDocument>
  init {
    // Assigned first so the adapters and every method see the same database from construction on.
    this.__db = __db
    this.__insertAdapterOfUploadDocument = object : EntityInsertAdapter<UploadDocument>() {
      // INSERT OR ABORT makes a constraint conflict fail this statement and raise an error instead
      // of replacing the existing row. nullif(?, 0) turns a uid of 0 into NULL, so an entity whose
      // uid is still 0 leaves the key to the table. A nonzero uid, such as 42, is written as 42.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `UploadDocument` (`file_path`,`company_id`,`category_id`,`category_identifier`,`category_file_policy`,`category_name`,`comment`,`tags`,`selection_mode`,`bank_transaction_id`,`imputation_id`,`scheduled_transfer_id`,`scheduled_transfer__documents_ids`,`document_request_id`,`transfer_beneficiary_id`,`transfer_amount`,`transfer_label`,`work_request_uuid`,`progress`,`uid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"

      // Binds values by position, so index n must match the nth column named in createQuery.
      // Reordering one side without the other writes values into the wrong columns without any
      // error. Non-null properties are bound directly, and nullable ones go through a null check.
      protected override fun bind(statement: SQLiteStatement, entity: UploadDocument) {
        statement.bindText(1, entity.filePath)
        statement.bindLong(2, entity.companyId)
        // A null Long becomes SQL NULL rather than 0, so a later read can give back null instead
        // of a zero id.
        val _tmpCategoryId: Long? = entity.categoryId
        if (_tmpCategoryId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpCategoryId)
        }
        val _tmpCategoryIdentifier: String? = entity.categoryIdentifier
        if (_tmpCategoryIdentifier == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCategoryIdentifier)
        }
        // Columns 5 to 9 hold non-null strings in the entity and are bound with no null check.
        statement.bindText(5, entity.categoryFilePolicy)
        statement.bindText(6, entity.categoryName)
        statement.bindText(7, entity.comment)
        statement.bindText(8, entity.tags)
        statement.bindText(9, entity.selectionMode)
        val _tmpTransactionId: Long? = entity.transactionId
        if (_tmpTransactionId == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpTransactionId)
        }
        val _tmpTransactionImputationId: Long? = entity.transactionImputationId
        if (_tmpTransactionImputationId == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpTransactionImputationId)
        }
        val _tmpScheduledTransferId: Long? = entity.scheduledTransferId
        if (_tmpScheduledTransferId == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpScheduledTransferId)
        }
        // Bound as one text value exactly as the entity holds it. This class neither splits nor
        // joins the ids in it.
        val _tmpScheduledTransferDocumentsIds: String? = entity.scheduledTransferDocumentsIds
        if (_tmpScheduledTransferDocumentsIds == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpScheduledTransferDocumentsIds)
        }
        val _tmpAccountantRequestId: Long? = entity.accountantRequestId
        if (_tmpAccountantRequestId == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpAccountantRequestId)
        }
        val _tmpTransferBeneficiaryId: Long? = entity.transferBeneficiaryId
        if (_tmpTransferBeneficiaryId == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpTransferBeneficiaryId)
        }
        // transfer_amount is bound as text, not as a number, so the column keeps the exact string
        // the entity holds.
        val _tmpTransferAmount: String? = entity.transferAmount
        if (_tmpTransferAmount == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpTransferAmount)
        }
        val _tmpTransferLabel: String? = entity.transferLabel
        if (_tmpTransferLabel == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpTransferLabel)
        }
        // work_request_uuid may be null at insert time. setWorkRequestUuid can fill or clear it
        // later without touching the other columns.
        val _tmpWorkRequestUuid: String? = entity.workRequestUuid
        if (_tmpWorkRequestUuid == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpWorkRequestUuid)
        }
        // The Float is widened to Double for binding, and reads narrow it back with toFloat. A
        // value such as 0.5f therefore comes back unchanged.
        statement.bindDouble(19, entity.progress.toDouble())
        // This twentieth parameter feeds nullif(?, 0) in the SQL, so a uid of 0 here stores NULL.
        statement.bindLong(20, entity.uid)
      }
    }
    // Same column set as the insert adapter, with one extra parameter for the WHERE key.
    this.__updateAdapterOfUploadDocument = object : EntityDeleteOrUpdateAdapter<UploadDocument>() {
      // Every column, uid included, is overwritten on the row whose uid equals the entity's. OR
      // ABORT turns a constraint conflict into an error. An entity whose uid matches no row
      // changes nothing.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `UploadDocument` SET `file_path` = ?,`company_id` = ?,`category_id` = ?,`category_identifier` = ?,`category_file_policy` = ?,`category_name` = ?,`comment` = ?,`tags` = ?,`selection_mode` = ?,`bank_transaction_id` = ?,`imputation_id` = ?,`scheduled_transfer_id` = ?,`scheduled_transfer__documents_ids` = ?,`document_request_id` = ?,`transfer_beneficiary_id` = ?,`transfer_amount` = ?,`transfer_label` = ?,`work_request_uuid` = ?,`progress` = ?,`uid` = ? WHERE `uid` = ?"

      // Parameters 1 to 20 use the same positional binding as the insert adapter, and a 21st feeds
      // the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: UploadDocument) {
        statement.bindText(1, entity.filePath)
        statement.bindLong(2, entity.companyId)
        val _tmpCategoryId: Long? = entity.categoryId
        if (_tmpCategoryId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpCategoryId)
        }
        val _tmpCategoryIdentifier: String? = entity.categoryIdentifier
        if (_tmpCategoryIdentifier == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCategoryIdentifier)
        }
        statement.bindText(5, entity.categoryFilePolicy)
        statement.bindText(6, entity.categoryName)
        statement.bindText(7, entity.comment)
        statement.bindText(8, entity.tags)
        statement.bindText(9, entity.selectionMode)
        val _tmpTransactionId: Long? = entity.transactionId
        if (_tmpTransactionId == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpTransactionId)
        }
        val _tmpTransactionImputationId: Long? = entity.transactionImputationId
        if (_tmpTransactionImputationId == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpTransactionImputationId)
        }
        val _tmpScheduledTransferId: Long? = entity.scheduledTransferId
        if (_tmpScheduledTransferId == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpScheduledTransferId)
        }
        val _tmpScheduledTransferDocumentsIds: String? = entity.scheduledTransferDocumentsIds
        if (_tmpScheduledTransferDocumentsIds == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpScheduledTransferDocumentsIds)
        }
        val _tmpAccountantRequestId: Long? = entity.accountantRequestId
        if (_tmpAccountantRequestId == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpAccountantRequestId)
        }
        val _tmpTransferBeneficiaryId: Long? = entity.transferBeneficiaryId
        if (_tmpTransferBeneficiaryId == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpTransferBeneficiaryId)
        }
        val _tmpTransferAmount: String? = entity.transferAmount
        if (_tmpTransferAmount == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpTransferAmount)
        }
        val _tmpTransferLabel: String? = entity.transferLabel
        if (_tmpTransferLabel == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpTransferLabel)
        }
        val _tmpWorkRequestUuid: String? = entity.workRequestUuid
        if (_tmpWorkRequestUuid == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpWorkRequestUuid)
        }
        statement.bindDouble(19, entity.progress.toDouble())
        // uid is bound twice, first as the new value of the uid column and then as the WHERE key,
        // so the row keeps its key. For uid 7 both parameters are 7.
        statement.bindLong(20, entity.uid)
        statement.bindLong(21, entity.uid)
      }
    }
  }

  /**
   * Runs as a write (not read-only) inside a transaction. Deleting an id that has no row removes
   * nothing and raises no error.
   */
  public override fun delete(id: Long): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM uploaddocument WHERE uid = ?"
    // Preparing the statement on the connection that performBlocking supplies keeps the delete
    // inside that connection's transaction.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      // A single step executes the DELETE. Its Boolean result is not needed because a DELETE
      // returns no rows.
      _stmt.step()
    } finally {
      // Closing in finally releases the prepared statement even when binding or stepping throws.
      _stmt.close()
    }
  }

  /**
   * Read-only and outside a transaction. The SQL has no ORDER BY, so rows come in whatever order
   * SQLite yields them, and an empty table gives an empty list.
   */
  public override fun getAll(): List<UploadDocument> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM uploaddocument"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Column indices are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the result set lacks one of these names, such as after a column rename.
      val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "file_path")
      val _columnIndexOfCompanyId: Int = getColumnIndexOrThrow(_stmt, "company_id")
      val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "category_id")
      val _columnIndexOfCategoryIdentifier: Int = getColumnIndexOrThrow(_stmt, "category_identifier")
      val _columnIndexOfCategoryFilePolicy: Int = getColumnIndexOrThrow(_stmt, "category_file_policy")
      val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "category_name")
      val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
      val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
      val _columnIndexOfSelectionMode: Int = getColumnIndexOrThrow(_stmt, "selection_mode")
      val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "bank_transaction_id")
      val _columnIndexOfTransactionImputationId: Int = getColumnIndexOrThrow(_stmt, "imputation_id")
      val _columnIndexOfScheduledTransferId: Int = getColumnIndexOrThrow(_stmt, "scheduled_transfer_id")
      val _columnIndexOfScheduledTransferDocumentsIds: Int = getColumnIndexOrThrow(_stmt,
          "scheduled_transfer__documents_ids")
      val _columnIndexOfAccountantRequestId: Int = getColumnIndexOrThrow(_stmt, "document_request_id")
      val _columnIndexOfTransferBeneficiaryId: Int = getColumnIndexOrThrow(_stmt, "transfer_beneficiary_id")
      val _columnIndexOfTransferAmount: Int = getColumnIndexOrThrow(_stmt, "transfer_amount")
      val _columnIndexOfTransferLabel: Int = getColumnIndexOrThrow(_stmt, "transfer_label")
      val _columnIndexOfWorkRequestUuid: Int = getColumnIndexOrThrow(_stmt, "work_request_uuid")
      val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
      val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
      val _result: MutableList<UploadDocument> = mutableListOf()
      // Each step moves to the next row and returns false after the last one, which ends the loop.
      while (_stmt.step()) {
        val _item: UploadDocument
        val _tmpFilePath: String
        // Non-null columns are read with no null check, matching the entity's non-null String and
        // Long properties.
        _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
        val _tmpCompanyId: Long
        _tmpCompanyId = _stmt.getLong(_columnIndexOfCompanyId)
        val _tmpCategoryId: Long?
        if (_stmt.isNull(_columnIndexOfCategoryId)) {
          _tmpCategoryId = null
        } else {
          _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
        }
        val _tmpCategoryIdentifier: String?
        if (_stmt.isNull(_columnIndexOfCategoryIdentifier)) {
          _tmpCategoryIdentifier = null
        } else {
          _tmpCategoryIdentifier = _stmt.getText(_columnIndexOfCategoryIdentifier)
        }
        val _tmpCategoryFilePolicy: String
        _tmpCategoryFilePolicy = _stmt.getText(_columnIndexOfCategoryFilePolicy)
        val _tmpCategoryName: String
        _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
        val _tmpComment: String
        _tmpComment = _stmt.getText(_columnIndexOfComment)
        val _tmpTags: String
        _tmpTags = _stmt.getText(_columnIndexOfTags)
        val _tmpSelectionMode: String
        _tmpSelectionMode = _stmt.getText(_columnIndexOfSelectionMode)
        val _tmpTransactionId: Long?
        if (_stmt.isNull(_columnIndexOfTransactionId)) {
          _tmpTransactionId = null
        } else {
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
        }
        val _tmpTransactionImputationId: Long?
        if (_stmt.isNull(_columnIndexOfTransactionImputationId)) {
          _tmpTransactionImputationId = null
        } else {
          _tmpTransactionImputationId = _stmt.getLong(_columnIndexOfTransactionImputationId)
        }
        val _tmpScheduledTransferId: Long?
        if (_stmt.isNull(_columnIndexOfScheduledTransferId)) {
          _tmpScheduledTransferId = null
        } else {
          _tmpScheduledTransferId = _stmt.getLong(_columnIndexOfScheduledTransferId)
        }
        val _tmpScheduledTransferDocumentsIds: String?
        if (_stmt.isNull(_columnIndexOfScheduledTransferDocumentsIds)) {
          _tmpScheduledTransferDocumentsIds = null
        } else {
          _tmpScheduledTransferDocumentsIds = _stmt.getText(_columnIndexOfScheduledTransferDocumentsIds)
        }
        val _tmpAccountantRequestId: Long?
        if (_stmt.isNull(_columnIndexOfAccountantRequestId)) {
          _tmpAccountantRequestId = null
        } else {
          _tmpAccountantRequestId = _stmt.getLong(_columnIndexOfAccountantRequestId)
        }
        val _tmpTransferBeneficiaryId: Long?
        if (_stmt.isNull(_columnIndexOfTransferBeneficiaryId)) {
          _tmpTransferBeneficiaryId = null
        } else {
          _tmpTransferBeneficiaryId = _stmt.getLong(_columnIndexOfTransferBeneficiaryId)
        }
        val _tmpTransferAmount: String?
        if (_stmt.isNull(_columnIndexOfTransferAmount)) {
          _tmpTransferAmount = null
        } else {
          _tmpTransferAmount = _stmt.getText(_columnIndexOfTransferAmount)
        }
        val _tmpTransferLabel: String?
        if (_stmt.isNull(_columnIndexOfTransferLabel)) {
          _tmpTransferLabel = null
        } else {
          _tmpTransferLabel = _stmt.getText(_columnIndexOfTransferLabel)
        }
        val _tmpWorkRequestUuid: String?
        if (_stmt.isNull(_columnIndexOfWorkRequestUuid)) {
          _tmpWorkRequestUuid = null
        } else {
          _tmpWorkRequestUuid = _stmt.getText(_columnIndexOfWorkRequestUuid)
        }
        val _tmpProgress: Float
        // Stored as a double and narrowed to Float to match the entity's property type.
        _tmpProgress = _stmt.getDouble(_columnIndexOfProgress).toFloat()
        // Arguments follow the constructor's parameter order, not the column order. uid is not
        // among them.
        _item = UploadDocument(_tmpFilePath,_tmpCompanyId,_tmpCategoryId,_tmpCategoryIdentifier,_tmpCategoryFilePolicy,_tmpCategoryName,_tmpComment,_tmpTags,_tmpSelectionMode,_tmpTransactionId,_tmpTransactionImputationId,_tmpScheduledTransferId,_tmpScheduledTransferDocumentsIds,_tmpAccountantRequestId,_tmpTransferBeneficiaryId,_tmpTransferAmount,_tmpTransferLabel,_tmpWorkRequestUuid,_tmpProgress)
        val _tmpUid: Long
        _tmpUid = _stmt.getLong(_columnIndexOfUid)
        // uid is set after construction because the constructor takes no uid. Without this line
        // the item would not carry its row's key, and a later update or delete by uid would miss
        // the row.
        _item.uid = _tmpUid
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns a Single that runs the same SELECT as getAll only when subscribed, read-only and
   * outside a transaction. Each subscription queries again. A failure such as a missing column
   * reaches the subscriber as an error instead of being thrown here.
   */
  public override fun getAllOnce(): Single<List<UploadDocument>> {
    // Built once per call and captured by the lambda, so every subscription to this Single reuses
    // the same SQL text.
    val _sql: String = "SELECT * FROM uploaddocument"
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "file_path")
        val _columnIndexOfCompanyId: Int = getColumnIndexOrThrow(_stmt, "company_id")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "category_id")
        val _columnIndexOfCategoryIdentifier: Int = getColumnIndexOrThrow(_stmt,
            "category_identifier")
        val _columnIndexOfCategoryFilePolicy: Int = getColumnIndexOrThrow(_stmt,
            "category_file_policy")
        val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "category_name")
        val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfSelectionMode: Int = getColumnIndexOrThrow(_stmt, "selection_mode")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "bank_transaction_id")
        val _columnIndexOfTransactionImputationId: Int = getColumnIndexOrThrow(_stmt,
            "imputation_id")
        val _columnIndexOfScheduledTransferId: Int = getColumnIndexOrThrow(_stmt,
            "scheduled_transfer_id")
        val _columnIndexOfScheduledTransferDocumentsIds: Int = getColumnIndexOrThrow(_stmt,
            "scheduled_transfer__documents_ids")
        val _columnIndexOfAccountantRequestId: Int = getColumnIndexOrThrow(_stmt,
            "document_request_id")
        val _columnIndexOfTransferBeneficiaryId: Int = getColumnIndexOrThrow(_stmt,
            "transfer_beneficiary_id")
        val _columnIndexOfTransferAmount: Int = getColumnIndexOrThrow(_stmt, "transfer_amount")
        val _columnIndexOfTransferLabel: Int = getColumnIndexOrThrow(_stmt, "transfer_label")
        val _columnIndexOfWorkRequestUuid: Int = getColumnIndexOrThrow(_stmt, "work_request_uuid")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        // An empty table emits an empty list, not an error.
        val _result_1: MutableList<UploadDocument> = mutableListOf()
        while (_stmt.step()) {
          val _item: UploadDocument
          val _tmpFilePath: String
          _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          val _tmpCompanyId: Long
          _tmpCompanyId = _stmt.getLong(_columnIndexOfCompanyId)
          val _tmpCategoryId: Long?
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpCategoryId = null
          } else {
            _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
          }
          val _tmpCategoryIdentifier: String?
          if (_stmt.isNull(_columnIndexOfCategoryIdentifier)) {
            _tmpCategoryIdentifier = null
          } else {
            _tmpCategoryIdentifier = _stmt.getText(_columnIndexOfCategoryIdentifier)
          }
          val _tmpCategoryFilePolicy: String
          _tmpCategoryFilePolicy = _stmt.getText(_columnIndexOfCategoryFilePolicy)
          val _tmpCategoryName: String
          _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          val _tmpComment: String
          _tmpComment = _stmt.getText(_columnIndexOfComment)
          val _tmpTags: String
          _tmpTags = _stmt.getText(_columnIndexOfTags)
          val _tmpSelectionMode: String
          _tmpSelectionMode = _stmt.getText(_columnIndexOfSelectionMode)
          val _tmpTransactionId: Long?
          if (_stmt.isNull(_columnIndexOfTransactionId)) {
            _tmpTransactionId = null
          } else {
            _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          }
          val _tmpTransactionImputationId: Long?
          if (_stmt.isNull(_columnIndexOfTransactionImputationId)) {
            _tmpTransactionImputationId = null
          } else {
            _tmpTransactionImputationId = _stmt.getLong(_columnIndexOfTransactionImputationId)
          }
          val _tmpScheduledTransferId: Long?
          if (_stmt.isNull(_columnIndexOfScheduledTransferId)) {
            _tmpScheduledTransferId = null
          } else {
            _tmpScheduledTransferId = _stmt.getLong(_columnIndexOfScheduledTransferId)
          }
          val _tmpScheduledTransferDocumentsIds: String?
          if (_stmt.isNull(_columnIndexOfScheduledTransferDocumentsIds)) {
            _tmpScheduledTransferDocumentsIds = null
          } else {
            _tmpScheduledTransferDocumentsIds = _stmt.getText(_columnIndexOfScheduledTransferDocumentsIds)
          }
          val _tmpAccountantRequestId: Long?
          if (_stmt.isNull(_columnIndexOfAccountantRequestId)) {
            _tmpAccountantRequestId = null
          } else {
            _tmpAccountantRequestId = _stmt.getLong(_columnIndexOfAccountantRequestId)
          }
          val _tmpTransferBeneficiaryId: Long?
          if (_stmt.isNull(_columnIndexOfTransferBeneficiaryId)) {
            _tmpTransferBeneficiaryId = null
          } else {
            _tmpTransferBeneficiaryId = _stmt.getLong(_columnIndexOfTransferBeneficiaryId)
          }
          val _tmpTransferAmount: String?
          if (_stmt.isNull(_columnIndexOfTransferAmount)) {
            _tmpTransferAmount = null
          } else {
            _tmpTransferAmount = _stmt.getText(_columnIndexOfTransferAmount)
          }
          val _tmpTransferLabel: String?
          if (_stmt.isNull(_columnIndexOfTransferLabel)) {
            _tmpTransferLabel = null
          } else {
            _tmpTransferLabel = _stmt.getText(_columnIndexOfTransferLabel)
          }
          val _tmpWorkRequestUuid: String?
          if (_stmt.isNull(_columnIndexOfWorkRequestUuid)) {
            _tmpWorkRequestUuid = null
          } else {
            _tmpWorkRequestUuid = _stmt.getText(_columnIndexOfWorkRequestUuid)
          }
          val _tmpProgress: Float
          _tmpProgress = _stmt.getDouble(_columnIndexOfProgress).toFloat()
          // Constructor order and the uid assignment after it must stay in step with getAll and
          // getUploadDocument, since all three map rows the same way.
          _item = UploadDocument(_tmpFilePath,_tmpCompanyId,_tmpCategoryId,_tmpCategoryIdentifier,_tmpCategoryFilePolicy,_tmpCategoryName,_tmpComment,_tmpTags,_tmpSelectionMode,_tmpTransactionId,_tmpTransactionImputationId,_tmpScheduledTransferId,_tmpScheduledTransferDocumentsIds,_tmpAccountantRequestId,_tmpTransferBeneficiaryId,_tmpTransferAmount,_tmpTransferLabel,_tmpWorkRequestUuid,_tmpProgress)
          val _tmpUid: Long
          _tmpUid = _stmt.getLong(_columnIndexOfUid)
          _item.uid = _tmpUid
          _result_1.add(_item)
        }
        _result_1
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a Flowable that emits the row count and, through Room's change tracking on the
   * uploaddocument table named here, emits again after writes to that table. The false argument
   * runs the query outside a transaction.
   */
  public override fun getCountItem(): Flowable<Int> {
    val _sql: String = "SELECT COUNT(*) FROM uploaddocument"
    return RxRoom.createFlowable(__db, false, arrayOf("uploaddocument"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // COUNT(*) returns a single row. Its value in column 0 is read as a Long and narrowed to
        // Int, so a table of 3 rows emits 3.
        return@createFlowable if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          _tmp
        } else {
          null
        }
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Returns the row with this uid, and throws when there is none. Only the first row is read, which
   * is enough because the lookup is by uid.
   */
  public override fun getUploadDocument(id: Long): UploadDocument = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM uploaddocument WHERE uid = ?"
    // Both the WHERE binding and the column lookups act on this one prepared statement. The query
    // itself runs only at step.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The id fills the only placeholder in the WHERE clause.
      _stmt.bindLong(_argIndex, id)
      val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "file_path")
      val _columnIndexOfCompanyId: Int = getColumnIndexOrThrow(_stmt, "company_id")
      val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "category_id")
      val _columnIndexOfCategoryIdentifier: Int = getColumnIndexOrThrow(_stmt, "category_identifier")
      val _columnIndexOfCategoryFilePolicy: Int = getColumnIndexOrThrow(_stmt, "category_file_policy")
      val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "category_name")
      val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
      val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
      val _columnIndexOfSelectionMode: Int = getColumnIndexOrThrow(_stmt, "selection_mode")
      val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "bank_transaction_id")
      val _columnIndexOfTransactionImputationId: Int = getColumnIndexOrThrow(_stmt, "imputation_id")
      val _columnIndexOfScheduledTransferId: Int = getColumnIndexOrThrow(_stmt, "scheduled_transfer_id")
      val _columnIndexOfScheduledTransferDocumentsIds: Int = getColumnIndexOrThrow(_stmt,
          "scheduled_transfer__documents_ids")
      val _columnIndexOfAccountantRequestId: Int = getColumnIndexOrThrow(_stmt, "document_request_id")
      val _columnIndexOfTransferBeneficiaryId: Int = getColumnIndexOrThrow(_stmt,
          "transfer_beneficiary_id")
      val _columnIndexOfTransferAmount: Int = getColumnIndexOrThrow(_stmt, "transfer_amount")
      val _columnIndexOfTransferLabel: Int = getColumnIndexOrThrow(_stmt, "transfer_label")
      val _columnIndexOfWorkRequestUuid: Int = getColumnIndexOrThrow(_stmt, "work_request_uuid")
      val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
      val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
      val _result: UploadDocument
      if (_stmt.step()) {
        val _tmpFilePath: String
        _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
        val _tmpCompanyId: Long
        _tmpCompanyId = _stmt.getLong(_columnIndexOfCompanyId)
        val _tmpCategoryId: Long?
        if (_stmt.isNull(_columnIndexOfCategoryId)) {
          _tmpCategoryId = null
        } else {
          _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
        }
        val _tmpCategoryIdentifier: String?
        if (_stmt.isNull(_columnIndexOfCategoryIdentifier)) {
          _tmpCategoryIdentifier = null
        } else {
          _tmpCategoryIdentifier = _stmt.getText(_columnIndexOfCategoryIdentifier)
        }
        val _tmpCategoryFilePolicy: String
        _tmpCategoryFilePolicy = _stmt.getText(_columnIndexOfCategoryFilePolicy)
        val _tmpCategoryName: String
        _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
        val _tmpComment: String
        _tmpComment = _stmt.getText(_columnIndexOfComment)
        val _tmpTags: String
        _tmpTags = _stmt.getText(_columnIndexOfTags)
        val _tmpSelectionMode: String
        _tmpSelectionMode = _stmt.getText(_columnIndexOfSelectionMode)
        val _tmpTransactionId: Long?
        if (_stmt.isNull(_columnIndexOfTransactionId)) {
          _tmpTransactionId = null
        } else {
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
        }
        val _tmpTransactionImputationId: Long?
        if (_stmt.isNull(_columnIndexOfTransactionImputationId)) {
          _tmpTransactionImputationId = null
        } else {
          _tmpTransactionImputationId = _stmt.getLong(_columnIndexOfTransactionImputationId)
        }
        val _tmpScheduledTransferId: Long?
        if (_stmt.isNull(_columnIndexOfScheduledTransferId)) {
          _tmpScheduledTransferId = null
        } else {
          _tmpScheduledTransferId = _stmt.getLong(_columnIndexOfScheduledTransferId)
        }
        val _tmpScheduledTransferDocumentsIds: String?
        if (_stmt.isNull(_columnIndexOfScheduledTransferDocumentsIds)) {
          _tmpScheduledTransferDocumentsIds = null
        } else {
          _tmpScheduledTransferDocumentsIds = _stmt.getText(_columnIndexOfScheduledTransferDocumentsIds)
        }
        val _tmpAccountantRequestId: Long?
        if (_stmt.isNull(_columnIndexOfAccountantRequestId)) {
          _tmpAccountantRequestId = null
        } else {
          _tmpAccountantRequestId = _stmt.getLong(_columnIndexOfAccountantRequestId)
        }
        val _tmpTransferBeneficiaryId: Long?
        if (_stmt.isNull(_columnIndexOfTransferBeneficiaryId)) {
          _tmpTransferBeneficiaryId = null
        } else {
          _tmpTransferBeneficiaryId = _stmt.getLong(_columnIndexOfTransferBeneficiaryId)
        }
        val _tmpTransferAmount: String?
        if (_stmt.isNull(_columnIndexOfTransferAmount)) {
          _tmpTransferAmount = null
        } else {
          _tmpTransferAmount = _stmt.getText(_columnIndexOfTransferAmount)
        }
        val _tmpTransferLabel: String?
        if (_stmt.isNull(_columnIndexOfTransferLabel)) {
          _tmpTransferLabel = null
        } else {
          _tmpTransferLabel = _stmt.getText(_columnIndexOfTransferLabel)
        }
        val _tmpWorkRequestUuid: String?
        if (_stmt.isNull(_columnIndexOfWorkRequestUuid)) {
          _tmpWorkRequestUuid = null
        } else {
          _tmpWorkRequestUuid = _stmt.getText(_columnIndexOfWorkRequestUuid)
        }
        val _tmpProgress: Float
        _tmpProgress = _stmt.getDouble(_columnIndexOfProgress).toFloat()
        // Same constructor argument order as the list readers, with uid assigned on the next
        // lines.
        _result = UploadDocument(_tmpFilePath,_tmpCompanyId,_tmpCategoryId,_tmpCategoryIdentifier,_tmpCategoryFilePolicy,_tmpCategoryName,_tmpComment,_tmpTags,_tmpSelectionMode,_tmpTransactionId,_tmpTransactionImputationId,_tmpScheduledTransferId,_tmpScheduledTransferDocumentsIds,_tmpAccountantRequestId,_tmpTransferBeneficiaryId,_tmpTransferAmount,_tmpTransferLabel,_tmpWorkRequestUuid,_tmpProgress)
        val _tmpUid: Long
        _tmpUid = _stmt.getLong(_columnIndexOfUid)
        _result.uid = _tmpUid
      } else {
        // error throws IllegalStateException with this message. The finally block still closes the
        // statement before the exception leaves the method.
        error("The query result was empty, but expected a single row to return a NON-NULL object of type <fr.solbera.core.database.model.UploadDocument>.")
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs in a write transaction and returns the row id that insertAndReturnId reports for the new
   * row. A constraint conflict makes the adapter's INSERT OR ABORT throw instead of returning.
   */
  public override fun insert(uploadDocument: UploadDocument): Long = performBlocking(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfUploadDocument.insertAndReturnId(_connection, uploadDocument)
    _result
  }

  /**
   * Changes only work_request_uuid on the row with this uid and leaves the other columns as they
   * are. Passing null clears the column to SQL NULL. An id with no row changes nothing and raises
   * no error.
   */
  public override fun setWorkRequestUuid(id: Long, workRequestUuid: String?): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE uploaddocument SET work_request_uuid = ? WHERE uid = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      if (workRequestUuid == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, workRequestUuid)
      }
      // _argIndex follows the placeholder order in the SQL: the new value first, the uid second.
      _argIndex = 2
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Hands the entity to the update adapter inside a write transaction. handle reports how many
   * rows changed, but this method drops that count, so callers cannot tell whether any row
   * matched.
   */
  public override fun update(uploadDocument: UploadDocument): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfUploadDocument.handle(_connection, uploadDocument)
  }

  /**
   * Rewrites the four category columns on every row matching the given category. AND binds tighter
   * than OR, so the WHERE reads (identifier IS NOT NULL AND category_identifier = identifier) OR
   * category_name = name. With identifier "A" and name "B", rows whose identifier is A or whose
   * name is B are updated. With a null identifier the first part is never true, so only rows named
   * B match, and their category_identifier is set to NULL.
   */
  public override fun updateCategory(
    categoryId: Long?,
    categoryIdentifier: String?,
    categoryFilePolicy: String,
    categoryName: String,
  ): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE uploaddocument SET category_id = ?, category_identifier = ?, category_file_policy = ?, category_name = ? WHERE ? IS NOT NULL AND category_identifier = ? OR category_name = ?"
    // One statement updates all matching rows at once, inside the transaction opened by
    // performBlocking.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Seven placeholders: 1 to 4 take the new values, 5 and 6 both take categoryIdentifier for
      // the IS NOT NULL test and the comparison, and 7 takes categoryName.
      var _argIndex: Int = 1
      if (categoryId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, categoryId)
      }
      _argIndex = 2
      if (categoryIdentifier == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, categoryIdentifier)
      }
      _argIndex = 3
      _stmt.bindText(_argIndex, categoryFilePolicy)
      _argIndex = 4
      _stmt.bindText(_argIndex, categoryName)
      _argIndex = 5
      // Bound again because each question mark is a separate parameter, even though the same
      // identifier fills slots 2, 5 and 6.
      if (categoryIdentifier == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, categoryIdentifier)
      }
      _argIndex = 6
      if (categoryIdentifier == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, categoryIdentifier)
      }
      _argIndex = 7
      // The name is used twice as well: in slot 4 as the new value and here as the alternative
      // match in the WHERE clause.
      _stmt.bindText(_argIndex, categoryName)
      // All matching rows change in this one step. When nothing matches, the table stays as it was
      // and no error is raised.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column maps to text, integer or real values that SQLite
     * stores directly, so this class uses no type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
