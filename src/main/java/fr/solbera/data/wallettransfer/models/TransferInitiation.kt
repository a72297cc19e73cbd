/*
 * Holds a transfer initiation decoded from JSON by Moshi and made Parcelable.
 * toBankTransactionDetail adapts it into a BankTransactionDetail, filling the fields it lacks with
 * fixed values. The companion supplies a ready-built sample instance.
 */
package fr.solbera.data.wallettransfer.models

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import fr.solbera.core.model.BankTransactionOperationType
import fr.solbera.core.model.BankTransactionStatus
import fr.solbera.data.banks.models.BankAccount
import fr.solbera.data.banks.models.BankAccountTransaction
import fr.solbera.data.banks.models.BankTransactionBank
import fr.solbera.data.banks.models.BankTransactionDetail
import fr.solbera.data.documents.models.Document

import java.math.BigDecimal
import java.util.Date

import kotlinx.parcelize.Parcelize

/**
 * Every property except paymentWording is non-null with no default, so a payload missing any of
 * those keys cannot be decoded.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class TransferInitiation(
    val id: Long,
    @Json(name = "beneficiary_name") val beneficiaryName: String,
    @Json(name = "beneficiary_iban") val beneficiaryIban: String,
    @Json(name = "beneficiary_bank") val beneficiaryBank: BankTransactionBank,
    val amount: BigDecimal,
    @Json(name = "execution_date") val executionDate: Date,
    @Json(name = "payment_wording") val paymentWording: String?,
    val documents: List<Document>,
) : Parcelable {
    /**
     * Arguments are positional, so their order must match BankTransactionDetail's constructor. A
     * null bankAccount yields null id, name and iban. Status is always UNKNOWN, the type TRANSFER
     * and the currency "EUR". beneficiaryName fills two slots. The beneficiary gets id 0L and the
     * bank's brand and logoUrl. The document count comes from documents.size, for example 3
     * documents give 3.
     */
    fun toBankTransactionDetail(bankAccount: BankAccount?) =
        BankTransactionDetail(
            id,
            BankAccountTransaction(
                bankAccount?.id,
                bankAccount?.name,
                bankAccount?.iban,
                true,
            ),
            BankTransactionStatus.UNKNOWN,
            BankTransactionOperationType.TRANSFER,
            executionDate,
            amount,
            "EUR",
            beneficiaryName,
            beneficiaryName,
            WalletBeneficiary(
                id = 0L,
                name = beneficiaryName,
                iban = beneficiaryIban,
                bank = WalletBeneficiaryBank(brand = beneficiaryBank.brand, logoUrl = beneficiaryBank.logoUrl),
            ),
            paymentWording,
            null,
            null,
            emptyList(),
            false,
            0,
            documents.size,
            true,
            null,
            emptyList(),
            null,
            emptyList(),
            emptyList(),
        )

    /**
     * The companion is named TransferInitiationFactory, so it can be referenced by that name as
     * well as through the class.
     */
    companion object TransferInitiationFactory {
        // This getter builds a new instance on every read. executionDate is the time of that read,
        // so two reads differ in identity and possibly in date.
        val transferInitiation: TransferInitiation
            get() =
                TransferInitiation(
                    id = 1,
                    beneficiaryName = "John Doe",
                    beneficiaryIban = "FR7630003000300030003000300",
                    beneficiaryBank =
                    BankTransactionBank(
                        name = "Bank",
                        brand = "Bank",
                        sigle = "B",
                        logoUrl = "https://example.com/logo.png",
                    ),
                    amount = BigDecimal(1000),
                    executionDate = Date(),
                    paymentWording = "Payment for services",
                    documents = listOf(),
                )
    }
}
