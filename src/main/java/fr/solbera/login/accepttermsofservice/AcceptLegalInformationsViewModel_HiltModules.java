/*
 * Holder for two nested modules tied to AcceptLegalInformationsViewModel: BindsModule exposes it
 * as a ViewModel, and KeyModule supplies a boolean constant.
 */
package fr.solbera.login.accepttermsofservice;

import androidx.lifecycle.ViewModel;

public final class AcceptLegalInformationsViewModel_HiltModules {
    /**
     * The private constructor keeps the holder from being instantiated.
     */
    private AcceptLegalInformationsViewModel_HiltModules() {
    }

    public static abstract class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(AcceptLegalInformationsViewModel acceptLegalInformationsViewModel);
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * Always returns true; this constant is the only value KeyModule supplies.
         */
        public static boolean provide() {
            return true;
        }
    }
}
