package fr.solbera.aggregation.bank.create.bankpicker

import fr.solbera.data.banks.models.BankConnection
import fr.solbera.data.banks.models.BudgeaTerms
import fr.solbera.data.banks.models.Connector
import fr.solbera.data.banks.models.HubBankConnectionData

/**
 * Sealed so that a `when` over these events can be exhaustive without an `else` branch; adding a
 * subclass then makes every such `when` fail to compile until it handles the new destination. Each
 * subclass carries everything its destination needs, so the receiver never has to look anything up
 * again.
 */
sealed class BankPickerNavigationEvent {
    /**
     * Event to go to the web authentication of the given bank connector.
     * @property bankConnector the connector of the bank.
     */
    data class GoToWebAuth(val bankConnector: Connector) :
        BankPickerNavigationEvent()

    /**
     * Event to go connect an Hub bank with the following data.
     * @property connector the connector of the bank.
     * @property hubBankConnectionData authentication data to connect a hub bank.
     * @property uri the uri of the web view authentication.
     * @property redirectUri the redirect uri after authentication.
     */
    data class GoToHubWebAuth(
        val connector: Connector,
        val hubBankConnectionData: HubBankConnectionData,
        val uri: String,
        val redirectUri: String
    ) : BankPickerNavigationEvent()

    /**
     * Event to go connect a Qonto bank with the following data.
     * @property connector the connector of the bank.
     * @property uri the uri of the web view authentication.
     * @property redirectUri the redirect uri after authentication.
     */
    data class GoToQontoWebAuth(
        val connector: Connector,
        val uri: String,
        val redirectUri: String
    ) : BankPickerNavigationEvent()

    /**
     * Event to go to the bank connection result page.
     * @property bankConnection the connected bank account
     */
    data class GoToConnectionResult(val bankConnection: BankConnection) :
        BankPickerNavigationEvent()

    /**
     * Event established to go to accept terms dialog.
     * @property budgeaTerms Budgea terms.
     * @property bankConnector Bank connector.
     */
    data class GoToAcceptBudgeaTerms(val budgeaTerms: BudgeaTerms, val bankConnector: Connector) :
        BankPickerNavigationEvent()
}
