package fr.solbera.registries.create;

/**
 * Generated entry point to inject the fragment: fr.solbera.registries.create.CreateRegistryFragment
 */
public interface CreateRegistryFragment_GeneratedInjector {
  /**
   * Fills the injected members of the given fragment instance.
   */
  void injectCreateRegistryFragment(CreateRegistryFragment createRegistryFragment);
}
