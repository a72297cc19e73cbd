/*
 * Injects MainActivity once its context is available: the constructor registers a listener that
 * calls inject(), which casts the activity's component to MainActivity_GeneratedInjector, the
 * interface ActivityC implements, and passes the activity in.
 */
package fr.solbera.receipt;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import fr.solbera.core.BaseMainActivity;

public abstract class Hilt_MainActivity extends BaseMainActivity {
  Hilt_MainActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_MainActivity.this.inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag turns repeated calls into no-ops, so injection happens once.
    if (!injected) {
      injected = true;
      MainActivity_GeneratedInjector injector = ((MainActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
      injector.injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
    }
  }

  private boolean injected = false;
}
