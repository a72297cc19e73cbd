/*
 * Backs the general invoicing settings screen: it loads the invoice config, line categories and
 * logo URL when created, then turns each user edit into a full config update sent to the server.
 * Each edit handler first rewrites invoiceConfig in memory and then calls updateInvoiceConfig,
 * whose success result becomes both the shown and the saved config, while a failure rolls back to
 * savedInvoiceConfig. VAT types are fetched only when first needed and then cached in vatTypes.
 * Logo uploads and deletions go through a CompanyLogoUseCase passed in per call and only change
 * logoUrl, not the config.
 */
package fr.solbera.invoices.settings.general

import android.net.Uri

import fr.solbera.components.extension.colorToString
import fr.solbera.components.extension.toColor
import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.VatType
import fr.solbera.core.utils.CompanyLogoUseCase
import fr.solbera.data.invoiceglobal.models.InvoiceConfig
import fr.solbera.data.invoiceglobal.models.InvoiceLineCategory
import fr.solbera.data.invoices.models.toInvoiceTemplate
import fr.solbera.domain.invoiceglobal.GetInvoicingGeneralConfigUseCase
import fr.solbera.domain.invoiceglobal.GetVatTypesUseCase
import fr.solbera.domain.invoiceglobal.UpdateInvoicingConfigUseCase

import timber.log.Timber

internal class InvoicingGeneralSettingsViewModel(
    private val userStore: UserStore,
    private val getInvoicingGeneralConfigUseCase: GetInvoicingGeneralConfigUseCase,
    private val getVatTypesUseCase: GetVatTypesUseCase,
    private val updateInvoicingConfigUseCase: UpdateInvoicingConfigUseCase,
) : BaseViewModel<
    InvoicingGeneralSettingsViewState,
    InvoicingGeneralSettingsNavigationEvent,
    InvoicingGeneralSettingsActionEvent,
