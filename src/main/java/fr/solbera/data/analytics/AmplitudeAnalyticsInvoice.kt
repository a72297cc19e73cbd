/*
 * Sends the invoicing app's analytics events to Amplitude through the generated ampli tracking
 * plan, with the prod flavor picking the production environment and key. The constructor loads
 * ampli once, so every later call tracks against a client that is already set up. A mutable
 * companyId is set by identifyUser or createOnboardingCompany, and most events are passed with it
 * to groupWithCompanyId before being tracked. Entity ids are sent as prefixed strings such as
 * "facture-12", "devis-3" and "client-7", and optional ids become null fields instead of a
 * prefixed "null".
 */
package fr.solbera.data.analytics

import com.amplitude.common.Logger

import com.amplitude.core.ServerZone

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import fr.solbera.core.model.Company
import fr.solbera.core.model.User
import fr.solbera.core.utils.getFlavor
import fr.solbera.data.analytics.ampliaccounts.CommentaireAjoute
import fr.solbera.data.analytics.ampliaccounts.DeeplinkClique
import fr.solbera.data.analytics.ampliaccounts.EnregistrerGestionRaccourcisMobile
import fr.solbera.data.analytics.ampliaccounts.GererRaccourcisMobile
import fr.solbera.data.analytics.ampliaccounts.InteretFonctionnAliteVerrouilleeMobile
import fr.solbera.data.analytics.ampliaccounts.RaccourcisMobileClique
import fr.solbera.data.analytics.ampliaccounts.ValidationContactCompteProAppelMobile
import fr.solbera.data.analytics.ampliinvoice.ActionRapideClique
import fr.solbera.data.analytics.ampliinvoice.Ampli
import fr.solbera.data.analytics.ampliinvoice.ampli
import fr.solbera.data.analytics.ampliinvoice.BoutonAjoutTagClique
import fr.solbera.data.analytics.ampliinvoice.BrouillonFactureEnregistre
import fr.solbera.data.analytics.ampliinvoice.CardHomeOffre
import fr.solbera.data.analytics.ampliinvoice.ClicCreeeOui
import fr.solbera.data.analytics.ampliinvoice.ClicCreerNon
import fr.solbera.data.analytics.ampliinvoice.ClicEnCours
import fr.solbera.data.analytics.ampliinvoice.ClicMeContacter
import fr.solbera.data.analytics.ampliinvoice.ClicPasInteresseCompteProMobile
import fr.solbera.data.analytics.ampliinvoice.ClicSuivantEcranEc
import fr.solbera.data.analytics.ampliinvoice.ClicSuivantPage1
import fr.solbera.data.analytics.ampliinvoice.ClicValiderSaisieManuelle
import fr.solbera.data.analytics.ampliinvoice.ClicValiderSelection
import fr.solbera.data.analytics.ampliinvoice.ClientFactureAjoute
import fr.solbera.data.analytics.ampliinvoice.CompteUtilisateurInitialise
import fr.solbera.data.analytics.ampliinvoice.ConsultationOffresMobile
import fr.solbera.data.analytics.ampliinvoice.ContactCompteProAppelMobile
import fr.solbera.data.analytics.ampliinvoice.CreationFactureEchouee
import fr.solbera.data.analytics.ampliinvoice.DebutUpsellMobile
import fr.solbera.data.analytics.ampliinvoice.DevisCree
import fr.solbera.data.analytics.ampliinvoice.DevisEnvoye
import fr.solbera.data.analytics.ampliinvoice.DevisTelecharge
import fr.solbera.data.analytics.ampliinvoice.EditeurClientOuvert
import fr.solbera.data.analytics.ampliinvoice.EditeurDevisOuvert
import fr.solbera.data.analytics.ampliinvoice.EditeurFactureOuvert
import fr.solbera.data.analytics.ampliinvoice.ErrorMethodePAiementMobile
import fr.solbera.data.analytics.ampliinvoice.FactureCreee
import fr.solbera.data.analytics.ampliinvoice.FactureEnvoyee
import fr.solbera.data.analytics.ampliinvoice.FactureTelechargee
import fr.solbera.data.analytics.ampliinvoice.Identify
import fr.solbera.data.analytics.ampliinvoice.InteretCompteProMobile
import fr.solbera.data.analytics.ampliinvoice.LoadClientOptions
import fr.solbera.data.analytics.ampliinvoice.LoadOptions
import fr.solbera.data.analytics.ampliinvoice.NouveauClientEnregistre
import fr.solbera.data.analytics.ampliinvoice.OnboardingTermine
import fr.solbera.data.analytics.ampliinvoice.PageCreationCompteProMobile
import fr.solbera.data.analytics.ampliinvoice.PageHomeAccedee
import fr.solbera.data.analytics.ampliinvoice.ParcoursInscriptionCommence
import fr.solbera.data.analytics.ampliinvoice.PlusSectionAccedee
import fr.solbera.data.analytics.ampliinvoice.SaisirMethodePaiementMobile
import fr.solbera.data.analytics.ampliinvoice.SoumissionInfosPaiementMobile
import fr.solbera.data.analytics.ampliinvoice.TagAjoute
import fr.solbera.data.analytics.ampliinvoice.ValiderInfos
import fr.solbera.data.analytics.models.QuickAction
import fr.solbera.data.documents.models.TagPickerOrigin
import fr.solbera.data.invoices.models.InvoiceTemplate

