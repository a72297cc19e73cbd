/*
 * Gives the application its SingletonC component and injects the application with it during
 * onCreate(). The supplier held by componentManager builds SingletonC with this application passed
 * in through ApplicationContextModule; generatedComponent() returns the manager's component, which
 * hiltInternalInject() casts to AccountsApplication_GeneratedInjector, an interface SingletonC
 * implements.
 */
package fr.solbera.receipt;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import fr.solbera.core.BaseApplication;

public abstract class Hilt_AccountsApplication extends BaseApplication implements
    GeneratedComponentManagerHolder {
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return DaggerAccountsApplication_HiltComponents_SingletonC.builder()
              .applicationContextModule(new ApplicationContextModule(
              Hilt_AccountsApplication.this))
              .build();
        }
      });

  public final ApplicationComponentManager componentManagerImpl() {
    return componentManager;
  }

  public GeneratedComponentManager componentManager() {
    return componentManagerImpl();
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerImpl().generatedComponent();
  }

  protected void hiltInternalInject() {
    // The injected flag keeps injection to one pass even if this is called again.
    if (!injected) {
      injected = true;
      AccountsApplication_GeneratedInjector injector = (AccountsApplication_GeneratedInjector) generatedComponent();
      injector.injectAccountsApplication(UnsafeCasts.<AccountsApplication>unsafeCast(this));
    }
  }

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // Runs before super.onCreate(), so injected members are already set when BaseApplication's
    // onCreate() executes.
    hiltInternalInject();
    super.onCreate();
  }
}
