/*
 * Supplies an AccountRepository to Dagger. get() resolves a Context from the stored provider and
 * passes it to the static provideAccountRepository, which calls DataModule.INSTANCE and rejects a
 * null result.
 */
package fr.solbera.data.di.module;

import android.content.Context;

import fr.solbera.core.login.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_ProvideAccountRepositoryFactory implements Factory<AccountRepository> {
  private final Provider<Context> contextProvider;

  public DataModule_ProvideAccountRepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountRepository get() {
    // The Context is looked up and the module is called again on each get(), because nothing is
    // cached here.
    return provideAccountRepository(contextProvider.get());
  }

  public static DataModule_ProvideAccountRepositoryFactory create(
      Provider<Context> contextProvider) {
    return new DataModule_ProvideAccountRepositoryFactory(contextProvider);
  }

  public static AccountRepository provideAccountRepository(Context context) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // null repository never reaches callers.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideAccountRepository(context));
  }
}
