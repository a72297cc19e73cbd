/*
 * Declares the single hook that injects dependencies into a ContactSupportFragment instance.
 */
package fr.solbera.settings.support;

public interface ContactSupportFragment_GeneratedInjector {
    void injectContactSupportFragment(ContactSupportFragment contactSupportFragment);
}
