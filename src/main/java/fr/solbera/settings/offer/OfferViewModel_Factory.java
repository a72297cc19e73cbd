/*
 * Builds an OfferViewModel from two sources: a UserStore taken from a provider and an Offer
 * supplied by the caller on each call.
 */
package fr.solbera.settings.offer;

import fr.solbera.core.data.UserStore;
import fr.solbera.core.model.Offer;

import dagger.internal.Provider;

public final class OfferViewModel_Factory {
  private final Provider<UserStore> userStoreProvider;

  public OfferViewModel_Factory(Provider<UserStore> userStoreProvider) {
    this.userStoreProvider = userStoreProvider;
  }

  /**
   * Each call fetches a UserStore and pairs it with the given offer to make a new view model.
   */
  public OfferViewModel get(Offer offer) {
    return newInstance(userStoreProvider.get(), offer);
  }

  public static OfferViewModel_Factory create(Provider<UserStore> userStoreProvider) {
    return new OfferViewModel_Factory(userStoreProvider);
  }

  public static OfferViewModel newInstance(UserStore userStore, Offer offer) {
    return new OfferViewModel(userStore, offer);
  }
}