import com.amplitude.android.Configuration

/**
 * Implements AnalyticsInterface by turning each app-level call into one typed ampli event. Enum
 * arguments from the app (QuickAction, TagPickerOrigin, InvoiceTemplate) are mapped to the
 * tracking plan's own enums. Building an instance has a side effect: it loads the package-level
 * ampli instance, so an instance should exist before any event is tracked.
 */
@StabilityInferred(parameters = 0)
class AmplitudeAnalyticsInvoice(context: Context) : AnalyticsInterface {
    /**
     * Load order matters: the environment chooses both the API key and the log level, and
     * ampli.load must run before any track call. Because this runs in the constructor, it is done
     * before any method of the instance can be called.
     */
    init {
        // Only the exact flavor string "prod" selects PRODUCTION; any other flavor, such as a
        // staging one, goes to DEVELOPMENT with its own key.
        val environment = if (context.getFlavor() == "prod") Ampli.Environment.PRODUCTION else Ampli.Environment.DEVELOPMENT
        // Logging is OFF in production and DEBUG in every other environment, routed through
        // AmplitudeAnalyticsLogger.
        val logLevel = if (environment == Ampli.Environment.PRODUCTION) Logger.LogMode.OFF else Logger.LogMode.DEBUG
        // The key lookup uses !!, so the constructor throws a NullPointerException if API_KEY has
        // no entry for the chosen environment. Data goes to the EU server zone.
        // trackingSessionEvents = false stops the Amplitude SDK from sending its automatic session
        // start and end events.
        val options = LoadClientOptions(
            configuration = Configuration(
                apiKey = Ampli.API_KEY[environment]!!,
                context = context,
                loggerProvider = AmplitudeAnalyticsLogger(logLevel),
                serverZone = ServerZone.EU,
                trackingSessionEvents = false,
            ),
        )
        // The same environment is passed to both LoadOptions and the client configuration, so the
        // key and the environment always come from one choice.
        ampli.load(context, LoadOptions(environment, client = options))
    }

    /**
     * Holds the active company for the events. It is null until identifyUser or
     * createOnboardingCompany sets it. Every tracking method that calls groupWithCompanyId reads
     * its current value at the moment of the call, so events tracked before it is set are passed
     * with null.
     */
    var companyId: Long? = null

    /**
     * Asks ampli to send its queued events now instead of waiting for the SDK's normal upload.
     */
    override fun flush() {
        ampli.flush()
    }

    /**
     * Reports that payment-method entry failed while subscribing to an offer.
     */
    override fun subscribeToOfferError() {
        ampli.track(groupWithCompanyId(ErrorMethodePAiementMobile(), companyId))
    }

    /**
     * A null currentOffer is sent as an empty string, because the event takes a non-null offer.
     */
    override fun showInterestInWallet(source: InteretCompteProMobile.ClicSourceComptePersoMobile, currentOffer: String?) {
        ampli.track(groupWithCompanyId(InteretCompteProMobile(source, currentOffer ?: ""), companyId))
    }

