/*
 * Runs a bank-connection web login. The view model is built lazily from the launch extras, and
 * onCreate subscribes this screen to its view states and navigation events. A Redirect state opens
 * the link in a Custom Tab, and the login result comes back through onNewIntent, which passes the
 * intent to the view model. The view model's navigation event then sets this activity's result and
 * finishes it. shouldBeClosed is set when the tab opens and cleared by onNewIntent, so returning
 * from the tab without a callback makes onResume finish the screen.
 */
package fr.solbera.aggregation.webauth

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.aggregation.R
import fr.solbera.core.navigation.NavigationActivity
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.getErrorMessage
import fr.solbera.core.utils.withExtras
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.toBundleParameter
import fr.solbera.core.store.StoreProvider

class WebAuthenticationActivity : NavigationActivity() {

    companion object {
        private const val IS_RECONNECTION = "is_reconnection"
        private const val CONNECTOR_ID = "connector_id"
        private const val BUDGEA_CONNECTION_ID = "bi_connection_id"
        /**
         * Public key under which a failed login returns its error text in the result intent.
         */
        const val ERROR_MESSAGE = "error_message"

        /**
         * The getters below read an absent id extra as -1 and turn it into null.
         */
        fun newIntent(context: Context, isReconnection: Boolean = false, connectorId: Long? = null, budgeaConnectionId: Long? = null): Intent =
            Intent(context, WebAuthenticationActivity::class.java)
                .withExtras(IS_RECONNECTION to isReconnection, CONNECTOR_ID to connectorId, BUDGEA_CONNECTION_ID to budgeaConnectionId)
    }

    /**
     * The factory ignores modelClass and always builds a WebAuthenticationViewModel from the
     * BankStore and the three launch extras. The provider keeps one instance across configuration
     * changes, so the redirect request is not repeated on recreation.
     */
    private val viewModel: WebAuthenticationViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return WebAuthenticationViewModel(
                    StoreProvider.of(
                        applicationContext,
                        BankStore::class.java,
                        null
                    ), isReconnection(), getConnectorId(), getBudgeaConnectionId()
                ) as T
            }
        }).get(WebAuthenticationViewModel::class.java)
    }
    private var shouldBeClosed = false
    /**
     * The result callback is empty; the tab's outcome arrives through onNewIntent and onResume
     * instead.
     */
    private val startActivityForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    private fun bindViewState(viewState: WebAuthenticationViewState) {
        when (viewState) {
            is WebAuthenticationViewState.Loading -> bindLoading(true)
            is WebAuthenticationViewState.Redirect -> {
                bindLoading(false)
                // Marks the tab as open, so the next onResume finishes this screen unless
                // onNewIntent clears the flag first.
                shouldBeClosed = true
                val colorSchemeParams: CustomTabColorSchemeParams =
                    CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(
                            ContextCompat.getColor(
                                this,
                                R.color.grey_n_6
                            )
                        )
                        .setNavigationBarColor(
                            ContextCompat.getColor(
                                this,
                                R.color.grey_n_6
                            )
                        )
                        .setSecondaryToolbarColor(
                            ContextCompat.getColor(
                                this,
                                R.color.grey_n_6
                            )
                        )
                        .build()
                val tabIntentBuilder: CustomTabsIntent.Builder =
                    CustomTabsIntent.Builder()
                        .setColorScheme(CustomTabsIntent.COLOR_SCHEME_LIGHT)
                        .setDefaultColorSchemeParams(colorSchemeParams)
                        .setShowTitle(true)
                val tabIntent: CustomTabsIntent = tabIntentBuilder.build()
                tabIntent.intent.data = Uri.parse(viewState.link)
                startActivityForResult.launch(tabIntent.intent)
            }
        }.exhaustive
    }

    private fun isReconnection() = intent.getBooleanExtra(IS_RECONNECTION, false)

    /**
     * -1 doubles as the missing marker, so a stored id of -1 is also read as null.
     */
    private fun getBudgeaConnectionId() = intent.getLongExtra(BUDGEA_CONNECTION_ID, -1L).takeIf { it != -1L }

    private fun getConnectorId() = intent.getLongExtra(CONNECTOR_ID, -1L).takeIf { it != -1L }

    override fun buildNavigation() = NavigationBuilder().toolbarStatusBarColor(R.color.grey_n_6)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_authentication)

        viewModel.viewStates().observe(this, Observer { bindViewState(it) })
        viewModel.navigationEvents().observe(this, Observer { it?.contentIfNotHandled?.let { navigationEvent -> handleNavigationEvent(navigationEvent) } })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Android calls onNewIntent before onResume, so clearing the flag here keeps onResume from
        // closing the screen while the callback is handled.
        shouldBeClosed = false
        viewModel.handleConnectionId(intent)
    }

    private fun handleNavigationEvent(navigationEvent: WebAuthenticationNavigationEvent) {
        when (navigationEvent) {
            is WebAuthenticationNavigationEvent.Close -> { finish() }
            is WebAuthenticationNavigationEvent.AccountCheckerScreen -> {
                // On success the bank connection is flattened into extras of an OK result.
                setResult(RESULT_OK, Intent().withExtras(*navigationEvent.bankConnection.toBundleParameter()))
                finish()
            }
            is WebAuthenticationNavigationEvent.CloseWithError -> {
                // Failures return RESULT_CANCELED with a readable message under ERROR_MESSAGE.
                setResult(RESULT_CANCELED, Intent().withExtras(ERROR_MESSAGE to getErrorMessage(navigationEvent.throwable, this)))
                finish()
            }
        }.exhaustive
    }

    override fun onPause() {
        super.onPause()
        // Passing 0 for both animations turns off the pending transition at pause.
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
    }

    override fun onResume() {
        super.onResume()
        // True only when the tab was opened and no callback intent followed, so the screen closes
        // without setting a result.
        if (shouldBeClosed) {
            finish()
        }
    }
}
