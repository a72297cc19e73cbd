/*
 * Backs an email composition screen that sends an invoice, credit note, reminder or quotation,
 * with optional attached files. On construction it loads the customer and a translation config
 * together to prefill the sender, recipient, subject and body. The UI then adds or removes
 * attachments and finally calls sendEmail. sendEmail validates the addresses, encodes the
 * attachments as Base64 and routes to one of three private send methods, chosen by flags in
 * ComposeEmailParameters. All state lives in one ComposeEmailForInvoiceViewState held in a field
 * and replaced through setViewState, which also pushes it to observers; outcomes that are not
 * state go out as action or navigation events.
 */
package fr.solbera.invoices.common.email.compose

import android.content.Context
import android.net.Uri
import fr.solbera.core.BaseApplication
import fr.solbera.core.BaseViewModel
import fr.solbera.core.base.DefaultNavigationEvent
import fr.solbera.core.data.UserStore
import fr.solbera.core.data.api.MessageException
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.core.utils.UriFileToBase64Helper
import fr.solbera.core.utils.isValidEmail
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.customers.CustomersStore
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.data.invoices.InvoicesStore
import fr.solbera.data.invoices.models.ComposeEmailParameters
import fr.solbera.data.invoices.models.ExtraAttachment
import fr.solbera.data.invoices.models.InvoiceReminder
import fr.solbera.data.invoices.models.InvoiceReminderIdWrapper
import fr.solbera.data.invoices.models.SendByEmailBody
import fr.solbera.data.quotations.QuotationsStore
import fr.solbera.invoices.R
import fr.solbera.invoices.common.email.compose.adapter.ExtraAttachmentDisplayed
import fr.solbera.invoices.common.email.compose.adapter.totalSizeAreValid
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * Takes the stores it reads from or sends through, plus the parameters that fix which document is
 * emailed. The scheduler provider has a default and is used only to move results onto the UI
 * thread, so tests can pass their own.
 */