    /**
     * Sets both the tracking-plan identity and the SDK user id to the same prefixed string, then
     * records the user's active company. For example, an id of 42 gives "utilisateur-42" and
     * chronosUserId 42. If the id's text does not parse as an Int (above 2147483647, say),
     * chronosUserId is null while the prefixed user id is still sent. A null id makes both values
     * null. client?. skips setUserId when ampli has no client.
     */
    override fun identifyUser(user: User) {
        val userId = user.id?.let { "utilisateur-$it" }
        ampli.identify(userId, Identify(chronosUserId = user.id?.toString()?.toIntOrNull()))
        ampli.client?.setUserId(userId)
        companyId = user.activeCompanyId
    }

    /**
     * Clears the identity and then resets the SDK client, which drops the stored user id for later
     * events. The reset is skipped when ampli has no client.
     */
    override fun logOut() {
        ampli.identify(null)
        ampli.client?.reset()
    }

    /**
     * Only records the new company's id so that later events carry it. No event is tracked here.
     */
    override fun createOnboardingCompany(company: Company) {
        companyId = company.id
    }

    /**
     * Reports a tap on a quick action that the user's current offer keeps locked, along with that
     * offer and whether the company is under the micro tax regime.
     */
    override fun clickOnDisabledQuickAction(
        quickActionName: InteretFonctionnAliteVerrouilleeMobile.NomActionRapide,
        currentOffer: String,
        isMicro: Boolean,
    ) {
        ampli.track(
            groupWithCompanyId(
                event = InteretFonctionnAliteVerrouilleeMobile(
                    nomActionRapide = quickActionName,
                    offreActuelle = currentOffer,
                    regimeFiscalMicro = isMicro,
                ),
                companyId,
            ),
        )
    }

    /**
     * Reports that the user account was created during onboarding. It uses whatever companyId is
     * set at that moment, which may still be null.
     */
    override fun createOnboardingUser() {
        ampli.track(groupWithCompanyId(CompteUtilisateurInitialise(), companyId))
    }

    /**
     * This onboarding step event and the ones that follow through finishOnboarding, plus
     * onboardingContactMe, are tracked directly without groupWithCompanyId, so companyId has no
     * effect on them.
     */
    override fun onboardingCompanySelected() {
        ampli.track(ClicValiderSelection())
    }

    override fun onboardingCompanyNotAlreadyCreated() {
        ampli.track(ClicCreerNon())
    }

    override fun onboardingCompanyAlreadyCreated() {
        ampli.track(ClicCreeeOui())
    }

    override fun onboardingCompanyManuallyCreated() {
        ampli.track(ClicValiderSaisieManuelle())
    }

    override fun onboardingCompanyManuallyCreatedWithCreationInProgress() {
        ampli.track(ValiderInfos())
    }

    override fun onboardingCompanyCreationInProgress() {
        ampli.track(ClicEnCours())
    }

    override fun onboardingAccountantSelected() {
        ampli.track(ClicSuivantEcranEc())
    }

    override fun openOnboarding() {
        ampli.track(ParcoursInscriptionCommence())
    }

    override fun openOnboardingStep2() {
        ampli.track(ClicSuivantPage1())
    }

    override fun finishOnboarding() {
        ampli.track(OnboardingTermine())
    }

    /**
     * This and the following wallet upsell methods report the steps of the pro-account funnel:
     * declining, opening the contact request, confirming it, and opening the creation page.
     */
    override fun quitUpsellToWalletFlow() {
        ampli.track(groupWithCompanyId(ClicPasInteresseCompteProMobile(), companyId))
    }

    override fun onboardingContactMe() {
        ampli.track(ClicMeContacter())
    }

    override fun requestUpsellWallet() {
        ampli.track(groupWithCompanyId(ValidationContactCompteProAppelMobile(), companyId))
    }

    override fun openUpsellWalletRequest() {
        ampli.track(groupWithCompanyId(ContactCompteProAppelMobile(), companyId))
    }

    override fun openUpsellToWallet() {
        ampli.track(groupWithCompanyId(PageCreationCompteProMobile(), companyId))
    }

