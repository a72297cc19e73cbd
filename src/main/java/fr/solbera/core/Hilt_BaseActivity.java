package fr.solbera.core;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import i5.a_2;
import i5.g;

import l5.b_2;
import l5.c_2;
import l5.e;

public abstract class Hilt_BaseActivity extends AppCompatActivity implements c_2 {
  /**
   * Volatile is required for the double-checked locking below, so a thread skipping the lock never
   * sees a half-built manager.
   */
  private volatile a_2 componentManager;

  /**
   * Dedicated lock object, so outside code locking on the activity cannot block manager creation.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Guards inject() so fields are set only once, even if the context listener fires again.
   */
  private boolean injected = false;

  Hilt_BaseActivity() {
    super();
    _initHiltInternal();
  }

  Hilt_BaseActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Injection runs when the context becomes available, which is during the activity's own
    // onCreate. Fields are therefore set before subclass code that follows super.onCreate.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  @Override
  public b_2 componentManager() {
    return componentManagerInternal();
  }

  public final a_2 componentManagerInternal() {
    // Double-checked locking so the component manager is created only once.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected a_2 createComponentManager() {
    return new a_2(this);
  }

  @Override
  @CallSuper
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  private g savedStateHandleHolder;

  private void initSavedStateHandleHolder() {
    // Skipped when the application is not a b_2. savedStateHandleHolder then stays null, which
    // onDestroy checks for.
    if (getApplication() instanceof b_2) {
      savedStateHandleHolder = componentManagerInternal().b();
      if (savedStateHandleHolder.b()) {
        savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when onCreate skipped the holder setup, or when the activity is destroyed before
    // onCreate ran.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a();
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return h5.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a nested call during injection returns without
      // injecting twice.
      injected = true;
      ((BaseActivity_GeneratedInjector) generatedComponent()).injectBaseActivity((BaseActivity) e.a(this));
    }
  }
}