>() {

    /**
     * Null until the first VAT-type request succeeds; after that both VAT handlers reuse this list
     * without another request.
     */
    private var vatTypes: List<VatType>? = null

    /**
     * The config as currently edited. The lateinit fields stay unset until refreshConfig succeeds,
     * so an edit handler or createAndPushViewState reached before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var invoiceConfig: InvoiceConfig
    /**
     * Last config the server returned; updateInvoiceConfig restores invoiceConfig from it when a
     * save fails.
     */
    private lateinit var savedInvoiceConfig: InvoiceConfig
    private lateinit var invoiceLinesCategories: List<InvoiceLineCategory>
    private var logoUrl: String? = null

    init {
        refreshConfig()
    }

    /**
     * Rebuilds the whole screen state from the fields. The selected category is the one whose
     * value equals invoiceConfig.invoiceLineCategory, and first throws NoSuchElementException if
     * the list holds none.
     */
    private fun createAndPushViewState() {
        pushViewState(
            InvoicingGeneralSettingsViewState.InvoicingGeneralSettings(
                invoiceTemplate = invoiceConfig.template.toInvoiceTemplate(),
                logoUrl = logoUrl,
                color = invoiceConfig.color.toColor(),
                header = invoiceConfig.header,
                footer = invoiceConfig.footer,
                invoiceLineCategory = invoiceLinesCategories.first { it.value == invoiceConfig.invoiceLineCategory },
                invoiceLineCategories = invoiceLinesCategories,
                vatType = invoiceConfig.vatType,
                allowResetInvoicing = invoiceConfig.allowResetInvoicing,
            ),
        )
    }

    /**
     * Sets the edited and saved copies to the same loaded config, so right after a load there is
     * nothing to roll back. A failure here replaces the screen with an Error state instead of
     * showing a snackbar.
     */
    fun refreshConfig() {
        pushLoadingState(true)
        execute(
            request = { getInvoicingGeneralConfigUseCase() },
            onSuccess = { generalConfig ->
                invoiceConfig = generalConfig.invoiceConfig
                savedInvoiceConfig = generalConfig.invoiceConfig
                invoiceLinesCategories = generalConfig.invoiceLineCategories
                logoUrl = generalConfig.logoUrl
                pushLoadingState(false)
                createAndPushViewState()
            },
            onError = { failure ->
                Timber.e(failure)
                pushLoadingState(false)
                pushViewState(InvoicingGeneralSettingsViewState.Error(failure))
            },
        )
    }

    fun onSwitchInvoiceTemplateCLick() {
        invoiceConfig = invoiceConfig.switchInvoiceTemplate()
        updateInvoiceConfig()
    }

    fun onColorSelected(color: Int) {
        // Compares the string form of the color, so picking the current color again sends no
        // request.
        if (color.colorToString() == invoiceConfig.color) return
        invoiceConfig = invoiceConfig.copy(color = color.colorToString())
        updateInvoiceConfig()
    }

    fun onCompanyLogoChange(companyLogoUseCase: CompanyLogoUseCase, data: Uri?) {
        // A null Uri means nothing was picked, and the method returns before the loading state is
        // shown.
        data ?: return

        pushLoadingState(true)
        // The save request comes from the use case with updateSettingsCompanyLogo = true; on
        // success the URL is read back from userStore and set to null when the active company has
        // no logo.
        execute(
            companyLogoUseCase.saveCompanyLogoFile(data, updateSettingsCompanyLogo = true),
            onSuccess = {
                logoUrl = if (userStore.user?.activeCompany?.logo != null) {
                    userStore.getLogoUrlForCompany(userStore.user!!.activeCompany!!)
                } else {
                    null
                }
                pushLoadingState(false)
                createAndPushViewState()
            },
            onError = { failure ->
                Timber.e(failure)
                pushLoadingState(false)
                pushActionEvent(InvoicingGeneralSettingsActionEvent.ShowErrorSnackBar(failure))
            },
        )
    }

    fun onDeleteCompanyLogo(companyLogoUseCase: CompanyLogoUseCase) {
        pushLoadingState(true)
        // Requires a signed-in user with an active company; the !! operators throw otherwise.
        val currentCompany = userStore.user!!.activeCompany!!
        execute(
            companyLogoUseCase.deleteCompanyLogo(currentCompany),
            onSuccess = {
                logoUrl = null
                pushLoadingState(false)
                createAndPushViewState()
            },
            onError = { failure ->
                Timber.e(failure)
                pushLoadingState(false)
                pushActionEvent(InvoicingGeneralSettingsActionEvent.ShowErrorSnackBar(failure))
            },
        )
    }

    /**
     * Enabled selects the type with code "normal", disabled the one with code "without"; first
     * throws NoSuchElementException if the list lacks that code.
     */
    fun onSwitchVatTypeEnabled(isEnabled: Boolean) {
        val currentVatTypes = vatTypes
        if (currentVatTypes == null) {
            // With no cached list, the types are fetched, cached, and the switch is applied inside
            // the success callback.
            execute(
                request = {
                    getVatTypesUseCase()
                },
                onSuccess = { vatTypesFromService ->
                    vatTypes = vatTypesFromService
                    invoiceConfig = invoiceConfig.copy(
                        vatType = vatTypesFromService.first {
                            it.code == if (isEnabled) "normal" else "without"
                        },
                    )
                    updateInvoiceConfig()
                },
                onError = { failure ->
                    Timber.e(failure)
                    pushLoadingState(false)
                    pushActionEvent(InvoicingGeneralSettingsActionEvent.ShowErrorSnackBar(failure))
                },
            )
            // Returning here keeps the cached-list path below from running when the list was null.
            return
        }
        invoiceConfig = invoiceConfig.copy(
            vatType = currentVatTypes.first { it.code == if (isEnabled) "normal" else "without" },
        )
        updateInvoiceConfig()
    }

    /**
     * The dialog receives every VAT type except the one with code "without", plus the current type
     * from invoiceConfig.
     */
    fun onEditVatTypeClick() {
        val currentVatTypes = vatTypes
        if (currentVatTypes != null) {
            return pushNavigationEvent(
                InvoicingGeneralSettingsNavigationEvent.ShowVatTypesDialog(
                    vatType = invoiceConfig.vatType,
                    vatTypes = currentVatTypes.filter { it.code != "without" },
                ),
            )
        }

        // Only reached when nothing is cached: the list is fetched, stored, and the dialog opens
        // from the success callback.
        pushLoadingState(true)
        execute(
            request = {
                getVatTypesUseCase()
            },
            onSuccess = { vatTypesFromService ->
                vatTypes = vatTypesFromService
                pushLoadingState(false)
                pushNavigationEvent(
                    InvoicingGeneralSettingsNavigationEvent.ShowVatTypesDialog(
                        vatType = invoiceConfig.vatType,
                        vatTypes = vatTypesFromService.filter { it.code != "without" },
                    ),
                )
            },
            onError = { failure ->
                Timber.e(failure)
                pushLoadingState(false)
                pushActionEvent(InvoicingGeneralSettingsActionEvent.ShowErrorSnackBar(failure))
            },
        )
    }

    fun onVatTypeChange(vatType: VatType) {
        invoiceConfig = invoiceConfig.copy(vatType = vatType)
        updateInvoiceConfig()
    }

    /**
     * Replaces all four fields at once, so a null argument clears that field instead of keeping
     * its old value.
     */
    fun onCompanyInformationChange(
        email: String?,
        phoneNumber: String?,
        header: String?,
        footer: String?,
    ) {
        invoiceConfig = invoiceConfig.copy(
            email = email,
            phoneNumber = phoneNumber,
            header = header,
            footer = footer,
        )
        updateInvoiceConfig()
    }

    fun onHeaderAnFooterChange(header: String?, footer: String?) {
        invoiceConfig = invoiceConfig.copy(header = header, footer = footer)
        updateInvoiceConfig()
    }

    fun onInvoiceLineCategoryChange(invoiceLineCategory: InvoiceLineCategory) {
        // Stores only the category's value, which createAndPushViewState later matches back to an
        // entry of invoiceLinesCategories.
        invoiceConfig = invoiceConfig.copy(invoiceLineCategory = invoiceLineCategory.value)
        updateInvoiceConfig()
    }

    /**
     * Every edit sets invoiceConfig before this request, and the config the server returns
     * replaces it on success. On failure the last saved config is restored and shown again.
     */
    private fun updateInvoiceConfig() {
        pushLoadingState(true)
        // The request sends the entire edited config, not just the field that changed.
        execute(
            request = {
                updateInvoicingConfigUseCase(
                    invoiceConfig = invoiceConfig,
                )
            },
            onSuccess = { config ->
                invoiceConfig = config
                savedInvoiceConfig = config
                pushLoadingState(false)
                createAndPushViewState()
            },
            onError = { failure ->
                Timber.e(failure)
                invoiceConfig = savedInvoiceConfig
                pushLoadingState(false)
                createAndPushViewState()
                pushActionEvent(InvoicingGeneralSettingsActionEvent.ShowErrorSnackBar(failure))
            },
        )
    }
}
