package fr.solbera.settings.legalinformations;

public final class LegalInformationsOverviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Never read here; its declared type ties this key to the view model class.
   */
  static LegalInformationsOverviewViewModel keepFieldType;

  /**
   * Returns the lazy class key name for the multibinding.
   */
  public static String lazyClassKeyName = "fr.solbera.settings.legalinformations.LegalInformationsOverviewViewModel";
}
