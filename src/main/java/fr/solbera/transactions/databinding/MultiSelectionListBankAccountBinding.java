/*
 * Binds a layout inflated directly into a caller's parent, whose children include a
 * NoLeakRecyclerView, two buttons, two separator views, a ConstraintLayout and a nested row bound
 * by another binding class. inflate attaches the layout's views to parent and then binds parent
 * itself, so the returned root is the caller's own view. bind resolves each child by id, hands the
 * allFilters subtree to that row's own binding, and throws naming the first id it cannot find.
 */
package fr.solbera.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.databinding.ListitemMultiSelectionListBinding;
import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.transactions.R;

public final class MultiSelectionListBankAccountBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent the caller passed to inflate or bind.
   */
  @NonNull
  private final View rootView;

  /**
   * A nested binding for the included row, not a View; its children are reached through this
   * object.
   */
  @NonNull
  public final ListitemMultiSelectionListBinding allFilters;

  @NonNull
  public final Button btnAddBankAccount;

  @NonNull
  public final Button btnManageBankAccounts;

  @NonNull
  public final NoLeakRecyclerView rvFilters;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final View vBottomSeparator;

  @NonNull
  public final View vSeparator;

  @NonNull
  public final ConstraintLayout vgButtons;

  private MultiSelectionListBankAccountBinding(@NonNull View rootView,
      @NonNull ListitemMultiSelectionListBinding allFilters, @NonNull Button btnAddBankAccount,
      @NonNull Button btnManageBankAccounts, @NonNull NoLeakRecyclerView rvFilters,
      @NonNull TextView tvExpand, @NonNull View vBottomSeparator, @NonNull View vSeparator,
      @NonNull ConstraintLayout vgButtons) {
    this.rootView = rootView;
    this.allFilters = allFilters;
    this.btnAddBankAccount = btnAddBankAccount;
    this.btnManageBankAccounts = btnManageBankAccounts;
    this.rvFilters = rvFilters;
    this.tvExpand = tvExpand;
    this.vBottomSeparator = vBottomSeparator;
    this.vSeparator = vSeparator;
    this.vgButtons = vgButtons;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiSelectionListBankAccountBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not checked at run time, so this explicit check fails fast with the
    // parameter name instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, the inflater adds the layout's views to parent
    // and returns parent itself, which is why parent is what gets bound.
    inflater.inflate(R.layout.multi_selection_list_bank_account, parent);
    return MultiSelectionListBankAccountBinding.bind(parent);
  }

  @NonNull
  public static MultiSelectionListBankAccountBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.allFilters;
      View allFilters = ViewBindings.findChildViewById(rootView, id);
      if (allFilters == null) {
        break missingId;
      }
      // The nested bind runs before btnAddBankAccount is looked up, so if it throws, the later
      // lookups never happen.
      ListitemMultiSelectionListBinding binding_allFilters = ListitemMultiSelectionListBinding.bind(allFilters);

      id = R.id.btnAddBankAccount;
      Button btnAddBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAddBankAccount == null) {
        break missingId;
      }

      id = R.id.btnManageBankAccounts;
      Button btnManageBankAccounts = ViewBindings.findChildViewById(rootView, id);
      if (btnManageBankAccounts == null) {
        break missingId;
      }

      id = R.id.rvFilters;
      NoLeakRecyclerView rvFilters = ViewBindings.findChildViewById(rootView, id);
      if (rvFilters == null) {
        break missingId;
      }

      id = R.id.tvExpand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.id.vBottomSeparator;
      View vBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vBottomSeparator == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      id = R.id.vgButtons;
      ConstraintLayout vgButtons = ViewBindings.findChildViewById(rootView, id);
      if (vgButtons == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View type is accepted as the root here.
      return new MultiSelectionListBankAccountBinding(rootView, binding_allFilters,
          btnAddBankAccount, btnManageBankAccounts, rvFilters, tvExpand, vBottomSeparator,
          vSeparator, vgButtons);
    }
    // For example, if every lookup before rvFilters succeeds but rvFilters is absent, id is
    // R.id.rvFilters and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
