/*
 * Records the view model's fully qualified class name as a string to serve as a lazy map key.
 */
package fr.solbera.wallet.manage.card;

public final class CardManagementViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CardManagementViewModel keepFieldType;

  public static String lazyClassKeyName = "fr.solbera.wallet.manage.card.CardManagementViewModel";
}
