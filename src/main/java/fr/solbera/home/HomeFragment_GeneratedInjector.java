/*
 * Declares the single call that fills a HomeFragment's injected dependencies.
 */
package fr.solbera.home;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
