/*
 * Converts Company values to and from JSON objects for Moshi, using one delegate adapter per
 * property type and qualifier, built once in the constructor and shared by reading and writing.
 * fromJson walks the object key by key and matches each name against a fixed list of 36 keys. It
 * stores each decoded value in a local and clears that key's bit in one of two 32-bit masks. When
 * every key was present it calls Company's constructor directly; otherwise it looks up, caches and
 * invokes Kotlin's default-arguments constructor reflectively, passing the masks so absent
 * properties take their declared defaults. toJson writes all 36 keys in option order, so option
 * index, mask bit, reflective parameter list, argument list and written keys must move together
 * when a property changes.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.core.data.api.moshi.SerializeDateIso
import fr.solbera.core.data.api.moshi.SerializeNull
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

/**
 * The Moshi instance is used only while the fields below are initialised to resolve delegate
 * adapters; it is not kept as a property.
 */
class CompanyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Company>() {
    /**
     * A key's position in this list is what selectName returns, and it fixes the mask bit: keys 0
     * to 31 map to bits 0 to 31 of mask0, and keys 32 to 35 map to bits 0 to 3 of mask1. For
     * example "tax_regime" is index 32, so reading it clears bit 0 of mask1. Names must match the
     * JSON exactly, including "isPublishable", which is spelled in camel case unlike the others.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "acronym",
            "color", "logo", "siret", "siren", "ape_code", "legal_form", "share_capital", "rcs_city",
            "street", "address_complement", "postal_code", "city", "country",
            "pending_business_access_requests", "payment_email", "receipt_email", "work_in_company",
            "initialization_in_progress", "wallet_access", "bank_access", "is_vat_allowed",
            "has_capital_deposit", "has_enabled_bank_accounts_pro_with_iban", "has_invoices",
            "rebootable", "creation_date", "registration_date", "activity_start_date",
            "tax_regime_requested_at", "tax_regime", "is_micro", "vat_number", "isPublishable")

    /**
     * Boxed Long type, so the delegate can yield null for a null id; the last argument only names
     * the property for Moshi's error reporting.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
            emptySet(), "id")

    /**
     * Shared by name, acronym, city, payment_email and receipt_email, which carry no qualifier;
     * the other string properties go through the SerializeNull-qualified delegate below.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "name")

    /**
     * Same String type as above but requested with the SerializeNull qualifier, so Moshi resolves
     * whatever adapter is registered for that qualifier; it serves color, siret, siren,
     * legal_form, rcs_city, street, address_complement, postal_code, country and vat_number.
     */
    private val nullableStringAtSerializeNullAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            setOf(SerializeNull()), "color")

    private val nullableIdWrapperAtSerializeNullAdapter: JsonAdapter<IdWrapper?> =
            moshi.adapter<IdWrapper?>(IdWrapper::class.java, setOf(SerializeNull()), "logo")

    private val nullableApeCodeAtSerializeNullAdapter: JsonAdapter<ApeCode?> =
            moshi.adapter<ApeCode?>(ApeCode::class.java, setOf(SerializeNull()), "apeCode")

    private val nullableBigDecimalAtSerializeNullAdapter: JsonAdapter<BigDecimal?> =
            moshi.adapter<BigDecimal?>(BigDecimal::class.java, setOf(SerializeNull()), "shareCapital")

    /**
     * Built from the parameterized List<PendingBusinessAccessRequest> type, so the element adapter
     * is resolved as well; fromJson rejects a JSON null for this key because the list is passed
     * with !! to the constructor.
     */
    private val listOfPendingBusinessAccessRequestAdapter: JsonAdapter<List<PendingBusinessAccessRequest>> =
            moshi.adapter<List<PendingBusinessAccessRequest>>(Types.newParameterizedType(List::class.java,
            PendingBusinessAccessRequest::class.java), emptySet(), "pendingBusinessAccessRequests")

    /**
     * In Kotlin, Boolean::class.java is the primitive boolean class, so this delegate serves the
     * flags that are never null; each read through it is still checked with ?: throw before being
     * stored.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(),
            "workInCompany")

    /**
     * Boxed Boolean type, used for wallet_access, is_micro and isPublishable, the flags that may
     * hold null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
            emptySet(), "walletAccess")

    /**
     * Used for creation_date, registration_date and activity_start_date; tax_regime_requested_at
     * is the only date read and written through the SerializeDateIso delegate below.
     */
    private val nullableDateAtSerializeNullAdapter: JsonAdapter<Date?> = moshi.adapter<Date?>(Date::class.java,
            setOf(SerializeNull()), "creationDate")

    private val nullableDateAtSerializeDateIsoAdapter: JsonAdapter<Date?> = moshi.adapter<Date?>(Date::class.java,
            setOf(SerializeDateIso()), "taxRegimeRequestedAt")

    private val nullableCompanyTaxRegimeAdapter: JsonAdapter<CompanyTaxRegime?> =
            moshi.adapter<CompanyTaxRegime?>(CompanyTaxRegime::class.java, emptySet(), "taxRegime")

    @Volatile
    private var constructorRef: Constructor<Company>? = null

    /**
     * Reads one JSON object into a Company; beginObject fails if the current value is not an
     * object. Keys not in options are skipped, and a repeated key overwrites the earlier value. A
     * JSON null for the list or any non-null flag raises Util.unexpectedNull, which is given both
     * the property name and the JSON name.
     */
    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): Company {
        // Both masks start as all ones (-1), meaning every property is absent, and each recognised
        // key clears its own bit, so a bit still set afterwards marks a missing key. A key present
        // with an explicit null still clears its bit, so the null replaces the default instead of
        // falling back to it.
        var mask0 = -1
        var mask1 = -1
        var id: Long? = null
        var name: String? = null
        var acronym: String? = null
        var color: String? = null
        var logo: IdWrapper? = null
        var siret: String? = null
        var siren: String? = null
        var apeCode: ApeCode? = null
        var legalForm: String? = null
        var shareCapital: BigDecimal? = null
        var rcsCity: String? = null
        var street: String? = null
        var streetComplement: String? = null
        var postalCode: String? = null
        var city: String? = null
        var country: String? = null
        var pendingBusinessAccessRequests: List<PendingBusinessAccessRequest>? = null
        var documentForTransferEmail: String? = null
        var documentEmail: String? = null
        // Non-null flags start as false placeholders rather than null: when the key is missing the
        // value still reaches a primitive boolean parameter of the reflective constructor, where
        // null could not be unboxed. For a parameter that declares a default, the set mask bit
        // makes the constructor use that default instead of the placeholder.
        var workInCompany: Boolean? = false
        var isInitializationInProgress: Boolean? = false
        var walletAccess: Boolean? = null
        var hasBankAccess: Boolean? = false
        var isVatAllowed: Boolean? = false
        var hasCapitalDeposit: Boolean? = false
        var hasEnabledBankAccountsProWithIban: Boolean? = false
        var hasInvoices: Boolean? = false
        var rebootable: Boolean? = false
        var creationDate: Date? = null
        var registrationDate: Date? = null
        var activityStartDate: Date? = null
        var taxRegimeRequestedAt: Date? = null
        var taxRegime: CompanyTaxRegime? = null
        var isMicro: Boolean? = null
        var vatNumber: String? = null
        var isPublishable: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not in the list.
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableLongAdapter.fromJson(reader)
                    // 0xfffffffe is all ones except bit 0, so the AND clears only id's bit; each
                    // following case clears the next bit up, e.g. index 9 (share_capital) uses
                    // 0xfffffdff to clear bit 9.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    acronym = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    color = nullableStringAtSerializeNullAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    logo = nullableIdWrapperAtSerializeNullAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    siret = nullableStringAtSerializeNullAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    siren = nullableStringAtSerializeNullAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    apeCode = nullableApeCodeAtSerializeNullAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    legalForm = nullableStringAtSerializeNullAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    shareCapital = nullableBigDecimalAtSerializeNullAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                10 -> {
                    rcsCity = nullableStringAtSerializeNullAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }

                11 -> {
                    street = nullableStringAtSerializeNullAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }

                12 -> {
                    streetComplement = nullableStringAtSerializeNullAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }

                13 -> {
                    postalCode = nullableStringAtSerializeNullAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }

                14 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }

                15 -> {
                    country = nullableStringAtSerializeNullAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }

                16 -> {
                    // The ?: throw turns a JSON null into a failure before the mask bit is
                    // cleared, so a null list never reaches either constructor path.
                    pendingBusinessAccessRequests = listOfPendingBusinessAccessRequestAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("pendingBusinessAccessRequests",
                                    "pending_business_access_requests", reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }

                17 -> {
                    documentForTransferEmail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }

                18 -> {
                    documentEmail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }

                19 -> {
                    // Same null check as for the list: a JSON null for any non-null flag fails the
                    // whole read instead of leaving the false placeholder.
                    workInCompany = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workInCompany",
                            "work_in_company", reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }

                20 -> {
                    isInitializationInProgress = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isInitializationInProgress", "initialization_in_progress",
                                    reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }

                21 -> {
                    walletAccess = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }

                22 -> {
                    hasBankAccess = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("hasBankAccess", "bank_access", reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }

                23 -> {
                    isVatAllowed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isVatAllowed",
                            "is_vat_allowed", reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }

                24 -> {
                    hasCapitalDeposit = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("hasCapitalDeposit", "has_capital_deposit", reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }

                25 -> {
                    hasEnabledBankAccountsProWithIban = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("hasEnabledBankAccountsProWithIban",
                                    "has_enabled_bank_accounts_pro_with_iban", reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }

                26 -> {
                    hasInvoices = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasInvoices",
                            "has_invoices", reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }

                27 -> {
                    rebootable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rebootable",
                            "rebootable", reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }

                28 -> {
                    creationDate = nullableDateAtSerializeNullAdapter.fromJson(reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }

                29 -> {
                    registrationDate = nullableDateAtSerializeNullAdapter.fromJson(reader)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }

                30 -> {
                    activityStartDate = nullableDateAtSerializeNullAdapter.fromJson(reader)
                    mask0 = mask0 and 0xbfffffff.toInt()
                }

                31 -> {
                    taxRegimeRequestedAt = nullableDateAtSerializeDateIsoAdapter.fromJson(reader)
                    // Bit 31 is the sign bit, so this mask is the plain Int 0x7fffffff and needs
                    // no toInt(); the larger literals above exceed Int range and are converted
                    // from Long.
                    mask0 = mask0 and 0x7fffffff
                }

                32 -> {
                    taxRegime = nullableCompanyTaxRegimeAdapter.fromJson(reader)
                    // Keys past index 31 no longer fit in mask0, so they continue in mask1,
                    // starting again at bit 0.
                    mask1 = mask1 and 0xfffffffe.toInt()
                }

                33 -> {
                    isMicro = nullableBooleanAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }

                34 -> {
                    vatNumber = nullableStringAtSerializeNullAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffb.toInt()
                }

                35 -> {
                    isPublishable = nullableBooleanAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffff7.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, nested arrays and objects included, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // mask0 == 0 means all 32 low keys were seen; mask1 == 0xfffffff0 means bits 0 to 3 for
        // the last four keys were cleared, while the untouched upper 28 bits stay set. Only then
        // is every value known, so the !! below cannot fail: those keys were present and already
        // null-checked. Example: JSON lacking only "is_micro" leaves mask1 at 0xfffffff2 and takes
        // the reflective branch.
        if (mask0 == 0 && mask1 == 0xfffffff0.toInt()) {
            return Company(
                    id = id,
                    name = name,
                    acronym = acronym,
                    color = color,
                    logo = logo,
                    siret = siret,
                    siren = siren,
                    apeCode = apeCode,
                    legalForm = legalForm,
                    shareCapital = shareCapital,
                    rcsCity = rcsCity,
                    street = street,
                    streetComplement = streetComplement,
                    postalCode = postalCode,
                    city = city,
                    country = country,
                    pendingBusinessAccessRequests = pendingBusinessAccessRequests!!,
                    documentForTransferEmail = documentForTransferEmail,
                    documentEmail = documentEmail,
                    workInCompany = workInCompany!!,
                    isInitializationInProgress = isInitializationInProgress!!,
                    walletAccess = walletAccess,
                    hasBankAccess = hasBankAccess!!,
                    isVatAllowed = isVatAllowed!!,
                    hasCapitalDeposit = hasCapitalDeposit!!,
                    hasEnabledBankAccountsProWithIban = hasEnabledBankAccountsProWithIban!!,
                    hasInvoices = hasInvoices!!,
                    rebootable = rebootable!!,
                    creationDate = creationDate,
                    registrationDate = registrationDate,
                    activityStartDate = activityStartDate,
                    taxRegimeRequestedAt = taxRegimeRequestedAt,
                    taxRegime = taxRegime,
                    isMicro = isMicro,
                    vatNumber = vatNumber,
                    isPublishable = isPublishable
            )
        } else {
            // Looks up Kotlin's default-arguments constructor: the 36 property types in
            // declaration order, then one Int mask per 32 parameters, then the
            // DefaultConstructorMarker. The primitive Boolean.TYPE and boxed Boolean entries must
            // match how each property is declared, or getDeclaredConstructor throws
            // NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: Company::class.java.getDeclaredConstructor(
                    java.lang.Long::class.javaObjectType,
                    java.lang.String::class.java,
                    java.lang.String::class.java,
                    java.lang.String::class.java,
                    IdWrapper::class.java,
                    java.lang.String::class.java,
                    java.lang.String::class.java,
                    ApeCode::class.java,
                    java.lang.String::class.java,
                    java.math.BigDecimal::class.java,
                    java.lang.String::class.java,
                    java.lang.String::class.java,
                    java.lang.String::class.java,
                    java.lang.String::class.java,
                    java.lang.String::class.java,
                    java.lang.String::class.java,
                    List::class.java,
                    java.lang.String::class.java,
                    java.lang.String::class.java,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean::class.javaObjectType,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    Date::class.java,
                    Date::class.java,
                    Date::class.java,
                    Date::class.java,
                    CompanyTaxRegime::class.java,
                    java.lang.Boolean::class.javaObjectType,
                    java.lang.String::class.java,
                    java.lang.Boolean::class.javaObjectType,
                    Integer.TYPE,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // The cache is written only after a successful lookup, so a failed lookup is tried
                // again on the next read with missing keys.
                this.constructorRef = it
            }
            // Arguments follow the same order as the parameter types above; the two masks tell the
            // constructor which parameters were absent, and the final null fills the marker slot.
            // Example: JSON with only "id" and "name" gives mask0 = 0xfffffffc (-4), so every
            // other property takes its default where it declares one. Exceptions thrown inside
            // Company's constructor reach the caller wrapped in InvocationTargetException.
            return localConstructor.newInstance(
                    id,
                    name,
                    acronym,
                    color,
                    logo,
                    siret,
                    siren,
                    apeCode,
                    legalForm,
                    shareCapital,
                    rcsCity,
                    street,
                    streetComplement,
                    postalCode,
                    city,
                    country,
                    pendingBusinessAccessRequests,
                    documentForTransferEmail,
                    documentEmail,
                    workInCompany,
                    isInitializationInProgress,
                    walletAccess,
                    hasBankAccess,
                    isVatAllowed,
                    hasCapitalDeposit,
                    hasEnabledBankAccountsProWithIban,
                    hasInvoices,
                    rebootable,
                    creationDate,
                    registrationDate,
                    activityStartDate,
                    taxRegimeRequestedAt,
                    taxRegime,
                    isMicro,
                    vatNumber,
                    isPublishable,
                    mask0,
                    mask1,
                    null
            )
        }
    }

    /**
     * Writes every property under its JSON key in option order, nulls included; whether a null key
     * actually appears is decided by the delegate adapter and the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Company?) {
        if (value_ == null) {
            // A null Company is refused instead of being written as JSON null, so the property
            // reads below need no null-safe access.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("acronym")
        nullableStringAdapter.toJson(writer, value_.acronym)
        writer.name("color")
        nullableStringAtSerializeNullAdapter.toJson(writer, value_.color)
        writer.name("logo")
        nullableIdWrapperAtSerializeNullAdapter.toJson(writer, value_.logo)
        writer.name("siret")
        nullableStringAtSerializeNullAdapter.toJson(writer, value_.siret)
        writer.name("siren")
        nullableStringAtSerializeNullAdapter.toJson(writer, value_.siren)
        writer.name("ape_code")
        nullableApeCodeAtSerializeNullAdapter.toJson(writer, value_.apeCode)
        writer.name("legal_form")
        nullableStringAtSerializeNullAdapter.toJson(writer, value_.legalForm)
        writer.name("share_capital")
        nullableBigDecimalAtSerializeNullAdapter.toJson(writer, value_.shareCapital)
        writer.name("rcs_city")
        nullableStringAtSerializeNullAdapter.toJson(writer, value_.rcsCity)
        writer.name("street")
        nullableStringAtSerializeNullAdapter.toJson(writer, value_.street)
        // JSON key and property name differ here, as in fromJson: address_complement carries
        // streetComplement.
        writer.name("address_complement")
        nullableStringAtSerializeNullAdapter.toJson(writer, value_.streetComplement)
        writer.name("postal_code")
        nullableStringAtSerializeNullAdapter.toJson(writer, value_.postalCode)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("country")
        nullableStringAtSerializeNullAdapter.toJson(writer, value_.country)
        writer.name("pending_business_access_requests")
        listOfPendingBusinessAccessRequestAdapter.toJson(writer, value_.pendingBusinessAccessRequests)
        // payment_email carries documentForTransferEmail and receipt_email carries documentEmail,
        // the same mapping fromJson uses, so a written object reads back into the same properties.
        writer.name("payment_email")
        nullableStringAdapter.toJson(writer, value_.documentForTransferEmail)
        writer.name("receipt_email")
        nullableStringAdapter.toJson(writer, value_.documentEmail)
        writer.name("work_in_company")
        booleanAdapter.toJson(writer, value_.workInCompany)
        writer.name("initialization_in_progress")
        booleanAdapter.toJson(writer, value_.isInitializationInProgress)
        writer.name("wallet_access")
        nullableBooleanAdapter.toJson(writer, value_.walletAccess)
        writer.name("bank_access")
        booleanAdapter.toJson(writer, value_.hasBankAccess)
        writer.name("is_vat_allowed")
        booleanAdapter.toJson(writer, value_.isVatAllowed)
        writer.name("has_capital_deposit")
        booleanAdapter.toJson(writer, value_.hasCapitalDeposit)
        writer.name("has_enabled_bank_accounts_pro_with_iban")
        booleanAdapter.toJson(writer, value_.hasEnabledBankAccountsProWithIban)
        writer.name("has_invoices")
        booleanAdapter.toJson(writer, value_.hasInvoices)
        writer.name("rebootable")
        booleanAdapter.toJson(writer, value_.rebootable)
        writer.name("creation_date")
        nullableDateAtSerializeNullAdapter.toJson(writer, value_.creationDate)
        writer.name("registration_date")
        nullableDateAtSerializeNullAdapter.toJson(writer, value_.registrationDate)
        writer.name("activity_start_date")
        nullableDateAtSerializeNullAdapter.toJson(writer, value_.activityStartDate)
        writer.name("tax_regime_requested_at")
        nullableDateAtSerializeDateIsoAdapter.toJson(writer, value_.taxRegimeRequestedAt)
        writer.name("tax_regime")
        nullableCompanyTaxRegimeAdapter.toJson(writer, value_.taxRegime)
        writer.name("is_micro")
        nullableBooleanAdapter.toJson(writer, value_.isMicro)
        writer.name("vat_number")
        nullableStringAtSerializeNullAdapter.toJson(writer, value_.vatNumber)
        // The last key keeps the camel-case spelling used in options, so a written object reads
        // back into isPublishable.
        writer.name("isPublishable")
        nullableBooleanAdapter.toJson(writer, value_.isPublishable)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the adapter and Company; 29 is the StringBuilder's starting
     * capacity, exactly the length of "GeneratedJsonAdapter(Company)" (20 + 1 + 7 + 1).
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Company").append(')')
    }
}
