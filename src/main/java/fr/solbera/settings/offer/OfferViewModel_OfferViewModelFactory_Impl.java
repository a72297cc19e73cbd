/*
 * Implements OfferViewModel.OfferViewModelFactory by forwarding each create(offer) call to an
 * OfferViewModel_Factory. Callers pass in the offer and the delegate supplies the UserStore.
 */
package fr.solbera.settings.offer;

import fr.solbera.core.model.Offer;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class OfferViewModel_OfferViewModelFactory_Impl implements OfferViewModel.OfferViewModelFactory {
  private final OfferViewModel_Factory delegateFactory;

  OfferViewModel_OfferViewModelFactory_Impl(OfferViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public OfferViewModel create(Offer offer) {
    return delegateFactory.get(offer);
  }

  public static Provider<OfferViewModel.OfferViewModelFactory> createFactoryProvider(
      OfferViewModel_Factory delegateFactory) {
    // InstanceFactory wraps the single new implementation, so every get on the provider returns
    // that same object.
    return InstanceFactory.create(new OfferViewModel_OfferViewModelFactory_Impl(delegateFactory));
  }

  /**
   * Same as createFactoryProvider, but typed as javax.inject.Provider.
   */
  public static javax.inject.Provider<OfferViewModel.OfferViewModelFactory> create(OfferViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new OfferViewModel_OfferViewModelFactory_Impl(delegateFactory));
  }
}
