/*
 * Wraps the customer detail main layout, holding its ConstraintLayout root and typed references to
 * ten required children so callers reach them without repeated lookups. Both inflate overloads
 * inflate the layout and pass the root to bind. bind looks up each child by id in a fixed order
 * and binds the included customer-data block through that block's own binding. Only after all of
 * that does it call the private constructor. If any required id is missing, bind throws rather
 * than return a partly filled binding, so every public field is non-null once an instance exists.
 */
package fr.solbera.customers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.customers.R;

public final class FragmentCustomerDetailMainBinding implements ViewBinding {
  /**
   * Same object bind received, cast to ConstraintLayout. getRoot returns it, so the layout's
   * top-level element must be that type or a subclass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCreateInvoice;

  @NonNull
  public final ConstraintLayout emptyStateLayout;

  @NonNull
  public final FloatingActionButton fabCreateInvoice;

  @NonNull
  public final ImageView ivEmptyStateBackground;

  @NonNull
  public final ImageView ivEmptyStateIllu;

  @NonNull
  public final NoLeakRecyclerView rvInvoices;

  @NonNull
  public final NoLeakRecyclerView rvTimeline;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final TextView tvInvoices;

  /**
   * Nested binding for the included customer-data block, built from the child view found by id, so
   * its own children are already resolved when this binding exists.
   */
  @NonNull
  public final FragmentCustomerDetailCustomerDataBinding vgCustomerData;

  @NonNull
  public static FragmentCustomerDetailMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the inflater nothing to build layout params from, so the root's
    // layout_ attributes from the XML are dropped; callers that need them use the three-argument
    // overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerDetailMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout's own root
    // rather than the parent, while a non-null parent still supplies the layout params. When
    // attachToParent is true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_customer_detail_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever assigned null.
   */
  private FragmentCustomerDetailMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCreateInvoice, @NonNull ConstraintLayout emptyStateLayout,
      @NonNull FloatingActionButton fabCreateInvoice, @NonNull ImageView ivEmptyStateBackground,
      @NonNull ImageView ivEmptyStateIllu, @NonNull NoLeakRecyclerView rvInvoices,
      @NonNull NoLeakRecyclerView rvTimeline, @NonNull NestedScrollView svContent,
      @NonNull TextView tvInvoices,
      @NonNull FragmentCustomerDetailCustomerDataBinding vgCustomerData) {
    this.rootView = rootView;
    this.btnCreateInvoice = btnCreateInvoice;
    this.emptyStateLayout = emptyStateLayout;
    this.fabCreateInvoice = fabCreateInvoice;
    this.ivEmptyStateBackground = ivEmptyStateBackground;
    this.ivEmptyStateIllu = ivEmptyStateIllu;
    this.rvInvoices = rvInvoices;
    this.rvTimeline = rvTimeline;
    this.svContent = svContent;
    this.tvInvoices = tvInvoices;
    this.vgCustomerData = vgCustomerData;
  }

  /**
   * Resolves the required children of rootView in the order written below, and when several are
   * missing the exception names the earliest. For example, if both rvTimeline and tvInvoices are
   * absent, the message names rvTimeline.
   */
  @NonNull
  public static FragmentCustomerDetailMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The id is stored before each lookup so that, after a break, it still holds the id that
      // failed.
      id = R.id.btnCreateInvoice;
      MaterialButton btnCreateInvoice = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateInvoice == null) {
        break missingId;
      }

      id = R.id.emptyStateLayout;
      ConstraintLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.fabCreateInvoice;
      FloatingActionButton fabCreateInvoice = ViewBindings.findChildViewById(rootView, id);
      if (fabCreateInvoice == null) {
        break missingId;
      }

      id = R.id.ivEmptyStateBackground;
      ImageView ivEmptyStateBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyStateBackground == null) {
        break missingId;
      }

      id = R.id.ivEmptyStateIllu;
      ImageView ivEmptyStateIllu = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyStateIllu == null) {
        break missingId;
      }

      id = R.id.rvInvoices;
      NoLeakRecyclerView rvInvoices = ViewBindings.findChildViewById(rootView, id);
      if (rvInvoices == null) {
        break missingId;
      }

      id = R.id.rvTimeline;
      NoLeakRecyclerView rvTimeline = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeline == null) {
        break missingId;
      }

      id = R.id.svContent;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tvInvoices;
      TextView tvInvoices = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoices == null) {
        break missingId;
      }

      // A missing child inside the included block makes the nested bind throw its own exception,
      // naming that inner id rather than vgCustomerData.
      id = R.id.vgCustomerData;
      View vgCustomerData = ViewBindings.findChildViewById(rootView, id);
      if (vgCustomerData == null) {
        break missingId;
      }
      FragmentCustomerDetailCustomerDataBinding binding_vgCustomerData = FragmentCustomerDetailCustomerDataBinding.bind(vgCustomerData);

      // The cast throws ClassCastException if the root is not a ConstraintLayout; the null checks
      // above never test the root's own type.
      return new FragmentCustomerDetailMainBinding((ConstraintLayout) rootView, btnCreateInvoice,
          emptyStateLayout, fabCreateInvoice, ivEmptyStateBackground, ivEmptyStateIllu, rvInvoices,
          rvTimeline, svContent, tvInvoices, binding_vgCustomerData);
    }
    // Reached only by a break. getResourceName turns the numeric id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
