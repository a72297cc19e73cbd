package fr.solbera.settings.offer;

public final class OfferViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Never read here; its declared type ties this key to the view model class.
   */
  static OfferViewModel keepFieldType;

  /**
   * Returns the lazy class key name for the multibinding.
   */
  public static String lazyClassKeyName = "fr.solbera.settings.offer.OfferViewModel";
}
