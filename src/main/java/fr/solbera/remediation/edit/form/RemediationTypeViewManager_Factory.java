/*
 * Supplies RemediationTypeViewManager through a Factory whose get calls the no-argument
 * constructor every time, so each request yields a new manager. The factory itself is one shared
 * object, created lazily in a holder class.
 */
package fr.solbera.remediation.edit.form;

import dagger.internal.Factory;

public final class RemediationTypeViewManager_Factory implements Factory<RemediationTypeViewManager> {
  @Override
  public RemediationTypeViewManager get() {
    return newInstance();
  }

  public static RemediationTypeViewManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RemediationTypeViewManager newInstance() {
    return new RemediationTypeViewManager();
  }

  private static final class InstanceHolder {
    static final RemediationTypeViewManager_Factory INSTANCE = new RemediationTypeViewManager_Factory();
  }
}
