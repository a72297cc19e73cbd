/*
 * Hilt_BaseActivity casts its component to this type to inject a BaseActivity.
 */
package fr.solbera.core;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
