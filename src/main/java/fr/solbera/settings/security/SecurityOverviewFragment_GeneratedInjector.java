/*
 * Declares the single hook that injects dependencies into a SecurityOverviewFragment instance.
 */
package fr.solbera.settings.security;

public interface SecurityOverviewFragment_GeneratedInjector {
    void injectSecurityOverviewFragment(SecurityOverviewFragment securityOverviewFragment);
}
