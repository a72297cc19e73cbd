/*
 * Holds two nested modules for the view model. BindsModule declares it as a ViewModel, and
 * KeyModule's provide returns true for use as a keyed map entry.
 */
package fr.solbera.wallet.manage.card;

import androidx.lifecycle.ViewModel;

public final class CardManagementViewModel_HiltModules {
  private CardManagementViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CardManagementViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
