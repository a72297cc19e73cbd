/*
 * Sends the app's analytics events to Amplitude through the shared ampli tracking client,
 * implementing AnalyticsInterface so callers never touch the SDK directly. Constructing the class
 * loads the client, choosing the environment, log level and API key from the build flavor.
 * identifyUser stores the active company id, and every tracking method then attaches that id
 * through groupWithCompanyId, so identification should come before company-scoped events. Each
 * remaining method builds one event object and hands it to ampli.track, often first converting an
 * app enum into the event's own enum with an exhaustive when. flush pushes queued events out, and
 * logOut clears the user identity on the client.
 */
package fr.solbera.data.analytics

import com.amplitude.common.Logger

import com.amplitude.core.ServerZone

import android.content.Context

import fr.solbera.core.model.DocumentCategoryIdentifier
import fr.solbera.core.model.User
import fr.solbera.core.utils.getFlavor
import fr.solbera.data.analytics.ampliaccounts.ActionRapideClique
import fr.solbera.data.analytics.ampliaccounts.ActionRapidesFermees
import fr.solbera.data.analytics.ampliaccounts.ActionsRapidesOuvertes
import fr.solbera.data.analytics.ampliaccounts.Ampli
import fr.solbera.data.analytics.ampliaccounts.ampli
import fr.solbera.data.analytics.ampliaccounts.BoutonAjoutTagClique
import fr.solbera.data.analytics.ampliaccounts.BoutonAjouteLabelClique
import fr.solbera.data.analytics.ampliaccounts.BoutonCreerCarteVirtuelle
import fr.solbera.data.analytics.ampliaccounts.CameraEnvoi
import fr.solbera.data.analytics.ampliaccounts.CameraImport
import fr.solbera.data.analytics.ampliaccounts.CarteVirtuelleAjoutee
import fr.solbera.data.analytics.ampliaccounts.CarteVirtuelleNumeroAffiche
import fr.solbera.data.analytics.ampliaccounts.CarteVirtuelleParametreModifie
import fr.solbera.data.analytics.ampliaccounts.CommentaireAjoute
import fr.solbera.data.analytics.ampliaccounts.ComptabiliteAFaireAccedee
import fr.solbera.data.analytics.ampliaccounts.ConnexionMobile
import fr.solbera.data.analytics.ampliaccounts.ConseillerEmailContacte
import fr.solbera.data.analytics.ampliaccounts.ConseillerTelephoneContacte
import fr.solbera.data.analytics.ampliaccounts.ContactCompteProAppelMobile
import fr.solbera.data.analytics.ampliaccounts.CreationRegleLabelCommencee
import fr.solbera.data.analytics.ampliaccounts.DeeplinkClique
import fr.solbera.data.analytics.ampliaccounts.DemandeVirement25KEnvoye
import fr.solbera.data.analytics.ampliaccounts.DetailDocumentAccede
import fr.solbera.data.analytics.ampliaccounts.DocumentAjoute
import fr.solbera.data.analytics.ampliaccounts.DocumentRelie
import fr.solbera.data.analytics.ampliaccounts.EnregistrerGestionRaccourcisMobile
import fr.solbera.data.analytics.ampliaccounts.FiltreTransactionsApplique
import fr.solbera.data.analytics.ampliaccounts.GedAccedee
import fr.solbera.data.analytics.ampliaccounts.GererRaccourcisMobile
import fr.solbera.data.analytics.ampliaccounts.IbanCompteInterneCopie
import fr.solbera.data.analytics.ampliaccounts.IbanCompteInternePartage
import fr.solbera.data.analytics.ampliaccounts.Identify
import fr.solbera.data.analytics.ampliaccounts.InteretFonctionnAliteVerrouilleeMobile
import fr.solbera.data.analytics.ampliaccounts.LabelTransactionApplique
import fr.solbera.data.analytics.ampliaccounts.LoadClientOptions
import fr.solbera.data.analytics.ampliaccounts.LoadOptions
import fr.solbera.data.analytics.ampliaccounts.MessageClientThreadSent
import fr.solbera.data.analytics.ampliaccounts.MonCompteAccede
import fr.solbera.data.analytics.ampliaccounts.MotifVirement25KChoisi
import fr.solbera.data.analytics.ampliaccounts.PageHomeAccedee
import fr.solbera.data.analytics.ampliaccounts.PlusSectionAccedee
import fr.solbera.data.analytics.ampliaccounts.RaccourcisMobileClique
import fr.solbera.data.analytics.ampliaccounts.ReleveCompteVisualise
import fr.solbera.data.analytics.ampliaccounts.SaisieTrajetCommencee
import fr.solbera.data.analytics.ampliaccounts.SaisieTrajetValidee
import fr.solbera.data.analytics.ampliaccounts.SaisieTrajetVehiculeNonRenseigne
import fr.solbera.data.analytics.ampliaccounts.TagAjoute
import fr.solbera.data.analytics.ampliaccounts.ToutesDemandesComptablesTraitees
import fr.solbera.data.analytics.ampliaccounts.TransactionScindee
import fr.solbera.data.analytics.ampliaccounts.TransactionsComptesAccedee
import fr.solbera.data.analytics.ampliaccounts.TvaContactComptableClique
import fr.solbera.data.analytics.ampliaccounts.TvaDetailVu
import fr.solbera.data.analytics.ampliaccounts.TvaEstimationVue
import fr.solbera.data.analytics.ampliaccounts.TvaValidee
import fr.solbera.data.analytics.ampliaccounts.ValidationContactCompteProAppelMobile
import fr.solbera.data.analytics.ampliaccounts.ValidationTvaAnnulee
import fr.solbera.data.analytics.ampliaccounts.ValidationTvaAvortee
import fr.solbera.data.analytics.ampliaccounts.ValidationTvaCommencee
import fr.solbera.data.analytics.ampliaccounts.Virement25KCommence
import fr.solbera.data.analytics.ampliaccounts.Virement25KEnSavoirPlusConsulte
import fr.solbera.data.analytics.ampliaccounts.VirementCommence
import fr.solbera.data.analytics.ampliaccounts.VirementEnvoye
import fr.solbera.data.analytics.ampliaccounts.VirementTypeSource
import fr.solbera.data.analytics.ampliinvoice.CardHomeOffre
import fr.solbera.data.analytics.ampliinvoice.ClicPasInteresseCompteProMobile
import fr.solbera.data.analytics.ampliinvoice.ConsultationOffresMobile
import fr.solbera.data.analytics.ampliinvoice.DebutUpsellMobile
import fr.solbera.data.analytics.ampliinvoice.ErrorMethodePAiementMobile
import fr.solbera.data.analytics.ampliinvoice.InteretCompteProMobile
import fr.solbera.data.analytics.ampliinvoice.PageCreationCompteProMobile
import fr.solbera.data.analytics.ampliinvoice.SaisirMethodePaiementMobile
import fr.solbera.data.analytics.ampliinvoice.SoumissionInfosPaiementMobile
import fr.solbera.data.analytics.models.QuickAction
import fr.solbera.data.documents.models.TagPickerOrigin
import fr.solbera.data.transfer.common.TransferOrigin

