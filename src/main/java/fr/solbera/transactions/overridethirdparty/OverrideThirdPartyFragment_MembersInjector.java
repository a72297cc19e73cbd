/*
 * Writes an AmountFormatter into an OverrideThirdPartyFragment. The constructor and create keep
 * the provider. injectMembers resolves it on each call and forwards the value to the static
 * injectAmountFormatter, which callers with an existing formatter can use without a provider.
 */
package fr.solbera.transactions.overridethirdparty;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OverrideThirdPartyFragment_MembersInjector implements MembersInjector<OverrideThirdPartyFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public OverrideThirdPartyFragment_MembersInjector(
      Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<OverrideThirdPartyFragment> create(
      Provider<AmountFormatter> amountFormatterProvider) {
    return new OverrideThirdPartyFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(OverrideThirdPartyFragment instance) {
    // Resolution happens on every call, so injecting twice leaves the second value in place.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  public static void injectAmountFormatter(OverrideThirdPartyFragment instance,
      AmountFormatter amountFormatter) {
    // The assignment has no null check, and it needs a field that this package can see.
    instance.amountFormatter = amountFormatter;
  }
}
