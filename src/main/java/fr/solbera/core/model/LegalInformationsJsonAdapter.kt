package fr.solbera.core.model

import A4.c_2
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.h
import com.squareup.moshi.m_2
import com.squareup.moshi.s_2
import com.squareup.moshi.v_2
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class LegalInformationsJsonAdapter(moshi: v_2) : h<LegalInformations>() {
    private val options: m_2.b_2 = m_2.b_2.a(
        "terms_of_service_status",
        "wallet_terms_of_service_status",
        "gdpr_status",
        "wallet_gdpr_status"
    )
    private val legalInformationStatusAdapter: h<LegalInformationStatus> =
        moshi.f(LegalInformationStatus::class.java, emptySet(), "termsOfServiceStatus")

    /**
     * The constructor is looked up on the first partial object and then reused. Concurrent first
     * calls may each look it up; the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<LegalInformations>? = null

    override fun fromJson(reader: m_2): LegalInformations {
        var termsOfServiceStatus: LegalInformationStatus? = null
        var walletTermsOfServiceStatus: LegalInformationStatus? = null
        var gdprStatus: LegalInformationStatus? = null
        var walletGdprStatus: LegalInformationStatus? = null
        // Bit n stays set until the field at options index n is read: bit 0 terms of service, 1
        // wallet terms, 2 gdpr, 3 wallet gdpr. Starting at -1 marks all four as absent.
        var mask = -1

        reader.b()
        while (reader.l()) {
            // Indices follow the order of names in options, so reordering options breaks these
            // branches. -1 matches no listed name and stores nothing.
            when (reader.X(options)) {
                -1 -> {
                    reader.l0()
                    reader.s0()
                }

                0 -> {
                    termsOfServiceStatus = legalInformationStatusAdapter.fromJson(reader)
                        ?: throw c_2.w(
                            "termsOfServiceStatus", "terms_of_service_status", reader
                        )

                    mask = mask and (1.inv())
                }

                1 -> {
                    walletTermsOfServiceStatus = legalInformationStatusAdapter.fromJson(reader)
                        ?: throw c_2.w(
                            "walletTermsOfServiceStatus",
                            "wallet_terms_of_service_status",
                            reader
                        )

                    mask = mask and (2.inv())
                }

                2 -> {
                    gdprStatus = legalInformationStatusAdapter.fromJson(reader)
                        ?: throw c_2.w(
                            "gdprStatus", "gdpr_status", reader
                        )

                    mask = mask and (4.inv())
                }

                3 -> {
                    walletGdprStatus = legalInformationStatusAdapter.fromJson(reader)
                        ?: throw c_2.w(
                            "walletGdprStatus", "wallet_gdpr_status", reader
                        )

                    mask = mask and (8.inv())
                }
            }
        }
        reader.i()
        // Reading all four clears bits 0 to 3, so -1 and not 15 gives -16. Each assignment above
        // throws on null, so these casts cannot fail.
        return if (mask == -16) {
            LegalInformations(
                termsOfServiceStatus = termsOfServiceStatus as LegalInformationStatus,
                walletTermsOfServiceStatus = walletTermsOfServiceStatus as LegalInformationStatus,
                gdprStatus = gdprStatus as LegalInformationStatus,
                walletGdprStatus = walletGdprStatus as LegalInformationStatus
            )
        } else {
            // A key was missing. For example, reading only gdpr_status gives -1 and not 4, which
            // is -5. Kotlin's synthetic default constructor takes the mask as an extra Int and
            // uses the declared default, UP_TO_DATE, for each set bit.
            val localConstructor = constructorRef
                ?: LegalInformations::class.java.getDeclaredConstructor(
                    LegalInformationStatus::class.java,
                    LegalInformationStatus::class.java,
                    LegalInformationStatus::class.java,
                    LegalInformationStatus::class.java,
                    Int::class.javaPrimitiveType,
                    c_2.c
                ).also { constructorRef = it }
            localConstructor.newInstance(
                termsOfServiceStatus, walletTermsOfServiceStatus, gdprStatus, walletGdprStatus,
                mask, null
            )
        }
    }

    override fun toJson(writer: s_2, value: LegalInformations?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.f()
        writer.t("terms_of_service_status")
        legalInformationStatusAdapter.toJson(writer, value.termsOfServiceStatus)
        writer.t("wallet_terms_of_service_status")
        legalInformationStatusAdapter.toJson(writer, value.walletTermsOfServiceStatus)
        writer.t("gdpr_status")
        legalInformationStatusAdapter.toJson(writer, value.gdprStatus)
        writer.t("wallet_gdpr_status")
        legalInformationStatusAdapter.toJson(writer, value.walletGdprStatus)
        writer.p()
    }

    /**
     * 39 is the exact length: 21 for "GeneratedJsonAdapter(", 17 for "LegalInformations" and 1 for
     * ")".
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("LegalInformations").append(')')
    }
}
