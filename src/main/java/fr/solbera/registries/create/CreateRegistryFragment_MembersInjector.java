package fr.solbera.registries.create;

import a5.a_2;

import fr.solbera.core.utils.AmountFormatter;

import m5.f;

public final class CreateRegistryFragment_MembersInjector implements a_2<CreateRegistryFragment> {
  private final f<AmountFormatter> amountFormatterProvider;

  public CreateRegistryFragment_MembersInjector(f<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static a_2<CreateRegistryFragment> create(
      f<AmountFormatter> amountFormatterProvider) {
    return new CreateRegistryFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(CreateRegistryFragment instance) {
    // Takes a fresh value from the provider on every call, rather than one cached per injector.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  public static void injectAmountFormatter(CreateRegistryFragment instance,
      AmountFormatter amountFormatter) {
    // This is a direct assignment, so amountFormatter must stay non-private in
    // CreateRegistryFragment, which shares this package.
    instance.amountFormatter = amountFormatter;
  }
}
