/*
 * Base view that injects its MultiSelectionListBankAccount subclass as soon as the view is built.
 * Every constructor hands its arguments to LinearLayout and then calls inject unless the view is
 * in edit mode. inject reaches the component through componentManager, which creates the manager
 * on first use and reuses it afterwards. The injected flag keeps injection to one run per
 * instance.
 */
package fr.solbera.transactions.filters;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MultiSelectionListBankAccount extends LinearLayout implements GeneratedComponentManagerHolder {
  /** The lazily-created component manager. */
  private ViewComponentManager componentManager;

  /**
   * This flag is set before the injector call, so any later inject call, whether from a
   * constructor or a subclass, does nothing.
   */
  private boolean injected;

  Hilt_MultiSelectionListBankAccount(Context context) {
    super(context);
    // In edit mode, where a layout tool draws the view, inject is skipped, so amountFormatter
    // stays unset there.
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_MultiSelectionListBankAccount(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_MultiSelectionListBankAccount(Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  @TargetApi(21)
  Hilt_MultiSelectionListBankAccount(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    if (!isInEditMode()) {
      inject();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Subclasses can override this factory, and componentManager calls it only while the cached
   * manager is null.
   */
  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // The cast of this succeeds only when the running object is a MultiSelectionListBankAccount,
      // and the component must implement that class's injector interface.
      injected = true;
      ((MultiSelectionListBankAccount_GeneratedInjector) generatedComponent()).injectMultiSelectionListBankAccount((MultiSelectionListBankAccount) UnsafeCasts.unsafeCast(this));
    }
  }
}
