/*
 * Records the view model's fully qualified class name for the KeyModule provide entry, matching
 * the binds key; keepFieldType keeps the type referenced.
 */
package fr.solbera.login.accepttermsofservice;

public final class AcceptLegalInformationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static AcceptLegalInformationsViewModel keepFieldType;
    public static String lazyClassKeyName = "fr.solbera.login.accepttermsofservice.AcceptLegalInformationsViewModel";
}
