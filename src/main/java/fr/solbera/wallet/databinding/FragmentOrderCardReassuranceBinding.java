/*
 * Binds the card order reassurance layout: the inflate methods build it and bind looks up a
 * button, an image, a NoLeakRecyclerView, a CenteredToolbar, a title text, a divider and a
 * ScrollView, failing on the first one absent. The private constructor is reached only after every
 * lookup succeeds, so all fields are non-null on any instance. Each lookup's result is assigned to
 * a typed local, so a view of the wrong class under a matching ID fails with ClassCastException at
 * that assignment.
 */
package fr.solbera.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.wallet.R;

public final class FragmentOrderCardReassuranceBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the root to that class; exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOrderCard;

  @NonNull
  public final ImageView ivIllustration;

  /**
   * Only found and stored here; adapter and layout manager are the caller's to set.
   */
  @NonNull
  public final NoLeakRecyclerView rvSteps;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as plain View, so any view class under this ID satisfies bind.
   */
  @NonNull
  public final View vDivider;

  @NonNull
  public final ScrollView vgContent;

  @NonNull
  public static FragmentOrderCardReassuranceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderCardReassuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; parent only feeds layout params, and the attach
    // below happens when asked. A true attachToParent needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_order_card_reassurance, parent, false);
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

  private FragmentOrderCardReassuranceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnOrderCard, @NonNull ImageView ivIllustration,
      @NonNull NoLeakRecyclerView rvSteps, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvTitle, @NonNull View vDivider, @NonNull ScrollView vgContent) {
    this.rootView = rootView;
    this.btnOrderCard = btnOrderCard;
    this.ivIllustration = ivIllustration;
    this.rvSteps = rvSteps;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
    this.vgContent = vgContent;
  }

  @NonNull
  public static FragmentOrderCardReassuranceBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // A failed lookup breaks out of this block with id set to the ID that was not found.
    missingId: {
      id = R.id.btnOrderCard;
      Button btnOrderCard = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderCard == null) {
        break missingId;
      }

      id = R.id.ivIllustration;
      ImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration == null) {
        break missingId;
      }

      id = R.id.rvSteps;
      NoLeakRecyclerView rvSteps = ViewBindings.findChildViewById(rootView, id);
      if (rvSteps == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.vgContent;
      ScrollView vgContent = ViewBindings.findChildViewById(rootView, id);
      if (vgContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentOrderCardReassuranceBinding((ConstraintLayout) rootView, btnOrderCard,
          ivIllustration, rvSteps, toolbar, tvTitle, vDivider, vgContent);
    }
    // Example: if rvSteps is missing, id equals R.id.rvSteps; btnOrderCard and ivIllustration were
    // found, the four later views were skipped, and the message ends with the resource name for
    // that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