class ComposeEmailViewModel(
    customersStore: CustomersStore,
    globalStore: InvoiceGlobalStore,
    private val invoicesStore: InvoicesStore,
    private val quotationsStore: QuotationsStore,
    userStore: UserStore,
    private val analyticsManager: AnalyticsManager,
    private val composeEmailParameters: ComposeEmailParameters,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) : BaseViewModel<ComposeEmailForInvoiceViewState, DefaultNavigationEvent, ComposeEmailActionEvent>() {
    /**
     * Read once at construction; a later change of the active company is not picked up by this
     * instance.
     */
    private val companyName: String? = userStore.user?.activeCompany?.name
    /**
     * Latest state. Every copy() in this class starts from it, so it must be replaced only through
     * setViewState to stay equal to what was last pushed.
     */
    private var viewState = ComposeEmailForInvoiceViewState(companyName = companyName)

    init {
        // zip emits only when both requests succeed; if either fails, the whole load fails.
        // customerId must be non-null, since !! throws during construction otherwise.
        Singles.zip(
            customersStore.getCustomer(composeEmailParameters.customerId!!),
            globalStore.getInvoiceTranslationConfigOrDefault(composeEmailParameters.countryId)
        )
            .doOnSubscribe {
                Timber.d("Get invoice config")
                // Runs on subscription, before any result arrives, so loading shows for the whole
                // fetch.
                setViewState(viewState.copy(isLoading = true))
            }
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Get invoice config failed")
                    setViewState(
                        viewState.copy(
                            emitterEmailAddress = "",
                            isLoading = false
                        )
                    )
                },
                onSuccess = {
                    val customer = it.first
                    val invoiceTranslationConfig = it.second
                    Timber.d("Get invoice config successful")
                    setViewState(
                        viewState.copy(
                            emitterEmailAddress = userStore.user!!.email,
                            recipientEmailAddress = customer.email,
                            emailSubject = when {
                                // The first true flag wins, so an earlier branch takes precedence
                                // if several flags are set. Credit notes reuse the invoice texts,
                                // and no matching flag leaves the subject null.
                                composeEmailParameters.isInvoiceEmail -> invoiceTranslationConfig.invoiceMailSubject
                                composeEmailParameters.isInvoiceCreditNoteEmail -> invoiceTranslationConfig.invoiceMailSubject
                                composeEmailParameters.isInvoiceReminderEmail -> invoiceTranslationConfig.invoiceReminderMailSubject
                                composeEmailParameters.isInvoiceCreditNoteReminderEmail -> invoiceTranslationConfig.invoiceReminderMailSubject
                                composeEmailParameters.isQuotationEmail -> invoiceTranslationConfig.quotationMailSubject
                                else -> null
                            },
                            emailBody = when {
                                // Uses the same flag order as the subject, so the subject and body
                                // always come from the same kind of template.
                                composeEmailParameters.isInvoiceEmail -> invoiceTranslationConfig.invoiceMailBody
                                composeEmailParameters.isInvoiceCreditNoteEmail -> invoiceTranslationConfig.invoiceMailBody
                                composeEmailParameters.isInvoiceReminderEmail -> invoiceTranslationConfig.invoiceReminderMailBody
                                composeEmailParameters.isInvoiceCreditNoteReminderEmail -> invoiceTranslationConfig.invoiceReminderMailBody
                                composeEmailParameters.isQuotationEmail -> invoiceTranslationConfig.quotationMailBody
                                else -> null
                            },
                            isLoading = false
                        )
                    )
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Clears all four address error flags and shows loading on subscription. On completion it logs
     * the send to analytics with the invoice id, stops loading and navigates back. A failure stops
     * loading and forwards the error as an action event. invoiceId must be set, or !! throws.
     */
    private fun sendInvoiceByEmail(sendByEmailBody: SendByEmailBody) = invoicesStore
        .sendInvoiceByEmail(composeEmailParameters.invoiceId!!, sendByEmailBody)
        .doOnSubscribe {
            Timber.d("Send invoice by email")
            setViewState(
                viewState.copy(
                    showInvalidEmitterEmailError = false,
                    showInvalidRecipientEmailError = false,
                    showInvalidCcEmailError = false,
                    showInvalidBccEmailError = false,
                    isLoading = true
                )
            )
        }
        .observeOn(schedulerProvider.ui())
        .subscribeBy(
            onError = {
                Timber.e(it, "Send invoice by email failed")
                setViewState(viewState.copy(isLoading = false))
                pushActionEvent(ComposeEmailActionEvent.Error(it))
            },
            onComplete = {
                Timber.d("Send invoice by email successful")
                analyticsManager.sendInvoice(composeEmailParameters.invoiceId!!)
                setViewState(viewState.copy(isLoading = false))
                pushNavigationEvent(DefaultNavigationEvent.GoBack)
            }
        )
        .addTo(compositeDisposable)

    /**
     * Wraps the invoice id in InvoiceReminderIdWrapper and pairs it with the mail body to build
     * the request. Its success callback receives a value, unlike the onComplete of the other two
     * senders, and it records no analytics event.
     */
    private fun sendInvoiceReminderByEmail(sendByEmailBody: SendByEmailBody) = InvoiceReminderIdWrapper(
        id = composeEmailParameters.invoiceId!!
    )
        .let { InvoiceReminder(invoiceId = it, mail = sendByEmailBody) }
        .let(invoicesStore::sendInvoiceReminder)
        .doOnSubscribe {
            Timber.d("Send invoice reminder by email")
            setViewState(
                viewState.copy(
                    showInvalidEmitterEmailError = false,
                    showInvalidRecipientEmailError = false,
                    showInvalidCcEmailError = false,
                    showInvalidBccEmailError = false,
                    isLoading = true
                )
            )
        }
        .observeOn(schedulerProvider.ui())
        .subscribeBy(
            onError = {
                Timber.e(it, "Send invoice reminder by email failed")
                setViewState(viewState.copy(isLoading = false))
                pushActionEvent(ComposeEmailActionEvent.Error(it))
            },
            onSuccess = {
                Timber.d("Send invoice reminder by email successful")
                setViewState(viewState.copy(isLoading = false))
                pushNavigationEvent(DefaultNavigationEvent.GoBack)
            }
        )
        .addTo(compositeDisposable)

    /**
     * Follows the same state and event sequence as sendInvoiceByEmail, keyed on quotationId, which
     * must be set. Analytics is logged with that id.
     */
    private fun sendQuotationByEmail(sendByEmailBody: SendByEmailBody) = quotationsStore
        .sendQuotationByEmail(composeEmailParameters.quotationId!!, sendByEmailBody)
        .doOnSubscribe {
            Timber.d("Send quotation by email")
            setViewState(
                viewState.copy(
                    showInvalidEmitterEmailError = false,
                    showInvalidRecipientEmailError = false,
                    showInvalidCcEmailError = false,
                    showInvalidBccEmailError = false,
                    isLoading = true
                )
            )
        }
        .observeOn(schedulerProvider.ui())
        .subscribeBy(
            onError = {
                Timber.e(it, "Send quotation by email failed")
                setViewState(viewState.copy(isLoading = false))
                pushActionEvent(ComposeEmailActionEvent.Error(it))
            },
            onComplete = {
                Timber.d("Send quotation by email successful")
                analyticsManager.sendQuotation(composeEmailParameters.quotationId!!)
                setViewState(viewState.copy(isLoading = false))
                pushNavigationEvent(DefaultNavigationEvent.GoBack)
            }
        )
        .addTo(compositeDisposable)

    /**
     * Stores the state before pushing it, so anything that reacts to the push and reads viewState
     * sees the new value.
     */
    private fun setViewState(value: ComposeEmailForInvoiceViewState) {
        viewState = value
        pushViewState(value)
    }

    /**
     * Validates a picked file and appends it to the attachment list. A missing file or unknown
     * MIME type gives the generic error, and a type outside getFileTypesAllowed gives the file
     * error. An accepted file is added only if the whole list still passes totalSizeAreValid;
     * otherwise the list stays as it was and InvalidSizeExtraAttachment is pushed.
     */
    fun addFileFromUri(context: Context, uri: Uri) {
        val uriFileToBase64Helper = UriFileToBase64Helper(context = context, uri = uri)
        val file = uriFileToBase64Helper.getFile()
        val fileType = context.contentResolver.getType(uri)
        // Local copy that shadows the field; it is reassigned below and written back through
        // setViewState.
        var viewState = viewState

        when {
            file == null -> {
                Timber.e("trying to add file from uri and something wrong with file selected")
                pushActionEvent(ComposeEmailActionEvent.Error(MessageException(context.getString(R.string.compose_email_error_global))))
            }
            fileType == null -> {
                Timber.e("trying to add file from uri and something wrong with file selected")
                pushActionEvent(ComposeEmailActionEvent.Error(MessageException(context.getString(R.string.compose_email_error_global))))
            }
            // Passes when the reported type appears inside an allowed entry, so an exact type such
            // as application/pdf is accepted. A wildcard entry such as text/* accepts any subtype.
            getFileTypesAllowed().any {
                it.contains(fileType) || (it.endsWith("/*") && fileType.startsWith(it.dropLast(1)))
            } -> {
                // The name and size come from the same helper and uri as the file checked above.
                val filename = uriFileToBase64Helper.getNameFile()
                ExtraAttachmentDisplayed(
                    name = filename,
                    uri = uri,
                    sizeInMb = uriFileToBase64Helper.getFileSizeInMB()
                ).apply {
                    // Candidate list with the new file appended. The size check runs on the whole
                    // list, so whether a file fits depends on the files already attached.
                    val extraAttachmentList = viewState.extraAttachmentList + this
                    viewState = if (extraAttachmentList.totalSizeAreValid()) {
                        viewState.copy(extraAttachmentList = extraAttachmentList.toList())
                    } else {
                        pushActionEvent(ComposeEmailActionEvent.InvalidSizeExtraAttachment)
                        // Keeps the previous list. The state is still pushed below, so observers
                        // receive an unchanged list right after the size event.
                        viewState.copy(extraAttachmentList = viewState.extraAttachmentList)
                    }
                    setViewState(viewState)
                }
            }
            else -> pushActionEvent(ComposeEmailActionEvent.Error(MessageException(context.getString(R.string.compose_email_error_file))))
        }
    }

    fun getFileTypesAllowed() = arrayOf(
        "image/jpg", // .jpg
        "image/jpeg", // .jpeg
        "image/png", // .png
        "image/bmp", // .bmp
        "image/gif", // .gif
        "application/pdf", // .pdf
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // .docx
        "application/msword", // .doc
        "application/zip", // .zip
        "application/x-rar-compressed", // .rar
        "text/csv", // .csv
        "application/vnd.oasis.opendocument.text", // .odt
        "application/vnd.ms-powerpoint", // .ppt
        "application/vnd.openxmlformats-officedocument.presentationml.presentation", // .pptx
        "application/rtf", // .rtf
        "text/*", // .txt
        "application/vnd.ms-excel", // .xls
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" // .xlsx
    )

    fun removeExtraAttachment(extraAttachmentDisplayed: ExtraAttachmentDisplayed) {
       // minus removes only the first element equal to the argument. If none matches, the same
       // list is pushed again.
       setViewState(viewState.copy(extraAttachmentList = viewState.extraAttachmentList - extraAttachmentDisplayed))
    }

    /**
     * Either shows address errors and sends nothing, or builds the request and sends it. The
     * subject and body are passed through as given, including null.
     */
    fun sendEmail(
        senderEmailAddress: String,
        recipientEmailAddresses: List<String>,
        ccEmailAddresses: List<String>,
        bccEmailAddresses: List<String>,
        emailSubject: String?,
        emailBody: String?
    ) {
        val isSenderEmailInvalid = !senderEmailAddress.isValidEmail()
        // An empty recipient list counts as invalid, while empty cc and bcc lists pass because any
        // is false on an empty list. Example: to = [] and cc = [] raise only the recipient error.
        val isRecipientEmailInvalid =
            recipientEmailAddresses.isEmpty() || recipientEmailAddresses.any { !it.isValidEmail() }
        val isCcEmailInvalid = ccEmailAddresses.any { !it.isValidEmail() }
        val isBccEmailInvalid = bccEmailAddresses.any { !it.isValidEmail() }

        if (isSenderEmailInvalid ||
            isRecipientEmailInvalid ||
            isCcEmailInvalid ||
            isBccEmailInvalid
        ) {
            // All four flags are set from this call's checks, so a field corrected since the last
            // attempt has its error cleared.
            setViewState(
                viewState.copy(
                    showInvalidEmitterEmailError = isSenderEmailInvalid,
                    showInvalidRecipientEmailError = isRecipientEmailInvalid,
                    showInvalidCcEmailError = isCcEmailInvalid,
                    showInvalidBccEmailError = isBccEmailInvalid
                )
            )
        } else {
            // The typed sender address goes into replyTo, while from stays null.
            val sendByEmailBody = SendByEmailBody(
                replyTo = senderEmailAddress,
                from = null,
                to = recipientEmailAddresses,
                cc = ccEmailAddresses,
                cci = bccEmailAddresses,
                subject = emailSubject,
                body = emailBody,
                extraAttachments = viewState
                    .extraAttachmentList
                    .map {
                        // Each attachment is read and Base64-encoded here, on the thread that
                        // calls sendEmail, just before sending. A file that can no longer be read
                        // is sent with empty content rather than dropped.
                        ExtraAttachment(
                            name = it.name,
                            content = UriFileToBase64Helper(
                                context = BaseApplication.instance,
                                uri = it.uri
                            ).getBase64EncodedString()
                                ?: ""
                        )
                    },
                fileName = null
            )
            // Uses the same flag order as the prefill. If no flag is set, nothing is sent and no
            // event reaches the screen.
            when {
                composeEmailParameters.isInvoiceEmail -> sendInvoiceByEmail(sendByEmailBody)
                // Credit notes go through the invoice send path with the same invoiceId.
                composeEmailParameters.isInvoiceCreditNoteEmail -> {
                    sendInvoiceByEmail(
                        sendByEmailBody
                    )
                }
                composeEmailParameters.isInvoiceReminderEmail -> {
                    sendInvoiceReminderByEmail(
                        sendByEmailBody
                    )
                }
                // Credit-note reminders share the reminder path and its request shape.
                composeEmailParameters.isInvoiceCreditNoteReminderEmail -> {
                    sendInvoiceReminderByEmail(
                        sendByEmailBody
                    )
                }
                // Only this branch reads quotationId; all the others need invoiceId.
                composeEmailParameters.isQuotationEmail -> {
                    sendQuotationByEmail(
                        sendByEmailBody
                    )
                }
            }
        }
    }
}
