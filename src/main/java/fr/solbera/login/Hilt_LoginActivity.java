/*
 * Base class for the login activity that sets up dependency injection. The constructor registers a
 * context-available listener. When the activity's context becomes available, that listener calls
 * inject(), which gets a LoginActivity_GeneratedInjector from the activity's component and passes
 * it this instance.
 */
package fr.solbera.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import fr.solbera.core.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LoginActivity extends BaseActivity {

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_LoginActivity.this.inject();
      }
    });
  }

  Hilt_LoginActivity() {
    _initHiltInternal();
  }


  @Override
  protected void inject() {
    // The injected flag limits injection to at most once per instance, even if inject() is called
    // again later.
    if (!injected) {
      injected = true;
      ((LoginActivity_GeneratedInjector)((GeneratedComponentManagerHolder)UnsafeCasts.unsafeCast(this)).generatedComponent()).injectLoginActivity((LoginActivity)UnsafeCasts.unsafeCast(this));
    }
  }

  private boolean injected = false;
}