    /**
     * Home and settings events both tag the app as ANDROID_INVOICE, so the events can be told
     * apart from those of other apps that share the plan.
     */
    override fun openHome() {
        ampli.track(groupWithCompanyId(PageHomeAccedee(PageHomeAccedee.AppUtilisee.ANDROID_INVOICE), companyId))
    }

    override fun openSettings() {
        ampli.track(groupWithCompanyId(PlusSectionAccedee(PlusSectionAccedee.AppUtilisee.ANDROID_INVOICE), companyId))
    }

    /**
     * The when has no else branch, so if a constant is added to QuickAction, this mapping will not
     * compile until that constant is given a name here. For example, WALLET_IBAN maps to
     * COPIER_IBAN.
     */
    override fun openHomeQuickAction(quickAction: QuickAction) {
        ampli.track(
            groupWithCompanyId(
                RaccourcisMobileClique(
                    when (quickAction) {
                        QuickAction.TRANSFER -> RaccourcisMobileClique.NomActionRapide.FAIRE_VIREMENT
                        QuickAction.DOCUMENT -> RaccourcisMobileClique.NomActionRapide.AJOUTER_DOC
                        QuickAction.ADVANCED_EXPENSE -> RaccourcisMobileClique.NomActionRapide.SAISIR_FRAIS_A_REMBOURSER
                        QuickAction.TRAVEL -> RaccourcisMobileClique.NomActionRapide.SAISIR_TRAJET
                        QuickAction.INVOICE -> RaccourcisMobileClique.NomActionRapide.FAIRE_FACTURE
                        QuickAction.QUOTATION -> RaccourcisMobileClique.NomActionRapide.FAIRE_DEVIS
                        QuickAction.CUSTOMER -> RaccourcisMobileClique.NomActionRapide.AJOUT_CLIENT
                        QuickAction.INVOICE_SETTINGS -> RaccourcisMobileClique.NomActionRapide.PARAM_FACTURATION
                        QuickAction.WALLET_RIB -> RaccourcisMobileClique.NomActionRapide.PARTAGER_RIB
                        QuickAction.WALLET_IBAN -> RaccourcisMobileClique.NomActionRapide.COPIER_IBAN
                    },
                ),
                companyId,
            ),
        )
    }

    /**
     * Uses the same mapping as openHomeQuickAction but builds a different event, which also
     * carries AppUtilisee.ANDROID_INVOICE. The two mappings are separate and must be kept in step
     * by hand.
     */
    override fun openQuickAction(quickAction: QuickAction) {
        ampli.track(
            groupWithCompanyId(
                ActionRapideClique(
                    ActionRapideClique.AppUtilisee.ANDROID_INVOICE,
                    when (quickAction) {
                        QuickAction.TRANSFER -> ActionRapideClique.NomActionRapide.FAIRE_VIREMENT
                        QuickAction.DOCUMENT -> ActionRapideClique.NomActionRapide.AJOUTER_DOC
                        QuickAction.ADVANCED_EXPENSE -> ActionRapideClique.NomActionRapide.SAISIR_FRAIS_A_REMBOURSER
                        QuickAction.TRAVEL -> ActionRapideClique.NomActionRapide.SAISIR_TRAJET
                        QuickAction.INVOICE -> ActionRapideClique.NomActionRapide.FAIRE_FACTURE
                        QuickAction.QUOTATION -> ActionRapideClique.NomActionRapide.FAIRE_DEVIS
                        QuickAction.CUSTOMER -> ActionRapideClique.NomActionRapide.AJOUT_CLIENT
                        QuickAction.INVOICE_SETTINGS -> ActionRapideClique.NomActionRapide.PARAM_FACTURATION
                        QuickAction.WALLET_RIB -> ActionRapideClique.NomActionRapide.PARTAGER_RIB
                        QuickAction.WALLET_IBAN -> ActionRapideClique.NomActionRapide.COPIER_IBAN
                    },
                ),
                companyId,
            ),
        )
    }

