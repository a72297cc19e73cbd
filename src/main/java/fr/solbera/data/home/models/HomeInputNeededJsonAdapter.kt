/*
 * Turns the JSON object that lists pending home actions into HomeInputNeeded and back, covering 23
 * keys that map one-to-one onto constructor parameters. On input every key is optional, because
 * each key owns one bit of mask0. fromJson walks the object once, stores each recognised value in
 * a local variable, clears that key's bit and skips unknown keys. At the end, an exact mask match
 * means every key arrived, and the plain constructor is used. Otherwise the defaults constructor,
 * found by reflection and cached in constructorRef, receives the locals together with the mask, so
 * the class defaults fill the absent keys. toJson writes all 23 keys in option order.
 */
package fr.solbera.data.home.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.data.accountantrequests.models.AccountantRequestsCount
import fr.solbera.data.banks.models.ChronosBankConnection
import fr.solbera.data.billers.models.BillerConnection
import fr.solbera.data.dashboards.models.VatValidationRequest
import fr.solbera.data.invoices.models.Invoice
import fr.solbera.data.wallet.models.WalletCardShort
import fr.solbera.data.wallet.models.WalletTrackCardStep
import fr.solbera.data.wallet.models.WalletTrackStep
import fr.solbera.core.model.PendingBusinessAccessRequest
import java.lang.reflect.Constructor

public class HomeInputNeededJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HomeInputNeeded>() {
  /**
   * The position in this list is both the index selectName returns and the mask bit its branch
   * clears: index n clears bit n. Several keys differ from their property names; for example,
   * "first_transfer" feeds waitingForFirstTransfer and "enrollment_device" feeds linkPhone.
   * Reorder or rename keys only together with the when branches and toJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("update_needed_bank_connections",
      "can_add_promo_code", "first_transfer", "track_card_steps", "track_wallet_step",
      "latest_card", "use_card", "order_card", "order_first_virtual_card", "pin_try_exceeded",
      "cvv_try_exceeded", "pending_business_access_requests", "pending_salary",
      "has_sepa_payment_initiation_pending", "has_estimated_vat_validation_requested",
      "to_do_counts", "scheduled_invoices", "enrollment_device", "add_siret",
      "wrong_pass_biller_connections", "bank_account_with_iban_needed",
      "add_ebics_mandate_signature", "request_tax_regime_card")

  private val listOfChronosBankConnectionAdapter: JsonAdapter<List<ChronosBankConnection>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ChronosBankConnection::class.java),
      emptySet(), "updateNeededBankConnections")

  /**
   * All eleven non-null Boolean keys share this adapter, and the ?: throw in each of their
   * branches keeps a null result from ever being stored.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "canAddPromoCode")

  /**
   * This is the boxed Boolean adapter, so "first_transfer" may be true, false or null; a null
   * still marks the key as present and replaces any class default.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "waitingForFirstTransfer")

  private val listOfWalletTrackCardStepAdapter: JsonAdapter<List<WalletTrackCardStep>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WalletTrackCardStep::class.java),
      emptySet(), "trackWalletCardSteps")

  /**
   * The nullable object adapters declared from here on store a JSON null as it is, whereas the
   * branches that use list adapters throw on null.
   */
  private val nullableWalletTrackStepAdapter: JsonAdapter<WalletTrackStep?> =
      moshi.adapter(WalletTrackStep::class.java, emptySet(), "trackWalletStep")

  private val nullableWalletCardShortAdapter: JsonAdapter<WalletCardShort?> =
      moshi.adapter(WalletCardShort::class.java, emptySet(), "latestWalletCard")

