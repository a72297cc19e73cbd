/*
 * Sets the amount formatter on a CreateRegistryFragment. injectMembers draws one value from the
 * provider per call and passes it to the static setter, which writes the fragment's field
 * directly.
 */
package fr.solbera.registries.create;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

public final class CreateRegistryFragment_MembersInjector implements MembersInjector<CreateRegistryFragment> {
  /**
   * The provider is kept rather than a value, so separate injectMembers calls may receive
   * different formatter instances, depending on what the provider returns.
   */
  private final Provider<AmountFormatter> amountFormatterProvider;

  public CreateRegistryFragment_MembersInjector(Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<CreateRegistryFragment> create(
      Provider<AmountFormatter> amountFormatterProvider) {
    return new CreateRegistryFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(CreateRegistryFragment instance) {
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  public static void injectAmountFormatter(CreateRegistryFragment instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
