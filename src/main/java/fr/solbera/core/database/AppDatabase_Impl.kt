package fr.solbera.core.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import javax.annotation.processing.Generated

import kotlin.reflect.KClass

@Suppress(names = ["unused", "ktlint:standard:class-naming"])
@Generated(value = ["androidx.room.RoomProcessor"])
public class AppDatabase_Impl : AppDatabase() {
  private val _uploadDocumentDao: Lazy<UploadDocumentDao> = lazy {
    UploadDocumentDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(12,
        "93d4a6352be24a55e12503e9bef9c41f", "4f848c6709ecbb3b496b032a4a6d4c3b") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `UploadDocument` (`file_path` TEXT NOT NULL, `company_id` INTEGER NOT NULL, `category_id` INTEGER, `category_identifier` TEXT, `category_file_policy` TEXT NOT NULL, `category_name` TEXT NOT NULL, `comment` TEXT NOT NULL, `tags` TEXT NOT NULL, `selection_mode` TEXT NOT NULL, `bank_transaction_id` INTEGER, `imputation_id` INTEGER, `scheduled_transfer_id` INTEGER, `scheduled_transfer__documents_ids` TEXT, `document_request_id` INTEGER, `transfer_beneficiary_id` INTEGER, `transfer_amount` TEXT, `transfer_label` TEXT, `work_request_uuid` TEXT, `progress` REAL NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '93d4a6352be24a55e12503e9bef9c41f')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `UploadDocument`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsUploadDocument: MutableMap<String, TableInfo.Column> = mutableMapOf(
          "file_path" to TableInfo.Column(
            "file_path", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY
          ),
          "company_id" to TableInfo.Column(
            "company_id", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY
          ),
          "category_id" to TableInfo.Column(
            "category_id", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY
          ),
          "category_identifier" to TableInfo.Column(
            "category_identifier", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY
          ),
          "category_file_policy" to TableInfo.Column(
            "category_file_policy", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY
          ),
          "category_name" to TableInfo.Column(
            "category_name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY
          ),
          "comment" to TableInfo.Column(
            "comment", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY
          ),
          "tags" to TableInfo.Column(
            "tags", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY
          ),
          "selection_mode" to TableInfo.Column(
            "selection_mode", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY
          ),
          "bank_transaction_id" to TableInfo.Column(
            "bank_transaction_id", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY
          ),
          "imputation_id" to TableInfo.Column(
            "imputation_id", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY
          ),
          "scheduled_transfer_id" to TableInfo.Column(
            "scheduled_transfer_id", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY
          ),
          "scheduled_transfer__documents_ids" to TableInfo.Column(
            "scheduled_transfer__documents_ids", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY
          ),
          "document_request_id" to TableInfo.Column(
            "document_request_id", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY
          ),
          "transfer_beneficiary_id" to TableInfo.Column(
            "transfer_beneficiary_id", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY
          ),
          "transfer_amount" to TableInfo.Column(
            "transfer_amount", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY
          ),
          "transfer_label" to TableInfo.Column(
            "transfer_label", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY
          ),
          "work_request_uuid" to TableInfo.Column(
            "work_request_uuid", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY
          ),
          "progress" to TableInfo.Column(
            "progress", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY
          ),
          "uid" to TableInfo.Column("uid", "INTEGER", true, 1, null,
              TableInfo.CREATED_FROM_ENTITY)
        )
        val _foreignKeysUploadDocument: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUploadDocument: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUploadDocument: TableInfo = TableInfo("UploadDocument",
            _columnsUploadDocument, _foreignKeysUploadDocument, _indicesUploadDocument)
        val _existingUploadDocument: TableInfo = read(connection, "UploadDocument")
        if (!_infoUploadDocument.equals(_existingUploadDocument)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |UploadDocument(fr.solbera.core.database.model.UploadDocument).
              | Expected:
              |${_infoUploadDocument}
              | Found:
              |${_existingUploadDocument}
              """.trimMargin())
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "UploadDocument")
  }

  public override fun clearAllTables() {
    super.performClear(false, "UploadDocument")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(UploadDocumentDao::class, UploadDocumentDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun uploadDocumentDao(): UploadDocumentDao = _uploadDocumentDao.value
}
