/*
 * Binds the fragment_quotation_detail_content layout, a FrameLayout root with three required
 * children, one of them a PDFLayoutView from the com.radaee.reader package. Besides its own
 * inflate overloads, bind is called by FragmentQuotationDetailBinding on the view with ID
 * vgContent, so the same checks apply when this layout is nested there.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.radaee.reader.PDFLayoutView;

import fr.solbera.invoices.R;

public final class FragmentQuotationDetailContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivQuotationPlaceholder;

  /**
   * The element with this ID must be a com.radaee.reader PDFLayoutView; any other view class fails
   * the assignment cast in bind.
   */
  @NonNull
  public final PDFLayoutView pdfViewQuotation;

  @NonNull
  public final View vBackgroundGradient;

  private FragmentQuotationDetailContentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivQuotationPlaceholder, @NonNull PDFLayoutView pdfViewQuotation,
      @NonNull View vBackgroundGradient) {
    this.rootView = rootView;
    this.ivQuotationPlaceholder = ivQuotationPlaceholder;
    this.pdfViewQuotation = pdfViewQuotation;
    this.vBackgroundGradient = vBackgroundGradient;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuotationDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuotationDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; the attach step runs separately and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_quotation_detail_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuotationDetailContentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    // With three lookups in the order ivQuotationPlaceholder, pdfViewQuotation,
    // vBackgroundGradient, a layout missing both of the first two reports only
    // ivQuotationPlaceholder.
    missingId: {
      id = R.id.ivQuotationPlaceholder;
      ImageView ivQuotationPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivQuotationPlaceholder == null) {
        break missingId;
      }

      id = R.id.pdfViewQuotation;
      PDFLayoutView pdfViewQuotation = ViewBindings.findChildViewById(rootView, id);
      if (pdfViewQuotation == null) {
        break missingId;
      }

      id = R.id.vBackgroundGradient;
      View vBackgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (vBackgroundGradient == null) {
        break missingId;
      }

      // Cast to FrameLayout; when reached through the detail binding, this is the view with ID
      // vgContent.
      return new FragmentQuotationDetailContentBinding((FrameLayout) rootView,
          ivQuotationPlaceholder, pdfViewQuotation, vBackgroundGradient);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
