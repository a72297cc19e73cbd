/*
 * Binds the fragment_date_range_picker layout. Inflate builds the tree and hands its root to bind,
 * which looks up the two buttons, their container, the CenteredToolbar and the CalendarPickerView
 * beneath a LinearLayout root. A binding is built only when all five are found. Otherwise the
 * first absent id is named in a NullPointerException.
 */
package fr.solbera.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.squareup.timessquare.CalendarPickerView;

import fr.solbera.core.R;
import fr.solbera.core.navigation.CenteredToolbar;

/**
 * Typed holder for the date range picker's views. Instances come only from bind, so no field is
 * ever null.
 */
public final class FragmentDateRangePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnApplyDateSelection;

  @NonNull
  public final Button btnClearAndApplyDateSelection;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final CalendarPickerView viewCalendarPicker;

  @NonNull
  public static FragmentDateRangePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDateRangePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value at the layout root, which bind needs, while
    // parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_date_range_picker, parent, false);
    // With attachToParent true and a null parent, the addView call fails, so callers that attach
    // must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private FragmentDateRangePickerBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnApplyDateSelection, @NonNull Button btnClearAndApplyDateSelection,
      @NonNull LinearLayout buttonsLayout, @NonNull CenteredToolbar toolbar,
      @NonNull CalendarPickerView viewCalendarPicker) {
    this.rootView = rootView;
    this.btnApplyDateSelection = btnApplyDateSelection;
    this.btnClearAndApplyDateSelection = btnClearAndApplyDateSelection;
    this.buttonsLayout = buttonsLayout;
    this.toolbar = toolbar;
    this.viewCalendarPicker = viewCalendarPicker;
  }

  @NonNull
  public static FragmentDateRangePickerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id still set.
    int id;
    missingId: {
      // Lookups go in field order. If both buttons are present but buttonsLayout is absent, id
      // holds R.id.buttonsLayout when the block is left, and that is the name reported.
      id = R.id.btnApplyDateSelection;
      Button btnApplyDateSelection = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyDateSelection == null) {
        break missingId;
      }

      id = R.id.btnClearAndApplyDateSelection;
      Button btnClearAndApplyDateSelection = ViewBindings.findChildViewById(rootView, id);
      if (btnClearAndApplyDateSelection == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      // A view with this id but of a class other than CenteredToolbar fails the cast with
      // ClassCastException instead of being reported as missing.
      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewCalendarPicker;
      CalendarPickerView viewCalendarPicker = ViewBindings.findChildViewById(rootView, id);
      if (viewCalendarPicker == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups succeed, so a missing child
      // is reported before a wrong root type.
      return new FragmentDateRangePickerBinding((LinearLayout) rootView, btnApplyDateSelection,
          btnClearAndApplyDateSelection, buttonsLayout, toolbar, viewCalendarPicker);
    }
    // This line is reached only through a break. The resource name gives the exception a readable
    // id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
