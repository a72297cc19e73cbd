/*
 * Declares the Dagger entry point that injects an OfferFragment.
 */
package fr.solbera.settings.offer;

public interface OfferFragment_GeneratedInjector {
  void injectOfferFragment(OfferFragment offerFragment);
}
