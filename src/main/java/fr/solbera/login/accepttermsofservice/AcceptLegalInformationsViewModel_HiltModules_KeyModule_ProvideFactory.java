/*
 * Factory for the KeyModule boolean. get() and provide() both delegate to KeyModule.provide(), so
 * every call yields true. create() returns one shared instance instead of allocating a new factory
 * each time.
 */
package fr.solbera.login.accepttermsofservice;

import dagger.internal.Factory;

public final class AcceptLegalInformationsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static AcceptLegalInformationsViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return AcceptLegalInformationsViewModel_HiltModules.KeyModule.provide();
    }

    /**
     * The nested holder delays creating the shared instance until create() first touches it, and
     * relies on class initialization to make that lazy setup thread-safe.
     */
    private static final class InstanceHolder {
        static final AcceptLegalInformationsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AcceptLegalInformationsViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