    /**
     * Reports that the user saved the home shortcut preferences, while
     * openHomeQuickActionsPreferences below reports that the editor was opened.
     */
    override fun saveHomeQuickActionsPreferences() {
        ampli.track(groupWithCompanyId(EnregistrerGestionRaccourcisMobile(), companyId))
    }

    override fun openHomeQuickActionsPreferences() {
        ampli.track(groupWithCompanyId(GererRaccourcisMobile(), companyId))
    }

    /**
     * Sends the customer type and a prefixed id. For example, customerId 7 with isProfessional
     * true gives PROFESSIONEL and "client-7"; when isProfessional is false the type is
     * PARTICULIER.
     */
    override fun createCustomer(customerId: Long, isProfessional: Boolean) {
        ampli.track(
            groupWithCompanyId(
                NouveauClientEnregistre(
                    if (isProfessional) NouveauClientEnregistre.TypeClient.PROFESSIONEL else NouveauClientEnregistre.TypeClient.PARTICULIER,
                    "client-$customerId",
                ),
                companyId,
            ),
        )
    }

    /**
     * Maps where the tag picker was opened to what the tag was applied to. The when is exhaustive
     * over TagPickerOrigin with no else. isFromAccountantsRequests goes into sourcePageAFaire.
     */
    override fun matchTags(tagPickerOrigin: TagPickerOrigin, isFromAccountantsRequests: Boolean) {
        ampli.track(
            groupWithCompanyId(
                TagAjoute(
                    when (tagPickerOrigin) {
                        TagPickerOrigin.INVOICE -> TagAjoute.AppliqueSur.FACTURE
                        TagPickerOrigin.QUOTATION -> TagAjoute.AppliqueSur.DEVIS
                        TagPickerOrigin.TRANSACTION -> TagAjoute.AppliqueSur.TRANSACTIONS
                        TagPickerOrigin.DOCUMENT -> TagAjoute.AppliqueSur.DOCUMENTS
                        TagPickerOrigin.DOCUMENT_MILEAGE_ALLOWANCE -> TagAjoute.AppliqueSur.FRAIS_KILOMETRIQUES
                        TagPickerOrigin.DOCUMENT_ADVANCED_EXPENSE -> TagAjoute.AppliqueSur.FRAIS_A_REMOURSER
                    },
                    sourcePageAFaire = isFromAccountantsRequests,
                ),
                companyId,
            ),
        )
    }

    /**
     * Passes the comment target and the accountant-requests flag through unchanged.
     */
    override fun addComment(source: CommentaireAjoute.CommentaireAppliqueSur, isFromAccountantsRequests: Boolean) {
        ampli.track(groupWithCompanyId(CommentaireAjoute(source, isFromAccountantsRequests), companyId))
    }

    /**
     * The invoice may not exist yet. A null invoiceId sends a null invoice field while the
     * customer is still "client-<id>", for example invoiceId null and customerId 7 give null and
     * "client-7".
     */
    override fun updateInvoiceCustomer(invoiceId: Long?, customerId: Long) {
        ampli.track(
            groupWithCompanyId(
                ClientFactureAjoute(identifiantChronosDeLaFacture = invoiceId?.let { "facture-$it" }, identifiantChronosDuClient = "client-$customerId"),
                companyId,
            ),
        )
    }

    /**
     * Marks the start of an upsell, with the offer the user has now and the offer they picked.
     */
    override fun selectOffer(currentOffer: String, selectedOffer: String) {
        ampli.track(groupWithCompanyId(DebutUpsellMobile(currentOffer, selectedOffer), companyId))
    }

    override fun openOfferPaymentMethod() {
        ampli.track(groupWithCompanyId(SaisirMethodePaiementMobile(), companyId))
    }

    /**
     * Reports that the payment details were submitted. Its failure counterpart is
     * subscribeToOfferError.
     */
    override fun subscribeToOffer() {
        ampli.track(groupWithCompanyId(SoumissionInfosPaiementMobile(), companyId))
    }

    override fun openOffers() {
        ampli.track(groupWithCompanyId(ConsultationOffresMobile(), companyId))
    }

