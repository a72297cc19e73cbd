/*
 * Binds a min/max range input. R.layout.range_selector is inflated straight into a caller's
 * parent, which then serves as the root. The bound views are two edit texts, two currency labels
 * and a title. inflate attaches the content and binds the parent. bind looks up the five views in
 * a fixed order and throws a NullPointerException naming the first id with no view.
 */
package fr.solbera.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.R;

public final class RangeSelectorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etRangeMax;

  @NonNull
  public final EditText etRangeMin;

  @NonNull
  public final TextView tvRangeMaxCurrency;

  @NonNull
  public final TextView tvRangeMinCurrency;

  @NonNull
  public final TextView tvTitle;

  private RangeSelectorBinding(@NonNull View rootView, @NonNull EditText etRangeMax,
      @NonNull EditText etRangeMin, @NonNull TextView tvRangeMaxCurrency,
      @NonNull TextView tvRangeMinCurrency, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etRangeMax = etRangeMax;
    this.etRangeMin = etRangeMin;
    this.tvRangeMaxCurrency = tvRangeMaxCurrency;
    this.tvRangeMinCurrency = tvRangeMinCurrency;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RangeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before inflating, even though the parameter
    // is annotated non-null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's content to parent. That is why parent, not an
    // inflated view, is what gets bound and returned as root.
    inflater.inflate(R.layout.range_selector, parent);
    return bind(parent);
  }

  @NonNull
  public static RangeSelectorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.etRangeMax;
      // The lookup result is cast to EditText on assignment, so a view of another type under this
      // id throws ClassCastException.
      EditText etRangeMax = ViewBindings.findChildViewById(rootView, id);
      if (etRangeMax == null) {
        break missingId;
      }

      id = R.id.etRangeMin;
      EditText etRangeMin = ViewBindings.findChildViewById(rootView, id);
      if (etRangeMin == null) {
        break missingId;
      }

      id = R.id.tvRangeMaxCurrency;
      TextView tvRangeMaxCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeMaxCurrency == null) {
        break missingId;
      }

      id = R.id.tvRangeMinCurrency;
      TextView tvRangeMinCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeMinCurrency == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RangeSelectorBinding(rootView, etRangeMax, etRangeMin, tvRangeMaxCurrency,
          tvRangeMinCurrency, tvTitle);
    }
    // For example, if etRangeMax is found but etRangeMin is not, the break leaves id at
    // R.id.etRangeMin, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
