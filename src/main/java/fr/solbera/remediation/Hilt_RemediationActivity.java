package fr.solbera.remediation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import fr.solbera.core.navigation.NavigationActivity;

import l5.c_2;
import l5.e;

public abstract class Hilt_RemediationActivity extends NavigationActivity {
  /**
   * Keeps injection from running twice if inject() is reached more than once.
   */
  private boolean injected = false;

  Hilt_RemediationActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered in the constructor so that injection runs as soon as a Context becomes available.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      RemediationActivity_GeneratedInjector injector =
          ((RemediationActivity_GeneratedInjector) ((c_2) e.a(this)).generatedComponent());
      injector.injectRemediationActivity((RemediationActivity) e.a(this));
    }
  }
}
