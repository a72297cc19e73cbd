/*
 * Binds the views of the activity_maintenance layout to typed fields. inflate builds the view tree
 * and passes it to bind, which looks up the restart button and both recovery-date text views by
 * id. bind either returns a binding with all three or throws, naming the first one absent.
 */
package fr.solbera.networkblocked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.networkblocked.R;

public final class ActivityMaintenanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRestartApp;

  @NonNull
  public final TextView tvEstimatedRecoveryDate;

  @NonNull
  public final TextView tvEstimatedRecoveryDateValue;

  private ActivityMaintenanceBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnRestartApp, @NonNull TextView tvEstimatedRecoveryDate,
      @NonNull TextView tvEstimatedRecoveryDateValue) {
    this.rootView = rootView;
    this.btnRestartApp = btnRestartApp;
    this.tvEstimatedRecoveryDate = tvEstimatedRecoveryDate;
    this.tvEstimatedRecoveryDateValue = tvEstimatedRecoveryDateValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the call returns the layout root itself, then adds it to the parent
    // by hand when asked.
    View root = inflater.inflate(R.layout.activity_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaintenanceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnRestartApp;
      Button btnRestartApp = ViewBindings.findChildViewById(rootView, id);
      if (btnRestartApp == null) {
        break missingId;
      }

      id = R.id.tvEstimatedRecoveryDate;
      TextView tvEstimatedRecoveryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatedRecoveryDate == null) {
        break missingId;
      }

      id = R.id.tvEstimatedRecoveryDateValue;
      TextView tvEstimatedRecoveryDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatedRecoveryDateValue == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityMaintenanceBinding((LinearLayout) rootView, btnRestartApp,
          tvEstimatedRecoveryDate, tvEstimatedRecoveryDateValue);
    }
    // The lookups run in field order, so if btnRestartApp is missing the message reports it
    // whatever the state of the two text views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
