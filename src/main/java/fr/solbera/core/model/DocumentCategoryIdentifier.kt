/*
 * Document categories; toString is overridden, but Moshi's enum handling reads constant names, not
 * toString.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class DocumentCategoryIdentifier {
    RECEIPT,
    ADVANCED_EXPENSE,
    EXPENSE_REPORT,
    MILEAGE_ALLOWANCE,
    EXTERNAL_INVOICE,
    FISCAL,
    SOCIAL_EMPLOYEE,
    JURIDICAL,
    SOCIAL_DIRECTOR,
    ANNUAL_ACCOUNT,
    BANK_STATEMENT,
    PAYSLIP,
    PERMANENT_DOCUMENT,
    OTHER_DOCUMENT,
    CUSTOM;

    /**
     * Lowercases the constant name, so ADVANCED_EXPENSE prints as advanced_expense.
     */
    override fun toString(): String = super.toString().lowercase()
}