    /**
     * Uses the same TagPickerOrigin mapping as matchTags, but for tapping the add-tag button
     * rather than applying a tag. Both exhaustive whens must be updated together.
     */
    override fun openTagPicker(tagPickerOrigin: TagPickerOrigin) {
        ampli.track(
            groupWithCompanyId(
                BoutonAjoutTagClique(
                    when (tagPickerOrigin) {
                        TagPickerOrigin.INVOICE -> BoutonAjoutTagClique.AppliqueSur.FACTURE
                        TagPickerOrigin.QUOTATION -> BoutonAjoutTagClique.AppliqueSur.DEVIS
                        TagPickerOrigin.TRANSACTION -> BoutonAjoutTagClique.AppliqueSur.TRANSACTIONS
                        TagPickerOrigin.DOCUMENT -> BoutonAjoutTagClique.AppliqueSur.DOCUMENTS
                        TagPickerOrigin.DOCUMENT_MILEAGE_ALLOWANCE -> BoutonAjoutTagClique.AppliqueSur.FRAIS_KILOMETRIQUES
                        TagPickerOrigin.DOCUMENT_ADVANCED_EXPENSE -> BoutonAjoutTagClique.AppliqueSur.FRAIS_A_REMOURSER
                    },
                ),
                companyId,
            ),
        )
    }

    /**
     * Reports a tap on the offer card on the home screen.
     */
    override fun clickOnOfferCard() {
        ampli.track(groupWithCompanyId(CardHomeOffre(), companyId))
    }

