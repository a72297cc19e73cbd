/*
 * Provides typed access to the placeholder views of the loading bank-account list-item layout.
 * Every field is a plain View, so callers can change visibility, background or size but must cast
 * to reach widget methods. inflate builds the layout and hands its root to bind, which resolves
 * all six children in a fixed order and throws on the first one missing. A successful bind yields
 * a holder whose fields are all non-null and never reassigned.
 */
package fr.solbera.wallettransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.wallettransfer.R;

public final class ListitemLoadingBankAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View ivIlluSkeleton;

  @NonNull
  public final View tvBalanceSkeleton;

  @NonNull
  public final View tvBankNameAndIbanSkeleton;

  @NonNull
  public final View tvNameSkeleton;

  @NonNull
  public final View vBottomSpace;

  @NonNull
  public final View vTopSpace;

  @NonNull
  public static ListitemLoadingBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a detached row; callers that need parent layout params should pass the
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemLoadingBankAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is set to false so this call returns the inflated row; the explicit addView
    // below does the attaching when asked.
    View root = inflater.inflate(R.layout.listitem_loading_bank_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  private ListitemLoadingBankAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ivIlluSkeleton, @NonNull View tvBalanceSkeleton,
      @NonNull View tvBankNameAndIbanSkeleton, @NonNull View tvNameSkeleton,
      @NonNull View vBottomSpace, @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.ivIlluSkeleton = ivIlluSkeleton;
    this.tvBalanceSkeleton = tvBalanceSkeleton;
    this.tvBankNameAndIbanSkeleton = tvBankNameAndIbanSkeleton;
    this.tvNameSkeleton = tvNameSkeleton;
    this.vBottomSpace = vBottomSpace;
    this.vTopSpace = vTopSpace;
  }

  @NonNull
  public static ListitemLoadingBankAccountBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Lookups go in alphabetical order of the ID names, which fixes which one is reported when
      // more than one is missing.
      id = R.id.ivIlluSkeleton;
      View ivIlluSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (ivIlluSkeleton == null) {
        break missingId;
      }

      id = R.id.tvBalanceSkeleton;
      View tvBalanceSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceSkeleton == null) {
        break missingId;
      }

      id = R.id.tvBankNameAndIbanSkeleton;
      View tvBankNameAndIbanSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (tvBankNameAndIbanSkeleton == null) {
        break missingId;
      }

      id = R.id.tvNameSkeleton;
      View tvNameSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (tvNameSkeleton == null) {
        break missingId;
      }

      id = R.id.vBottomSpace;
      View vBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (vBottomSpace == null) {
        break missingId;
      }

      id = R.id.vTopSpace;
      View vTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (vTopSpace == null) {
        break missingId;
      }

      // Only reached when all six lookups succeed; the cast requires the inflated top view to be a
      // ConstraintLayout.
      return new ListitemLoadingBankAccountBinding((ConstraintLayout) rootView, ivIlluSkeleton,
          tvBalanceSkeleton, tvBankNameAndIbanSkeleton, tvNameSkeleton, vBottomSpace, vTopSpace);
    }
    // getResourceName gives a readable package:type/entry name for the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
