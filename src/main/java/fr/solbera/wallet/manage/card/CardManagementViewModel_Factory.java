/*
 * Builds CardManagementViewModel objects for Dagger from six providers held in final fields. get
 * resolves each provider and passes the values to newInstance, which only calls the constructor.
 * create is a static way to build the factory itself. No provider is touched until get runs.
 */
package fr.solbera.wallet.manage.card;

import dagger.internal.Factory;
import dagger.internal.Provider;

import fr.solbera.core.data.UserStore;
import fr.solbera.core.login.AccountRepository;
import fr.solbera.data.analytics.AnalyticsManager;
import fr.solbera.data.home.preferences.HomeSharedPreferences;
import fr.solbera.data.security.SecurityStore;
import fr.solbera.data.wallet.WalletStore;

public final class CardManagementViewModel_Factory implements Factory<CardManagementViewModel> {
  /**
   * Providers rather than instances are held, so each dependency is resolved at get time and not
   * when the factory is built.
   */
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<WalletStore> walletStoreProvider;

  private final Provider<SecurityStore> securityStoreProvider;

  private final Provider<HomeSharedPreferences> homeSharedPreferencesProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public CardManagementViewModel_Factory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<UserStore> userStoreProvider, Provider<WalletStore> walletStoreProvider,
      Provider<SecurityStore> securityStoreProvider,
      Provider<HomeSharedPreferences> homeSharedPreferencesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.userStoreProvider = userStoreProvider;
    this.walletStoreProvider = walletStoreProvider;
    this.securityStoreProvider = securityStoreProvider;
    this.homeSharedPreferencesProvider = homeSharedPreferencesProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public CardManagementViewModel get() {
    // Every call asks each provider again and builds a new view model, so unscoped dependencies
    // are fresh each time. The argument order must match the constructor: account repository, user
    // store, wallet store, security store, home preferences, then analytics.
    return newInstance(accountRepositoryProvider.get(), userStoreProvider.get(), walletStoreProvider.get(), securityStoreProvider.get(), homeSharedPreferencesProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * This method only wraps the six providers and resolves none of them.
   */
  public static CardManagementViewModel_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<UserStore> userStoreProvider, Provider<WalletStore> walletStoreProvider,
      Provider<SecurityStore> securityStoreProvider,
      Provider<HomeSharedPreferences> homeSharedPreferencesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new CardManagementViewModel_Factory(accountRepositoryProvider, userStoreProvider, walletStoreProvider, securityStoreProvider, homeSharedPreferencesProvider, analyticsManagerProvider);
  }

  /**
   * This method is static so callers that already hold the six instances can build the view model
   * without providers. It adds no checks of its own.
   */
  public static CardManagementViewModel newInstance(AccountRepository accountRepository,
      UserStore userStore, WalletStore walletStore, SecurityStore securityStore,
      HomeSharedPreferences homeSharedPreferences, AnalyticsManager analyticsManager) {
    return new CardManagementViewModel(accountRepository, userStore, walletStore, securityStore, homeSharedPreferences, analyticsManager);
  }
}