    /**
     * Only InvoiceTemplate.SIMPLE is reported as SIMPLE, and every other template, including any
     * added later, is reported as AVEC_QUANTITES. The flags are renamed on the way: hasFooter is
     * sent as aChampSignature and hasAddress as aAdresseLivraison.
     */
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
        language: String,
    ) {
        ampli.track(
            groupWithCompanyId(
                DevisCree(
                    aTvaIntra = hasVatNumber,
                    typeFacturation = when (template) {
                        InvoiceTemplate.SIMPLE -> DevisCree.TypeFacturation.SIMPLE
                        else -> DevisCree.TypeFacturation.AVEC_QUANTITES
                    },
                    aSiret = hasSiret,
                    aRemise = hasDiscount,
                    aChampLibre = hasFreeField,
                    aChampSignature = hasFooter,
                    langueSelectionnee = language,
                    identifiantChronosDuDevis = "devis-$quotationId",
                    aConditionsAcceptations = hasAcceptanceConditions,
                    aAdresseLivraison = hasAddress,
                ),
                companyId,
            ),
        )
    }

    /**
     * Download and send events carry only the prefixed quotation id, for example 3 gives
     * "devis-3".
     */
    override fun downloadQuotation(quotationId: Long) {
        ampli.track(groupWithCompanyId(DevisTelecharge("devis-${quotationId}"), companyId))
    }

    override fun sendQuotation(quotationId: Long) {
        ampli.track(groupWithCompanyId(DevisEnvoye("devis-${quotationId}"), companyId))
    }

    /**
     * The state comes only from whether an id is present. For example, null gives NOUVEAU_DEVIS
     * with a null id, and 5 gives MODIFICATION_DEVIS with "devis-5".
     */
    override fun editQuotation(quotationId: Long?) {
        ampli.track(
            groupWithCompanyId(
                EditeurDevisOuvert(
                    etatDevisOuvert = if (quotationId == null) EditeurDevisOuvert.EtatDevisOuvert.NOUVEAU_DEVIS
                    else EditeurDevisOuvert.EtatDevisOuvert.MODIFICATION_DEVIS,
                    identifiantChronosDuDevis = quotationId?.let { "devis-$it" },
                ),
                companyId,
            ),
        )
    }

    /**
     * A null customerId uses the one-argument constructor with NOUVEAU_CLIENT, so no id field is
     * passed. Otherwise the event is MODIFICATION_CLIENT with "client-<id>".
     */
    override fun editCustomer(customerId: Long?) {
        ampli.track(
            groupWithCompanyId(
                if (customerId == null) EditeurClientOuvert(EditeurClientOuvert.EtatClientOuvert.NOUVEAU_CLIENT)
                else EditeurClientOuvert(
                    EditeurClientOuvert.EtatClientOuvert.MODIFICATION_CLIENT, "client-$customerId",
                ),
                companyId,
            ),
        )
    }

    /**
     * The two ids are judged separately. creeeDepuisDevis is true whenever a quotationId is
     * present, and the editor state depends only on invoiceId. For example, invoiceId null and
     * quotationId 3 give NOUVELLE_FACTURE, creeeDepuisDevis true and "devis-3".
     */
    override fun editInvoice(invoiceId: Long?, quotationId: Long?) {
        ampli.track(
            groupWithCompanyId(
                EditeurFactureOuvert(
                    creeeDepuisDevis = quotationId != null,
                    etatFactureOuverte = if (invoiceId == null) EditeurFactureOuvert.EtatFactureOuverte.NOUVELLE_FACTURE
                    else EditeurFactureOuvert.EtatFactureOuverte.MODIFICATION_FACTURE,
                    identifiantChronosDeLaFacture = invoiceId?.let { "facture-$it" },
                    identifiantChronosDuDevis = quotationId?.let { "devis-$it" },
                ),
                companyId,
            ),
        )
    }

    override fun downloadInvoice(invoiceId: Long) {
        ampli.track(groupWithCompanyId(FactureTelechargee("facture-$invoiceId"), companyId))
    }

    /**
     * The caller decides through isNewDraft whether the save is NOUVEAU_BROUILLON or
     * MISE_A_JOUR_BROUILLON. The invoice id is always present here, for example "facture-12".
     */
    override fun saveInvoiceDraft(invoiceId: Long, isNewDraft: Boolean) {
        ampli.track(
            groupWithCompanyId(
                BrouillonFactureEnregistre(
                    etatBrouillonEnregistre = if (isNewDraft) BrouillonFactureEnregistre.EtatBrouillonEnregistre.NOUVEAU_BROUILLON
                    else BrouillonFactureEnregistre.EtatBrouillonEnregistre.MISE_A_JOUR_BROUILLON,
                    identifiantChronosDeLaFacture = "facture-$invoiceId",
                ),
                companyId,
            ),
        )
    }

    /**
     * Forwards the deep link's id and type enums unchanged.
     */
    override fun handleDeepLink(deepLinkId: DeeplinkClique.IdentifiantDuLien, deeLinkType: DeeplinkClique.TypeDeeplink) {
        ampli.track(groupWithCompanyId(DeeplinkClique(deepLinkId, deeLinkType), companyId))
    }

    /**
     * The error strings are passed through as given, and an empty array is sent as is. A null
     * invoiceId, as for an invoice that was never saved, gives a null invoice field.
     */
    override fun saveInvoiceError(invoiceId: Long?, errors: Array<String>) {
        ampli.track(
            groupWithCompanyId(
                event = CreationFactureEchouee(erreursCreationFacture = errors, identifiantChronosDeLaFacture = invoiceId?.let { "facture-$invoiceId" }),
                companyId,
            ),
        )
    }

    override fun sendInvoice(invoiceId: Long) {
        ampli.track(groupWithCompanyId(FactureEnvoyee("facture-${invoiceId}"), companyId))
    }

    /**
     * Uses the same template rule as createQuotation, where only SIMPLE stays SIMPLE. It adds an
     * optional source quotation, so quotationId 3 gives "devis-3" and null leaves the field null.
     * hasFooter and hasAcceptanceConditions are accepted but not placed on this event.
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
        language: String,
    ) {
        ampli.track(
            groupWithCompanyId(
                FactureCreee(
                    aAdresseLivraison = hasAddress,
                    aChampLibre = hasFreeField,
                    aRemise = hasDiscount,
                    aSiret = hasSiret,
                    aTvaIntra = hasVatNumber,
                    langueSelectionnee = language,
                    typeFacturation = when (template) {
                        InvoiceTemplate.SIMPLE -> FactureCreee.TypeFacturation.SIMPLE
                        else -> FactureCreee.TypeFacturation.AVEC_QUANTITES
                    },
                    identifiantChronosDeLaFacture = "facture-$invoiceId",
                    identifiantChronosDuDevis = quotationId?.let { "devis-${it}" },
                ),
                companyId,
            ),
        )
    }
}
