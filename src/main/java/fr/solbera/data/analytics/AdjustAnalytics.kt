/*
 * Reports analytics events to the Adjust SDK behind the analytics interface. The constructor
 * initializes the SDK from the build flavor and the given key, so an instance must exist before
 * any tracking call reaches Adjust. Each override maps to one Event constant, resolves that
 * constant's token for the running application through getTrackingCode, and fires an AdjustEvent.
 * No override forwards its call arguments; the context is kept to read the application type on
 * every event.
 */
package fr.solbera.data.analytics

import android.content.Context

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel

import fr.solbera.core.utils.ApplicationIdentifier
import fr.solbera.core.utils.SolberaApplicationName
import fr.solbera.core.utils.getFlavor
import fr.solbera.data.analytics.ampliaccounts.DocumentAjoute
import fr.solbera.data.invoices.models.InvoiceTemplate

class AdjustAnalytics(
    private val context: Context,
    apiKey: String
) : AnalyticsInterface {

    /**
     * Each constant holds two event tokens, one per application, and getTrackingCode picks between
     * them at send time. Several constants use the same token in both columns, so those events
     * share one token across both applications.
     */
    private enum class Event(val accountsTracking: String, val invoiceTracking: String) {
        OPEN_ONBOARDING("3lcskn", "kwpgwl"),
        FINISH_ONBOARDING("ketujm", "p232t7"),
        FINISH_ONBOARDING_YOUNG_COMPANY("ykq8z5", "ykq8z5"),
        FINISH_ONBOARDING_MICRO("rzuczj", "rzuczj"),
        FINISH_ONBOARDING_OTHER("yyuezt", "yyuezt"),
        DO_LOG_IN("go79ja", "vzgokp"),
        ADD_BANK_CONNECTION("p8qjrj", "6usg3q"),
        ADD_DOCUMENT("u61rrk", "4ky5t1"),
        CREATE_FIRST_INVOICE("u5v6ve", "u5v6ve"),
        CREATE_FIRST_INVOICE_YOUNG_COMPANY("emepzo", "emepzo"),
        CREATE_FIRST_INVOICE_MICRO("5wluur", "5wluur"),
        CREATE_FIRST_INVOICE_OTHER("9afos7", "9afos7"),
        CREATE_INVOICE("tjhdyn", "54nko4"),
        CREATE_QUOTATION("ump2nc", "kns19m"),
        CREATE_CUSTOMER("xneqht", "xneqht")
    }

    /**
     * The environment is production only when the flavor is exactly "prod"; any other flavor goes
     * to the sandbox.
     */
    init {
        val env =
            if (context.getFlavor() == "prod") AdjustConfig.ENVIRONMENT_PRODUCTION else AdjustConfig.ENVIRONMENT_SANDBOX
        // Derived from env rather than from the flavor again, so logs are suppressed exactly when
        // events go to production.
        val logLevel = if (env == AdjustConfig.ENVIRONMENT_PRODUCTION) {
            LogLevel.SUPPRESS
        } else {
            LogLevel.VERBOSE
        }
        val config = AdjustConfig(context, apiKey, env)
        config.setLogLevel(logLevel)
        Adjust.initSdk(config)
    }

    /**
     * A new ApplicationIdentifier is built on each call. This when is an expression with no else
     * branch, so it compiles only while it covers every SolberaApplicationName value; adding an
     * application type needs a new branch and a new token column in Event.
     */
    private fun getTrackingCode(event: Event): String = when (ApplicationIdentifier(context).applicationType) {
        SolberaApplicationName.ACCOUNTS -> event.accountsTracking
        SolberaApplicationName.INVOICE -> event.invoiceTracking
    }

    /**
     * Neither argument is sent; Adjust receives only the bare ADD_DOCUMENT event.
     */
    override fun addDocument(isFromAccountantsRequests: Boolean, type: DocumentAjoute.TypeDocument) {
        Adjust.trackEvent(AdjustEvent(getTrackingCode(Event.ADD_DOCUMENT)))
    }

    override fun createCustomer(customerId: Long, isProfessional: Boolean) {
        Adjust.trackEvent(AdjustEvent(getTrackingCode(Event.CREATE_CUSTOMER)))
    }

    override fun createFirstInvoice() {
        Adjust.trackEvent(AdjustEvent(getTrackingCode(Event.CREATE_FIRST_INVOICE)))
    }

    override fun createFirstInvoiceMicro() {
        Adjust.trackEvent(AdjustEvent(getTrackingCode(Event.CREATE_FIRST_INVOICE_MICRO)))
    }

    override fun createFirstInvoiceOther() {
        Adjust.trackEvent(AdjustEvent(getTrackingCode(Event.CREATE_FIRST_INVOICE_OTHER)))
    }

    override fun createFirstInvoiceYoungCompany() {
        Adjust.trackEvent(AdjustEvent(getTrackingCode(Event.CREATE_FIRST_INVOICE_YOUNG_COMPANY)))
    }

    /**
     * None of these invoice details reach Adjust; only the CREATE_INVOICE token is tracked, and
     * createQuotation below behaves the same way.
     */
    override fun createInvoice(
        invoiceId: Long,
        quotationId: Long?,
        template: InvoiceTemplate,
        hasAddress: Boolean,
        hasFreeField: Boolean,
        hasFooter: Boolean,
        hasAcceptanceConditions: Boolean,
        hasDiscount: Boolean,
        hasSiret: Boolean,
        hasVatNumber: Boolean,
        language: String
    ) {
        Adjust.trackEvent(AdjustEvent(getTrackingCode(Event.CREATE_INVOICE)))
    }

    override fun createQuotation(
        quotationId: Long,
        template: InvoiceTemplate,
        hasAddress: Boolean,
        hasFreeField: Boolean,
        hasFooter: Boolean,
        hasAcceptanceConditions: Boolean,
        hasDiscount: Boolean,
        hasSiret: Boolean,
        hasVatNumber: Boolean,
        language: String
    ) {
        Adjust.trackEvent(AdjustEvent(getTrackingCode(Event.CREATE_QUOTATION)))
    }

    override fun doLogIn() {
        Adjust.trackEvent(AdjustEvent(getTrackingCode(Event.DO_LOG_IN)))
    }

    override fun finishOnboarding() {
        Adjust.trackEvent(AdjustEvent(getTrackingCode(Event.FINISH_ONBOARDING)))
    }

    override fun finishOnboardingMicro() {
        Adjust.trackEvent(AdjustEvent(getTrackingCode(Event.FINISH_ONBOARDING_MICRO)))
    }

    override fun finishOnboardingOther() {
        Adjust.trackEvent(AdjustEvent(getTrackingCode(Event.FINISH_ONBOARDING_OTHER)))
    }

    override fun finishOnboardingYoungCompany() {
        Adjust.trackEvent(AdjustEvent(getTrackingCode(Event.FINISH_ONBOARDING_YOUNG_COMPANY)))
    }

    override fun openOnboarding() {
        Adjust.trackEvent(AdjustEvent(getTrackingCode(Event.OPEN_ONBOARDING)))
    }

}
