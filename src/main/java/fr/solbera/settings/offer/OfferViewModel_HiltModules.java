/*
 * Holds KeyModule, whose provide returns true, and BindsModule, which binds OfferViewModel's
 * assisted factory.
 */
package fr.solbera.settings.offer;

public final class OfferViewModel_HiltModules {
  private OfferViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract Object bind(
        OfferViewModel.OfferViewModelFactory factory);
  }
}
