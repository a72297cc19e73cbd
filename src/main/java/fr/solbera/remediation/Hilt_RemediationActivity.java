/*
 * Injects RemediationActivity's dependencies once the activity's context becomes available. The
 * constructor registers a listener, and that listener calls inject.
 */
package fr.solbera.remediation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import fr.solbera.core.navigation.NavigationActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_RemediationActivity extends NavigationActivity {
  private boolean injected = false;

  Hilt_RemediationActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag makes injection run at most once per instance, even if both the listener and other
    // code call inject.
    if (!injected) {
      injected = true;
      // Both casts require the runtime object to implement the component holder interface and to
      // be a RemediationActivity; otherwise a ClassCastException is thrown.
      RemediationActivity_GeneratedInjector injector =
          ((RemediationActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
      injector.injectRemediationActivity((RemediationActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
