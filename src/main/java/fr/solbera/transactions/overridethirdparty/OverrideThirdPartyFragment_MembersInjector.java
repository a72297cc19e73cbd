package fr.solbera.transactions.overridethirdparty;

import a5.a_2;

import fr.solbera.core.utils.AmountFormatter;

import m5.f;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OverrideThirdPartyFragment_MembersInjector implements a_2<OverrideThirdPartyFragment> {
  private final f<AmountFormatter> amountFormatterProvider;

  public OverrideThirdPartyFragment_MembersInjector(
      f<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static a_2<OverrideThirdPartyFragment> create(
      f<AmountFormatter> amountFormatterProvider) {
    return new OverrideThirdPartyFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(OverrideThirdPartyFragment instance) {
    // Calls amountFormatterProvider.get() on every injectMembers call and keeps no copy, so each
    // fragment gets whatever the provider returns at that moment.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  // Assigns the field directly, so amountFormatter in OverrideThirdPartyFragment must stay
  // non-private and reachable from this package.
  public static void injectAmountFormatter(OverrideThirdPartyFragment instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
