/*
 * Builds Moshi factories that decode model families by a label field in each JSON object. A
 * factory reads the label key, picks the subtype registered for that string, and lets that
 * subtype's adapter read the object. When writing a registered subtype, the factory adds the label
 * back. Each value takes effect only once it is added to the Moshi builder.
 */
package fr.solbera.core.data.api.moshi

import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import fr.solbera.data.accountantrequests.models.AccountantRequestByTarget
import fr.solbera.data.customers.models.CustomerTimelineDocument
import fr.solbera.data.dashboards.models.Dashboard
import fr.solbera.data.documents.models.DocumentLinkedEntity
import fr.solbera.data.documents.models.DocumentMetadata

/**
 * The label key here is target_entity_class, not type. A missing or unknown label yields
 * AccountantRequestByTarget.Default instead of a parse exception.
 */
@Suppress("CyclomaticComplexMethod")
val accountantRequestByTargetPolymorphicJsonAdapterFactory: PolymorphicJsonAdapterFactory<out Any> =
    PolymorphicJsonAdapterFactory.of(AccountantRequestByTarget::class.java, "target_entity_class")
        .withSubtype(AccountantRequestByTarget.AccountantRequestByTransactionTarget::class.java, "bank_transaction")
        .withSubtype(AccountantRequestByTarget.AccountantRequestByTransactionImputationTarget::class.java, "imputation")
        .withSubtype(AccountantRequestByTarget.AccountantRequestByDocumentRequestTarget::class.java, "document_request")
        .withSubtype(AccountantRequestByTarget.AccountantRequestByDocumentExpenseReportTarget::class.java, "expense_report")
        .withDefaultValue(AccountantRequestByTarget.Default)

/**
 * Labels must be unique within one factory. bank_transaction also appears in other factories,
 * which is fine because each factory serves only its own base type.
 */
@Suppress("CyclomaticComplexMethod")
val customerTimelinePolymorphicJsonAdapterFactory: PolymorphicJsonAdapterFactory<out Any> =
    PolymorphicJsonAdapterFactory.of(CustomerTimelineDocument::class.java, "type")
        .withSubtype(CustomerTimelineDocument.AdvancePayment::class.java, "advance_payment")
        .withSubtype(CustomerTimelineDocument.CashFlow::class.java, "cash_flow")
        .withSubtype(CustomerTimelineDocument.CreditNote::class.java, "credit_note")
        .withSubtype(CustomerTimelineDocument.ExternalInvoice::class.java, "external_invoice")
        .withSubtype(CustomerTimelineDocument.Invoice::class.java, "invoice")
        .withSubtype(CustomerTimelineDocument.Transaction::class.java, "bank_transaction")
        .withDefaultValue(CustomerTimelineDocument.Default)

/**
 * Several labels differ from the subtype names; for example, in_out maps to Treasury and donut
 * maps to CustomPie. When adding a dashboard kind, match on the label string, not the class name.
 */
@Suppress("CyclomaticComplexMethod")
val dashboardPolymorphicJsonAdapterFactory: PolymorphicJsonAdapterFactory<out Any> =
    PolymorphicJsonAdapterFactory.of(Dashboard::class.java, "type")
        .withSubtype(Dashboard.Treasury::class.java, "in_out")
        .withSubtype(Dashboard.Sales::class.java, "sales")
        .withSubtype(Dashboard.Vat::class.java, "estimated_vat")
        .withSubtype(Dashboard.Transactions::class.java, "last_transactions")
        .withSubtype(Dashboard.Documents::class.java, "last_documents_from_accountant")
        .withSubtype(Dashboard.Custom::class.java, "custom")
        .withSubtype(Dashboard.TreasuryGauge::class.java, "in_out_gauge")
        .withSubtype(Dashboard.CustomPie::class.java, "donut")
        .withSubtype(Dashboard.VatThreshold::class.java, "vat_threshold")
        .withSubtype(Dashboard.Turnover::class.java, "turnover")
        .withDefaultValue(Dashboard.Default)

/**
 * Any label besides these three, including a missing type key, decodes as
 * DocumentLinkedEntity.Default.
 */
@Suppress("CyclomaticComplexMethod")
val documentLinkedEntityPolymorphicJsonAdapterFactory: PolymorphicJsonAdapterFactory<out Any> =
    PolymorphicJsonAdapterFactory.of(DocumentLinkedEntity::class.java, "type")
        .withSubtype(DocumentLinkedEntity.ExpenseReport::class.java, "expense_report")
        .withSubtype(DocumentLinkedEntity.Transaction::class.java, "bank_transaction")
        .withSubtype(DocumentLinkedEntity.TransactionImputation::class.java, "imputation")
        .withDefaultValue(DocumentLinkedEntity.Default)

/**
 * Labels are matched exactly and case-sensitively, so a value such as Date or DATE falls through
 * to DocumentMetadata.Default.
 */
@Suppress("CyclomaticComplexMethod")
val documentMetadataPolymorphicJsonAdapterFactory: PolymorphicJsonAdapterFactory<out Any> =
    PolymorphicJsonAdapterFactory.of(DocumentMetadata::class.java, "type")
        .withSubtype(DocumentMetadata.Amount::class.java, "amount")
        .withSubtype(DocumentMetadata.AmountEditableCurrency::class.java, "amount_editable_currency")
        .withSubtype(DocumentMetadata.Amounts::class.java, "amounts")
        .withSubtype(DocumentMetadata.Date::class.java, "date")
        .withSubtype(DocumentMetadata.DateTime::class.java, "datetime")
        .withSubtype(DocumentMetadata.Str::class.java, "string")
        .withSubtype(DocumentMetadata.User::class.java, "user")
        .withDefaultValue(DocumentMetadata.Default)