  private val listOfPendingBusinessAccessRequestAdapter:
      JsonAdapter<List<PendingBusinessAccessRequest>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      PendingBusinessAccessRequest::class.java), emptySet(), "pendingBusinessAccessRequests")

  private val nullableSalaryAdapter: JsonAdapter<Salary?> = moshi.adapter(Salary::class.java,
      emptySet(), "pendingSalary")

  private val nullableVatValidationRequestAdapter: JsonAdapter<VatValidationRequest?> =
      moshi.adapter(VatValidationRequest::class.java, emptySet(), "vatValidationRequest")

  private val nullableAccountantRequestsCountAdapter: JsonAdapter<AccountantRequestsCount?> =
      moshi.adapter(AccountantRequestsCount::class.java, emptySet(), "accountantRequestsCount")

  private val listOfInvoiceAdapter: JsonAdapter<List<Invoice>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Invoice::class.java), emptySet(),
      "validateScheduledInvoices")

  private val listOfBillerConnectionAdapter: JsonAdapter<List<BillerConnection>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BillerConnection::class.java),
      emptySet(), "wrongPassBillerConnections")

  private val listOfBankAccountNameAdapter: JsonAdapter<List<BankAccountName>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BankAccountName::class.java),
      emptySet(), "bankAccountWithIbanNeeded")

  @Volatile
  private var constructorRef: Constructor<HomeInputNeeded>? = null

  /**
   * Capacity 37 is 21 for the prefix, plus 15 for the type name, plus 1 for ')'.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("HomeInputNeeded").append(')') }

  /**
   * Makes one pass over the object, and construction waits until endObject, so keys may appear in
   * any order.
   */
  public override fun fromJson(reader: JsonReader): HomeInputNeeded {
    // The locals start at null or false only as placeholders; mask0, not their contents, decides
    // which of them reach the object as real values.
    var updateNeededBankConnections: List<ChronosBankConnection>? = null
    var canAddPromoCode: Boolean? = false
    var waitingForFirstTransfer: Boolean? = null
    var trackWalletCardSteps: List<WalletTrackCardStep>? = null
    var trackWalletStep: WalletTrackStep? = null
    var latestWalletCard: WalletCardShort? = null
    var useWalletCard: Boolean? = false
    var orderWalletCard: Boolean? = false
    var orderFirstVirtualCard: Boolean? = false
    var walletCardPinTryExceeded: Boolean? = false
    var walletCardCvvTryExceeded: Boolean? = false
    var pendingBusinessAccessRequests: List<PendingBusinessAccessRequest>? = null
    var pendingSalary: Salary? = null
    var sepaPaymentInitiationPending: Boolean? = false
    var vatValidationRequest: VatValidationRequest? = null
    var accountantRequestsCount: AccountantRequestsCount? = null
    var validateScheduledInvoices: List<Invoice>? = null
    var linkPhone: Boolean? = false
    var addSiret: Boolean? = false
    var wrongPassBillerConnections: List<BillerConnection>? = null
    var bankAccountWithIbanNeeded: List<BankAccountName>? = null
    var addEbicsMandateSignature: Boolean? = false
    var requestTaxRegime: Boolean? = false
    // Every bit starts set, and each read clears its own bit, so a bit still set afterwards means
    // the class default is used. Reading a key twice keeps the later value and leaves the bit
    // cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The list is non-null, so a JSON null throws here, whereas an absent key falls back to
          // the default.
          updateNeededBankConnections = listOfChronosBankConnectionAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("updateNeededBankConnections",
              "update_needed_bank_connections", reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // For one bit: index 1 clears bit 1, which takes mask0 from -1 (0xffffffff) to 0xfffffffd.
        1 -> {
          canAddPromoCode = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("canAddPromoCode", "can_add_promo_code", reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        // There is no null check here, and the bit is cleared even when the value read is null.
        2 -> {
          waitingForFirstTransfer = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          trackWalletCardSteps = listOfWalletTrackCardStepAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("trackWalletCardSteps", "track_card_steps", reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          trackWalletStep = nullableWalletTrackStepAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        // latest_card is nullable, so a null is kept and clears bit 5 like any other value.
        5 -> {
          latestWalletCard = nullableWalletCardShortAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        // Indices 6 to 10 all use booleanAdapter and differ only in property, key and bit.
        6 -> {
          useWalletCard = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("useWalletCard", "use_card", reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          orderWalletCard = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("orderWalletCard", "order_card", reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          orderFirstVirtualCard = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("orderFirstVirtualCard", "order_first_virtual_card", reader)
          // $mask = $mask and (1 shl 8).inv()
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          walletCardPinTryExceeded = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("walletCardPinTryExceeded", "pin_try_exceeded", reader)
          // $mask = $mask and (1 shl 9).inv()
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          walletCardCvvTryExceeded = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("walletCardCvvTryExceeded", "cvv_try_exceeded", reader)
          // $mask = $mask and (1 shl 10).inv()
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        // A non-null list is required once this key is present, as with index 0.
        11 -> {
          pendingBusinessAccessRequests = listOfPendingBusinessAccessRequestAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("pendingBusinessAccessRequests",
              "pending_business_access_requests", reader)
          // $mask = $mask and (1 shl 11).inv()
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        // A JSON null for pending_salary is stored as null, and because the bit is cleared it
        // replaces the default.
        12 -> {
          pendingSalary = nullableSalaryAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 12).inv()
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          sepaPaymentInitiationPending = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("sepaPaymentInitiationPending",
              "has_sepa_payment_initiation_pending", reader)
          // $mask = $mask and (1 shl 13).inv()
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        // The key "has_estimated_vat_validation_requested" is read with the VatValidationRequest
        // adapter and stored in vatValidationRequest, and a JSON null is kept.
        14 -> {
          vatValidationRequest = nullableVatValidationRequestAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 14).inv()
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        // The key "to_do_counts" fills accountantRequestsCount.
        15 -> {
          accountantRequestsCount = nullableAccountantRequestsCountAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 15).inv()
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          validateScheduledInvoices = listOfInvoiceAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("validateScheduledInvoices", "scheduled_invoices", reader)
          // $mask = $mask and (1 shl 16).inv()
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        // The key "enrollment_device" fills linkPhone.
        17 -> {
          linkPhone = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("linkPhone",
              "enrollment_device", reader)
          // $mask = $mask and (1 shl 17).inv()
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          addSiret = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addSiret",
              "add_siret", reader)
          // $mask = $mask and (1 shl 18).inv()
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        // A null for wrong_pass_biller_connections throws instead of defaulting, while an empty
        // array is accepted.
        19 -> {
          wrongPassBillerConnections = listOfBillerConnectionAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("wrongPassBillerConnections",
              "wrong_pass_biller_connections", reader)
          // $mask = $mask and (1 shl 19).inv()
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        // Each element is parsed through Moshi's adapter for BankAccountName, so one element that
        // fails to parse fails the whole read.
        20 -> {
          bankAccountWithIbanNeeded = listOfBankAccountNameAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("bankAccountWithIbanNeeded",
              "bank_account_with_iban_needed", reader)
          // $mask = $mask and (1 shl 20).inv()
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          addEbicsMandateSignature = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("addEbicsMandateSignature", "add_ebics_mandate_signature",
              reader)
          // $mask = $mask and (1 shl 21).inv()
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        // Bit 22 is the highest bit used, so the 23 low bits cover every key.
        22 -> {
          requestTaxRegime = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("requestTaxRegime", "request_tax_regime_card", reader)
          // $mask = $mask and (1 shl 22).inv()
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a nested object or array in full, so an unknown key never disturbs
          // the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xff800000 has the low 23 bits cleared and the rest set, so it matches only when all 23 keys
    // were read. In that case the as casts only remove nullability from values that already passed
    // their null checks. For example, a body holding just can_add_promo_code and use_card leaves
    // mask0 at 0xffffffbd and takes the reflective branch.
    if (mask0 == 0xff800000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  HomeInputNeeded(
          updateNeededBankConnections = updateNeededBankConnections as List<ChronosBankConnection>,
          canAddPromoCode = canAddPromoCode as Boolean,
          waitingForFirstTransfer = waitingForFirstTransfer,
          trackWalletCardSteps = trackWalletCardSteps as List<WalletTrackCardStep>,
          trackWalletStep = trackWalletStep,
          latestWalletCard = latestWalletCard,
          useWalletCard = useWalletCard as Boolean,
          orderWalletCard = orderWalletCard as Boolean,
          orderFirstVirtualCard = orderFirstVirtualCard as Boolean,
          walletCardPinTryExceeded = walletCardPinTryExceeded as Boolean,
          walletCardCvvTryExceeded = walletCardCvvTryExceeded as Boolean,
          pendingBusinessAccessRequests =
              pendingBusinessAccessRequests as List<PendingBusinessAccessRequest>,
          pendingSalary = pendingSalary,
          sepaPaymentInitiationPending = sepaPaymentInitiationPending as Boolean,
          vatValidationRequest = vatValidationRequest,
          accountantRequestsCount = accountantRequestsCount,
          validateScheduledInvoices = validateScheduledInvoices as List<Invoice>,
          linkPhone = linkPhone as Boolean,
          addSiret = addSiret as Boolean,
          wrongPassBillerConnections = wrongPassBillerConnections as List<BillerConnection>,
          bankAccountWithIbanNeeded = bankAccountWithIbanNeeded as List<BankAccountName>,
          addEbicsMandateSignature = addEbicsMandateSignature as Boolean,
          requestTaxRegime = requestTaxRegime as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<HomeInputNeeded> = this.constructorRef ?:
          HomeInputNeeded::class.java.getDeclaredConstructor(List::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType, List::class.java,
          WalletTrackStep::class.java, WalletCardShort::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, List::class.java, Salary::class.java,
          Boolean::class.javaPrimitiveType, VatValidationRequest::class.java,
          AccountantRequestsCount::class.java, List::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, List::class.java, List::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The parameter types in this lookup must match the declared properties exactly: a boxed
          // Boolean only for waitingForFirstTransfer, a primitive boolean for the other flags,
          // then the int mask and the marker. Any mismatch makes getDeclaredConstructor throw
          // NoSuchMethodException.
          this.constructorRef = it }
      // The arguments follow the lookup order: 23 values, then mask0, then a null marker. Any
      // parameter whose bit is still set receives the class default, and the placeholder passed
      // for it is ignored, so a placeholder false or null does not reach the object in place of a
      // default.
      return localConstructor.newInstance(
          updateNeededBankConnections,
          canAddPromoCode,
          waitingForFirstTransfer,
          trackWalletCardSteps,
          trackWalletStep,
          latestWalletCard,
          useWalletCard,
          orderWalletCard,
          orderFirstVirtualCard,
          walletCardPinTryExceeded,
          walletCardCvvTryExceeded,
          pendingBusinessAccessRequests,
          pendingSalary,
          sepaPaymentInitiationPending,
          vatValidationRequest,
          accountantRequestsCount,
          validateScheduledInvoices,
          linkPhone,
          addSiret,
          wrongPassBillerConnections,
          bankAccountWithIbanNeeded,
          addEbicsMandateSignature,
          requestTaxRegime,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null top-level value is refused, and nullSafe() is needed to allow it.
   */
  public override fun toJson(writer: JsonWriter, value_: HomeInputNeeded?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in option order whatever their values are; for the nullable properties, the
    // writer's serializeNulls setting decides whether a key with a null value appears in the
    // output.
    writer.beginObject()
    writer.name("update_needed_bank_connections")
    listOfChronosBankConnectionAdapter.toJson(writer, value_.updateNeededBankConnections)
    writer.name("can_add_promo_code")
    booleanAdapter.toJson(writer, value_.canAddPromoCode)
    writer.name("first_transfer")
    nullableBooleanAdapter.toJson(writer, value_.waitingForFirstTransfer)
    writer.name("track_card_steps")
    listOfWalletTrackCardStepAdapter.toJson(writer, value_.trackWalletCardSteps)
    writer.name("track_wallet_step")
    nullableWalletTrackStepAdapter.toJson(writer, value_.trackWalletStep)
    writer.name("latest_card")
    nullableWalletCardShortAdapter.toJson(writer, value_.latestWalletCard)
    writer.name("use_card")
    booleanAdapter.toJson(writer, value_.useWalletCard)
    writer.name("order_card")
    booleanAdapter.toJson(writer, value_.orderWalletCard)
    writer.name("order_first_virtual_card")
    booleanAdapter.toJson(writer, value_.orderFirstVirtualCard)
    writer.name("pin_try_exceeded")
    booleanAdapter.toJson(writer, value_.walletCardPinTryExceeded)
    writer.name("cvv_try_exceeded")
    booleanAdapter.toJson(writer, value_.walletCardCvvTryExceeded)
    writer.name("pending_business_access_requests")
    listOfPendingBusinessAccessRequestAdapter.toJson(writer, value_.pendingBusinessAccessRequests)
    writer.name("pending_salary")
    nullableSalaryAdapter.toJson(writer, value_.pendingSalary)
    writer.name("has_sepa_payment_initiation_pending")
    booleanAdapter.toJson(writer, value_.sepaPaymentInitiationPending)
    writer.name("has_estimated_vat_validation_requested")
    // The keys that differ from their property names are written under the same names fromJson
    // reads, so toJson output is accepted by fromJson key for key.
    nullableVatValidationRequestAdapter.toJson(writer, value_.vatValidationRequest)
    writer.name("to_do_counts")
    nullableAccountantRequestsCountAdapter.toJson(writer, value_.accountantRequestsCount)
    writer.name("scheduled_invoices")
    listOfInvoiceAdapter.toJson(writer, value_.validateScheduledInvoices)
    writer.name("enrollment_device")
    booleanAdapter.toJson(writer, value_.linkPhone)
    writer.name("add_siret")
    booleanAdapter.toJson(writer, value_.addSiret)
    writer.name("wrong_pass_biller_connections")
    listOfBillerConnectionAdapter.toJson(writer, value_.wrongPassBillerConnections)
    writer.name("bank_account_with_iban_needed")
    listOfBankAccountNameAdapter.toJson(writer, value_.bankAccountWithIbanNeeded)
    writer.name("add_ebics_mandate_signature")
    booleanAdapter.toJson(writer, value_.addEbicsMandateSignature)
    writer.name("request_tax_regime_card")
    booleanAdapter.toJson(writer, value_.requestTaxRegime)
    writer.endObject()
  }
}