import com.amplitude.android.Configuration

/**
 * Apart from companyId, this class keeps no state of its own. Loading and tracking both go through
 * the top-level ampli object, so every instance shares it, and constructing another instance runs
 * load on that same object again.
 */
class AmplitudeAnalyticsAccounts(
    context: Context
) : AnalyticsInterface {

    /**
     * Company id attached to every tracked event. It is null until identifyUser copies
     * user.activeCompanyId, so events tracked before that pass a null id to groupWithCompanyId. It
     * is a public var, so other code can change it between events, and logOut leaves it as it is.
     */
    var companyId: Long? = null

    /**
     * Runs once per construction, before any tracking method can be called on this instance, so
     * every track call below goes to a client that load has already configured.
     */
    init {
        // Only the exact flavor string "prod" selects PRODUCTION. Every other flavor maps to
        // DEVELOPMENT, so a release flavor with any other name would use the development
        // environment and its key.
        val environment =  if(context.getFlavor() == "prod") {
            Ampli.Environment.PRODUCTION
        } else {
            Ampli.Environment.DEVELOPMENT
        }

        // The log level follows the environment, not the flavor directly: SDK logging is off in
        // production and at DEBUG everywhere else. The chosen mode reaches the SDK through
        // AmplitudeAnalyticsLogger in the configuration below.
        val logLevel =
            if (environment == Ampli.Environment.PRODUCTION) {
                Logger.LogMode.OFF
            } else {
                Logger.LogMode.DEBUG
            }

        // The !! throws a NullPointerException during construction if API_KEY has no entry for the
        // selected environment. Both PRODUCTION and DEVELOPMENT therefore need a key, or creating
        // this class fails before load is reached.
        val apiKey = Ampli.API_KEY[environment]!!

        // ServerZone.EU sends events to Amplitude's EU data region instead of the default one.
        // trackingSessionEvents = false keeps the SDK from adding its own session start and end
        // events, so session boundaries do not appear as separate events in the data.
        ampli.load(
            newApplicationContext = context,
            options = LoadOptions(
                environment = environment,
                client = LoadClientOptions(
                    configuration = Configuration(
                        apiKey = apiKey,
                        context = context,
                        loggerProvider = AmplitudeAnalyticsLogger(logLevel),
                        serverZone = ServerZone.EU,
                        trackingSessionEvents = false,
                    ),
                ),
            ),
        )
    }

    /**
     * Links later events to the user. It also records the company that every following track call
     * is grouped under, which is why it should run before other tracking methods.
     */
    override fun identifyUser(user: User) {
        // The user id is prefixed before it is sent: id 42 becomes "utilisateur-42". A null id
        // gives a null userId, and that null goes on unchanged to both identify and setUserId.
        val userId = user.id?.let { "utilisateur-$it" }

        // The Identify property gets the id's string form parsed as an Int. Id 42 gives 42, but a
        // value outside Int range, such as 3000000000, parses to null, and so does a null id. The
        // first Identify argument is always passed as null here.
        ampli.identify(userId = userId, identify = Identify(null, user.id?.toString()?.toIntOrNull()))
        // The same prefixed id is also set directly on the underlying client. The safe call skips
        // this step when client is null, while the identify call above still runs.
        ampli.client?.setUserId(userId)
        // This assignment drives the grouping of every later event. Calling identifyUser again
        // with another user overwrites it with that user's active company, which may be null.
        companyId = user.activeCompanyId
    }

    /**
     * Clears the identity in two steps: an identify with a null user id, followed by a reset of
     * the client. companyId is not touched, so the previous company stays attached until
     * identifyUser or other code replaces it.
     */
    override fun logOut() {
        ampli.identify(userId = null)
        ampli.client?.reset()
    }

    /**
     * Every tracking method below follows this shape. It builds the event, groups it with the
     * current companyId, and passes the grouped event to ampli.track. Grouping happens on the
     * event object before track receives it, so companyId is read at call time.
     */
    override fun openAppLoggedIn() {
        ampli.track(ConnexionMobile().groupWithCompanyId(companyId))
    }

    override fun openHome() {
        // appUtilisee is fixed to ANDROID_ACCOUNTS. This class always reports that value for home
        // page visits, whichever screen triggered the call.
        ampli.track(PageHomeAccedee(appUtilisee = PageHomeAccedee.AppUtilisee.ANDROID_ACCOUNTS).groupWithCompanyId(companyId))
    }

    override fun openWallet() {
        ampli.track(MonCompteAccede().groupWithCompanyId(companyId))
    }

    override fun openWalletAdviserPhoneCall() {
        ampli.track(ConseillerTelephoneContacte().groupWithCompanyId(companyId))
    }

    override fun openWalletAdviserEmail() {
        ampli.track(ConseillerEmailContacte().groupWithCompanyId(companyId))
    }

    /**
     * Despite the method name, the event sent is the IBAN sharing event. copyWalletIban below
     * sends the separate copy event.
     */
    override fun openWalletRib() {
        ampli.track(IbanCompteInternePartage().groupWithCompanyId(companyId))
    }

    override fun openVirtualCardImage() {
        ampli.track(CarteVirtuelleNumeroAffiche().groupWithCompanyId(companyId))
    }

    /**
     * The source enum is passed through unchanged. Only currentOffer is adjusted before tracking.
     */
    override fun showInterestInWallet(
        source: InteretCompteProMobile.ClicSourceComptePersoMobile,
        currentOffer: String?,
    ) {
        // A null currentOffer is sent as an empty string, so the event always carries a non-null
        // offer. A null offer and an empty offer cannot be told apart afterwards.
        ampli.track(InteretCompteProMobile(source, currentOffer ?: "").groupWithCompanyId(companyId))
    }

    override fun copyWalletIban() {
        ampli.track(IbanCompteInterneCopie().groupWithCompanyId(companyId))
    }

    override fun createVirtualCard() {
        ampli.track(BoutonCreerCarteVirtuelle().groupWithCompanyId(companyId))
    }

    override fun validateCreationVirtualCard() {
        ampli.track(CarteVirtuelleAjoutee().groupWithCompanyId(companyId))
    }

    override fun validateVirtualCardSettings() {
        ampli.track(CarteVirtuelleParametreModifie().groupWithCompanyId(companyId))
    }

    override fun openUpsellWalletRequest() {
        ampli.track(ContactCompteProAppelMobile().groupWithCompanyId(companyId))
    }

    override fun requestUpsellWallet() {
        ampli.track(ValidationContactCompteProAppelMobile().groupWithCompanyId(companyId))
    }

    override fun openUpsellToWallet() {
        ampli.track(PageCreationCompteProMobile().groupWithCompanyId(companyId))
    }

    override fun quitUpsellToWalletFlow() {
        ampli.track(ClicPasInteresseCompteProMobile().groupWithCompanyId(companyId))
    }

    override fun clickOnOfferCard() {
        ampli.track(CardHomeOffre().groupWithCompanyId(companyId))
    }

    override fun openOfferPaymentMethod() {
        ampli.track(SaisirMethodePaiementMobile().groupWithCompanyId(companyId))
    }

    override fun subscribeToOffer() {
        ampli.track(SoumissionInfosPaiementMobile().groupWithCompanyId(companyId))
    }

    override fun subscribeToOfferError() {
        ampli.track(ErrorMethodePAiementMobile().groupWithCompanyId(companyId))
    }

    /**
     * The validation source enum is passed straight through, with no mapping.
     */
    override fun validateVat(isFrom: TvaValidee.ElementDeValidation) {
        ampli.track(TvaValidee(isFrom).groupWithCompanyId(companyId))
    }

    /**
     * Sends the transfer-sent event. It carries no amount or origin; the origin is tracked
     * separately by openTransferFeature.
     */
    override fun validateTransfer() {
        ampli.track(VirementEnvoye().groupWithCompanyId(companyId))
    }

    override fun openOffers() {
        ampli.track(ConsultationOffresMobile().groupWithCompanyId(companyId))
    }

    override fun openStatements() {
        ampli.track(ReleveCompteVisualise().groupWithCompanyId(companyId))
    }

    override fun openTransactions() {
        ampli.track(TransactionsComptesAccedee().groupWithCompanyId(companyId))
    }

    override fun openAccountantRequestsHome() {
        ampli.track(ComptabiliteAFaireAccedee().groupWithCompanyId(companyId))
    }

    override fun openHomeQuickActionsPreferences() {
        ampli.track(GererRaccourcisMobile().groupWithCompanyId(companyId))
    }

    override fun saveHomeQuickActionsPreferences() {
        ampli.track(EnregistrerGestionRaccourcisMobile().groupWithCompanyId(companyId))
    }

    /**
     * Converts the app's QuickAction into the event's NomActionRapide: for example, TRANSFER gives
     * FAIRE_VIREMENT and WALLET_IBAN gives COPIER_IBAN. The when is exhaustive without an else, so
     * adding a QuickAction constant stops compilation here and in openQuickAction until both
     * places map it.
     */
    override fun openHomeQuickAction(quickAction: QuickAction) {
        ampli.track(
            RaccourcisMobileClique(
                nomActionRapide = when (quickAction) {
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
            )
                .groupWithCompanyId(
                    companyId,
                ),
        )
    }

    /**
     * Uses the same fixed ANDROID_ACCOUNTS app value as openHome, so all settings section visits
     * from this class carry that value.
     */
    override fun openSettings() {
        ampli.track(
            PlusSectionAccedee(appUtilisee = PlusSectionAccedee.AppUtilisee.ANDROID_ACCOUNTS).groupWithCompanyId(companyId),
        )
    }

    override fun openDocuments() {
        ampli.track(GedAccedee().groupWithCompanyId(companyId))
    }

    /**
     * Converts the document category into the event's TypeDocument, one branch per constant.
     * OTHER_DOCUMENT and CUSTOM both map to AUTRES, so those two categories cannot be told apart
     * in this event. The when has no else, so a new category has to be added here and in
     * sendCameraFiles.
     */
    override fun openDocument(documentCategoryIdentifier: DocumentCategoryIdentifier) {
        ampli.track(
            DetailDocumentAccede(
                typeDocument = when (documentCategoryIdentifier) {
                    DocumentCategoryIdentifier.RECEIPT -> DetailDocumentAccede.TypeDocument.JUSTIFICATIF
                    DocumentCategoryIdentifier.ADVANCED_EXPENSE -> DetailDocumentAccede.TypeDocument.FRAIS_A_REMBOURSER
                    DocumentCategoryIdentifier.EXPENSE_REPORT -> DetailDocumentAccede.TypeDocument.NOTES_FRAIS
                    DocumentCategoryIdentifier.MILEAGE_ALLOWANCE -> DetailDocumentAccede.TypeDocument.IK
                    DocumentCategoryIdentifier.EXTERNAL_INVOICE -> DetailDocumentAccede.TypeDocument.FACTURE_VENTE
                    DocumentCategoryIdentifier.FISCAL -> DetailDocumentAccede.TypeDocument.FISCAL
                    DocumentCategoryIdentifier.SOCIAL_EMPLOYEE -> DetailDocumentAccede.TypeDocument.SOCIAL_SALARIE
                    DocumentCategoryIdentifier.JURIDICAL -> DetailDocumentAccede.TypeDocument.JURIDIQUE
                    DocumentCategoryIdentifier.SOCIAL_DIRECTOR -> DetailDocumentAccede.TypeDocument.SOCIAL_DIRIGEANT
                    DocumentCategoryIdentifier.ANNUAL_ACCOUNT -> DetailDocumentAccede.TypeDocument.COMPTE_ANNUEL
                    DocumentCategoryIdentifier.BANK_STATEMENT -> DetailDocumentAccede.TypeDocument.RELEVE_BANCAIRE
                    DocumentCategoryIdentifier.PAYSLIP -> DetailDocumentAccede.TypeDocument.BULLETIN_PAIE
                    DocumentCategoryIdentifier.PERMANENT_DOCUMENT -> DetailDocumentAccede.TypeDocument.DOCUMENT_PERMANENT
                    DocumentCategoryIdentifier.OTHER_DOCUMENT -> DetailDocumentAccede.TypeDocument.AUTRES
                    DocumentCategoryIdentifier.CUSTOM -> DetailDocumentAccede.TypeDocument.AUTRES
                },
            ).groupWithCompanyId(companyId),
        )
    }

    /**
     * Both enums are already event types and go through unchanged. The parameter name deeLinkType
     * is used as it stands.
     */
    override fun handleDeepLink(
        deepLinkId: DeeplinkClique.IdentifiantDuLien,
        deeLinkType: DeeplinkClique.TypeDeeplink,
    ) {
        ampli.track(
            DeeplinkClique(
                identifiantDuLien = deepLinkId,
                typeDeeplink = deeLinkType,
            ).groupWithCompanyId(companyId),
        )
    }

    override fun openQuickActions() {
        ampli.track(ActionsRapidesOuvertes().groupWithCompanyId(companyId))
    }

    /**
     * Uses the same QuickAction mapping as openHomeQuickAction, but builds the ActionRapideClique
     * event and fixes appUtilisee to ANDROID_ACCOUNTS. The two mappings are written separately, so
     * a change to one has to be made in the other as well.
     */
    override fun openQuickAction(quickAction: QuickAction) {
        ampli.track(
            ActionRapideClique(
                appUtilisee = ActionRapideClique.AppUtilisee.ANDROID_ACCOUNTS,
                nomActionRapide = when (quickAction) {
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
            ).groupWithCompanyId(
                companyId,
            ),
        )
    }

    override fun closeQuickActions() {
        ampli.track(ActionRapidesFermees().groupWithCompanyId(companyId))
    }

    /**
     * target and method come from the caller, but typeFiltre is always FILTRE. Every filter event
     * sent from here carries that same type.
     */
    override fun applyTransactionsFilter(
        target: FiltreTransactionsApplique.CibleFiltre,
        method: FiltreTransactionsApplique.MethodeFiltre,
    ) {
        ampli.track(
            FiltreTransactionsApplique(
                cibleFiltre = target,
                methodeFiltre = method,
                typeFiltre = FiltreTransactionsApplique.TypeFiltre.FILTRE,
            ).groupWithCompanyId(
                companyId = companyId,
            ),
        )
    }

    /**
     * Asks the client to send the events it has queued now, instead of waiting for its own upload
     * schedule. It adds no event of its own.
     */
    override fun flush() {
        ampli.flush()
    }

    /**
     * Sent when travel entry finds no vehicle on record. It takes no parameters, so the event
     * itself says nothing about the travel being entered.
     */
    override fun showNoVehicleEmptyState() {
        ampli.track(SaisieTrajetVehiculeNonRenseigne().groupWithCompanyId(companyId))
    }

    override fun editTravel() {
        ampli.track(SaisieTrajetCommencee().groupWithCompanyId(companyId))
    }

    /**
     * The entry mode enum is passed through unchanged.
     */
    override fun createTravel(mode: SaisieTrajetValidee.ModeDeSaisieTrajet) {
        ampli.track(SaisieTrajetValidee(modeDeSaisieTrajet = mode).groupWithCompanyId(companyId))
    }

    override fun openThirdPartyPickerFromTransactions() {
        ampli.track(BoutonAjouteLabelClique().groupWithCompanyId(companyId))
    }

    /**
     * isExisting goes into labelExistant. true means an existing third party was matched to the
     * transaction, and false means a new one.
     */
    override fun matchThirdPartyToTransaction(isExisting: Boolean) {
        ampli.track(LabelTransactionApplique(labelExistant = isExisting).groupWithCompanyId(companyId))
    }

    override fun addTransactionThirdParty() {
        ampli.track(CreationRegleLabelCommencee().groupWithCompanyId(companyId))
    }

    override fun addTransactionImputations() {
        ampli.track(TransactionScindee().groupWithCompanyId(companyId))
    }

    /**
     * cameraMode and importType are free strings forwarded without any checks, so their spelling
     * has to match what the analytics side expects.
     */
    override fun importCameraFiles(
        cameraMode: String,
        filesCount: Int,
        importType: String,
    ) {
        // The file count is sent as text: 3 selected files give "3". The count is neither checked
        // nor clamped, so 0 or a negative number is sent as is.
        ampli.track(CameraImport(cameraMode = cameraMode, nombreFichierSelectionne = filesCount.toString(), typeImport = importType).groupWithCompanyId(companyId))
    }

    /**
     * Called when captured files are sent. The three flags describe what was attached, and the
     * category may be null.
     */
    override fun sendCameraFiles(
        cameraMode: String,
        withComment: Boolean,
        withTag: Boolean,
        withTransaction: Boolean,
        documentCategoryIdentifier: DocumentCategoryIdentifier?,
    ) {
        // The three booleans go into the event as they are. Only the document category is
        // converted.
        ampli.track(
            CameraEnvoi(
                cameraMode = cameraMode,
                avecCommentaire = withComment,
                avecTag = withTag,
                avecTransaction = withTransaction,
                typeDocument = when (documentCategoryIdentifier) {
                    DocumentCategoryIdentifier.RECEIPT -> CameraEnvoi.TypeDocument.JUSTIFICATIF
                    DocumentCategoryIdentifier.ADVANCED_EXPENSE -> CameraEnvoi.TypeDocument.FRAIS_A_REMBOURSER
                    DocumentCategoryIdentifier.EXPENSE_REPORT -> CameraEnvoi.TypeDocument.NOTES_FRAIS
                    DocumentCategoryIdentifier.MILEAGE_ALLOWANCE -> CameraEnvoi.TypeDocument.IK
                    DocumentCategoryIdentifier.EXTERNAL_INVOICE -> CameraEnvoi.TypeDocument.FACTURE_VENTE
                    DocumentCategoryIdentifier.FISCAL -> CameraEnvoi.TypeDocument.FISCAL
                    DocumentCategoryIdentifier.SOCIAL_EMPLOYEE -> CameraEnvoi.TypeDocument.SOCIAL_SALARIE
                    DocumentCategoryIdentifier.JURIDICAL -> CameraEnvoi.TypeDocument.JURIDIQUE
                    DocumentCategoryIdentifier.SOCIAL_DIRECTOR -> CameraEnvoi.TypeDocument.SOCIAL_DIRIGEANT
                    DocumentCategoryIdentifier.ANNUAL_ACCOUNT -> CameraEnvoi.TypeDocument.COMPTE_ANNUEL
                    DocumentCategoryIdentifier.BANK_STATEMENT -> CameraEnvoi.TypeDocument.RELEVE_BANCAIRE
                    DocumentCategoryIdentifier.PAYSLIP -> CameraEnvoi.TypeDocument.BULLETIN_PAIE
                    DocumentCategoryIdentifier.PERMANENT_DOCUMENT -> CameraEnvoi.TypeDocument.DOCUMENT_PERMANENT
                    DocumentCategoryIdentifier.OTHER_DOCUMENT -> CameraEnvoi.TypeDocument.AUTRES
                    DocumentCategoryIdentifier.CUSTOM -> CameraEnvoi.TypeDocument.AUTRES
                    null -> null
                },
            ).groupWithCompanyId(companyId),
        )
    }

    /**
     * Converts where the tag picker was opened from into the event's AppliqueSur, for example
     * DOCUMENT_MILEAGE_ALLOWANCE gives FRAIS_KILOMETRIQUES. isFromAccountantsRequests becomes
     * sourcePageAFaire.
     */
    override fun matchTags(
        tagPickerOrigin: TagPickerOrigin,
        isFromAccountantsRequests: Boolean,
    ) {
        ampli.track(
            TagAjoute(
                appliqueSur = when (tagPickerOrigin) {
                    TagPickerOrigin.TRANSACTION -> TagAjoute.AppliqueSur.TRANSACTIONS
                    TagPickerOrigin.DOCUMENT -> TagAjoute.AppliqueSur.DOCUMENTS
                    TagPickerOrigin.DOCUMENT_ADVANCED_EXPENSE -> TagAjoute.AppliqueSur.FRAIS_A_REMOURSER
                    TagPickerOrigin.DOCUMENT_MILEAGE_ALLOWANCE -> TagAjoute.AppliqueSur.FRAIS_KILOMETRIQUES
                    TagPickerOrigin.INVOICE -> TagAjoute.AppliqueSur.FACTURE
                    TagPickerOrigin.QUOTATION -> TagAjoute.AppliqueSur.DEVIS
                },
                sourcePageAFaire = isFromAccountantsRequests,
            ).groupWithCompanyId(
                companyId,
            ),
        )
    }

    /**
     * Uses the same origin mapping as matchTags, but targets the BoutonAjoutTagClique enum. The
     * two mappings must be kept in sync by hand.
     */
    override fun openTagPicker(tagPickerOrigin: TagPickerOrigin) {
        ampli.track(
            BoutonAjoutTagClique(
                appliqueSur =
                when (tagPickerOrigin) {
                    TagPickerOrigin.TRANSACTION -> BoutonAjoutTagClique.AppliqueSur.TRANSACTIONS
                    TagPickerOrigin.DOCUMENT -> BoutonAjoutTagClique.AppliqueSur.DOCUMENTS
                    TagPickerOrigin.DOCUMENT_ADVANCED_EXPENSE -> BoutonAjoutTagClique.AppliqueSur.FRAIS_A_REMOURSER
                    TagPickerOrigin.DOCUMENT_MILEAGE_ALLOWANCE -> BoutonAjoutTagClique.AppliqueSur.FRAIS_KILOMETRIQUES
                    TagPickerOrigin.INVOICE -> BoutonAjoutTagClique.AppliqueSur.FACTURE
                    TagPickerOrigin.QUOTATION -> BoutonAjoutTagClique.AppliqueSur.DEVIS
                },
            ).groupWithCompanyId(
                companyId = companyId,
            ),
        )
    }

    override fun sendMessage(
        isFromMessagingBox: Boolean,
        isFromAccountantRequests: Boolean,
    ) {
        // messageClientThreadAppliqueSur is always TRANSACTIONS, whatever the message was about.
        // Only the two source flags vary from call to call.
        ampli.track(
            MessageClientThreadSent(
                messageClientThreadAppliqueSur = MessageClientThreadSent.MessageClientThreadAppliqueSur.TRANSACTIONS,
                sourceCentreDeMessagerie = isFromMessagingBox,
                sourcePageAFaire = isFromAccountantRequests,
            ).groupWithCompanyId(companyId),
        )
    }

    override fun completeAllAccountantRequests() {
        ampli.track(
            ToutesDemandesComptablesTraitees().groupWithCompanyId(companyId),
        )
    }

    /**
     * Converts the transfer entry point into the event's source enum: for example, SALARY gives
     * SALAIRE_PRESIDENT and TRANSFER_INITIATIONS gives VIREMENT_GROUPE. The when is exhaustive
     * without an else, so a new TransferOrigin needs a branch here.
     */
    override fun openTransferFeature(transferOrigin: TransferOrigin) {
        ampli.track(
            VirementCommence(
                sourceVirement = when (transferOrigin) {
                    TransferOrigin.FIRST_TRANSFER -> VirementCommence.SourceVirement.PREMIER_VIREMENT
                    TransferOrigin.DOCUMENT_REFUND -> VirementCommence.SourceVirement.ME_REMBOURSER
                    TransferOrigin.DOCUMENT_PAYMENT -> VirementCommence.SourceVirement.PAYER
                    TransferOrigin.QUICK_ACTION -> VirementCommence.SourceVirement.ACTION_RAPIDE
                    TransferOrigin.TRANSACTIONS -> VirementCommence.SourceVirement.BOUTON_COMPTES
                    TransferOrigin.BENEFICIARY -> VirementCommence.SourceVirement.PROFIL_BENEFICIAIRE
                    TransferOrigin.SALARY -> VirementCommence.SourceVirement.SALAIRE_PRESIDENT
                    TransferOrigin.TRANSFER_INITIATIONS -> VirementCommence.SourceVirement.VIREMENT_GROUPE
                    TransferOrigin.SCHEDULED_TRANSFER -> VirementCommence.SourceVirement.VIREMENT_A_VENIR
                },
            ).groupWithCompanyId(companyId),
        )
    }

    /**
     * Both offer strings are non-null and go through unchanged. This differs from
     * showInterestInWallet, which replaces a missing offer with an empty string.
     */
    override fun selectOffer(
        currentOffer: String,
        selectedOffer: String,
    ) {
        ampli.track(DebutUpsellMobile(offreActuelle = currentOffer, offreSelectionnee = selectedOffer).groupWithCompanyId(companyId))
    }

    /**
     * Both values go through unchanged. The document type is already the event's own enum, so no
     * mapping is needed.
     */
    override fun matchDocument(
        transactionHasRequests: Boolean,
        type: DocumentRelie.TypeDocument,
    ) {
        ampli.track(
            DocumentRelie(
                transactionAvecDemandeComptable = transactionHasRequests,
                typeDocument = type,
            ).groupWithCompanyId(
                companyId = companyId,
            ),
        )
    }

    /**
     * isFromAccountantsRequests becomes sourcePageAFaire, the same field that matchTags and
     * addComment fill.
     */
    override fun addDocument(
        isFromAccountantsRequests: Boolean,
        type: DocumentAjoute.TypeDocument,
    ) {
        ampli.track(
            DocumentAjoute(
                sourcePageAFaire = isFromAccountantsRequests,
                typeDocument = type,
            ).groupWithCompanyId(
                companyId = companyId,
            ),
        )
    }

    /**
     * The comment target enum is passed through, and the accountant-requests flag becomes
     * sourcePageAFaire.
     */
    override fun addComment(
        source: CommentaireAjoute.CommentaireAppliqueSur,
        isFromAccountantsRequests: Boolean,
    ) {
        ampli.track(
            CommentaireAjoute(
                commentaireAppliqueSur = source,
                sourcePageAFaire = isFromAccountantsRequests,
            ).groupWithCompanyId(
                companyId = companyId,
            ),
        )
    }

    /**
     * The source enum is already the event's type and is forwarded as is.
     */
    override fun chooseTransferDocumentSource(source: VirementTypeSource.VirementSource) {
        ampli.track(
            VirementTypeSource(virementSource = source).groupWithCompanyId(
                companyId = companyId,
            ),
        )
    }

    /**
     * The large-transfer methods here each send one independent event. This class does not check
     * their order, so a reason or final validation is tracked even if no start event was sent.
     */
    override fun startLargeTransferFlow() {
        ampli.track(Virement25KCommence().groupWithCompanyId(companyId))
    }

    override fun showLargeTransferInfo() {
        ampli.track(Virement25KEnSavoirPlusConsulte().groupWithCompanyId(companyId))
    }

    /**
     * The reason is a free string forwarded unchanged into motifVirement25KChoisi.
     */
    override fun validateLargeTransferReason(reason: String) {
        ampli.track(MotifVirement25KChoisi(motifVirement25KChoisi = reason).groupWithCompanyId(companyId))
    }

    override fun validateLargeTransfer() {
        ampli.track(DemandeVirement25KEnvoye().groupWithCompanyId(companyId))
    }

    /**
     * All three values go through unchanged. isMicro becomes regimeFiscalMicro, and currentOffer
     * is sent as given.
     */
    override fun clickOnDisabledQuickAction(
        quickActionName: InteretFonctionnAliteVerrouilleeMobile.NomActionRapide,
        currentOffer: String,
        isMicro: Boolean,
    ) {
        ampli.track(
            InteretFonctionnAliteVerrouilleeMobile(
                nomActionRapide = quickActionName,
                offreActuelle = currentOffer,
                regimeFiscalMicro = isMicro,
            ).groupWithCompanyId(
                companyId = companyId,
            ),
        )
    }

    /**
     * Starts the VAT validation event sequence. The access enum is passed through unchanged.
     */
    override fun startVatValidation(isFrom: ValidationTvaCommencee.ValidationTvaAcces) {
        ampli.track(
            ValidationTvaCommencee(
                validationTvaAcces = isFrom,
            ).groupWithCompanyId(
                companyId = companyId,
            ),
        )
    }

    /**
     * Cancel and abort are two distinct events. This class keeps no record of whether a validation
     * was started, so either one is sent whenever it is called.
     */
    override fun cancelVatValidation() {
        ampli.track(
            ValidationTvaAnnulee().groupWithCompanyId(
                companyId = companyId,
            ),
        )
    }

    override fun abortVatValidation() {
        ampli.track(
            ValidationTvaAvortee().groupWithCompanyId(
                companyId = companyId,
            ),
        )
    }

    /**
     * isCurrentPeriod becomes tvaPeriodEnCours, telling whether the estimate shown is for the
     * period in progress.
     */
    override fun showVat(isCurrentPeriod: Boolean) {
        ampli.track(
            TvaEstimationVue(
                tvaPeriodEnCours = isCurrentPeriod,
            ).groupWithCompanyId(
                companyId = companyId,
            ),
        )
    }

    /**
     * The detail type enum is passed through unchanged.
     */
    override fun showVats(vatDetailType: TvaDetailVu.TvaDetailType) {
        ampli.track(
            TvaDetailVu(
                tvaDetailType = vatDetailType,
            ).groupWithCompanyId(
                companyId = companyId,
            ),
        )
    }

    /**
     * Always sends the VAT accountant contact event, so every call to contactAccountant is
     * attributed to the VAT context in the data.
     */
    override fun contactAccountant() {
        ampli.track(
            TvaContactComptableClique()
                .groupWithCompanyId(
                    companyId = companyId,
                ),
        )
    }
}
