/*
 * Binds the fragment_design_system layout, whose root is a LinearLayout, to typed references for
 * its twenty-one named child views: inputs, chip widgets, switches, a button and a nested
 * LinearLayout. Callers usually start with an inflate overload, which inflates the layout and
 * passes its root to bind, or they call bind on a root they already have. bind finds every child
 * before the private constructor runs, so an instance exists only once all views were found. If a
 * view is missing, bind throws instead of returning an instance.
 */
package fr.solbera.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.R;
import fr.solbera.core.widget.SolberaChipsArea;
import fr.solbera.core.widget.SolberaChipsInput;
import fr.solbera.core.widget.SolberaTextInput;

/**
 * Holds only the views found by bind. Every field is final, so an instance never changes after it
 * is built.
 */
public final class FragmentDesignSystemBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which declares the LinearLayout type so callers need
   * no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is set once by the constructor. The non-null annotation holds because
   * bind throws before the constructor runs if any lookup returns null.
   */
  @NonNull
  public final Button btnKinds;

  @NonNull
  public final SolberaChipsArea chipsArea;

  @NonNull
  public final SolberaChipsInput chipsInput;

  @NonNull
  public final SolberaChipsInput chipsInputDateMulti;

  @NonNull
  public final SolberaChipsInput chipsInputSearchMulti;

  @NonNull
  public final SolberaTextInput etError;

  @NonNull
  public final SolberaTextInput etFooter;

  @NonNull
  public final SolberaTextInput etHint;

  @NonNull
  public final SolberaTextInput etTitle;

  @NonNull
  public final LinearLayout llInputs;

  @NonNull
  public final SwitchCompat switchCounter;

  @NonNull
  public final SwitchCompat switchDisable;

  @NonNull
  public final SwitchCompat switchError;

  @NonNull
  public final SwitchCompat switchPreffix;

  @NonNull
  public final SwitchCompat switchSuffix;

  @NonNull
  public final SolberaTextInput textInputArea;

  @NonNull
  public final SolberaTextInput textInputDateSingle;

  @NonNull
  public final SolberaTextInput textInputPassword;

  @NonNull
  public final SolberaTextInput textInputSearchSingle;

  @NonNull
  public final SolberaTextInput textInputSelect;

  @NonNull
  public final SolberaTextInput textInputSimple;

  /**
   * Private, so bind is the only way to build an instance; this is what guarantees every argument
   * was already checked against null.
   */
  private FragmentDesignSystemBinding(@NonNull LinearLayout rootView, @NonNull Button btnKinds,
      @NonNull SolberaChipsArea chipsArea, @NonNull SolberaChipsInput chipsInput,
      @NonNull SolberaChipsInput chipsInputDateMulti, @NonNull SolberaChipsInput chipsInputSearchMulti,
      @NonNull SolberaTextInput etError, @NonNull SolberaTextInput etFooter,
      @NonNull SolberaTextInput etHint, @NonNull SolberaTextInput etTitle,
      @NonNull LinearLayout llInputs, @NonNull SwitchCompat switchCounter,
      @NonNull SwitchCompat switchDisable, @NonNull SwitchCompat switchError,
      @NonNull SwitchCompat switchPreffix, @NonNull SwitchCompat switchSuffix,
      @NonNull SolberaTextInput textInputArea, @NonNull SolberaTextInput textInputDateSingle,
      @NonNull SolberaTextInput textInputPassword, @NonNull SolberaTextInput textInputSearchSingle,
      @NonNull SolberaTextInput textInputSelect, @NonNull SolberaTextInput textInputSimple) {
    this.rootView = rootView;
    this.btnKinds = btnKinds;
    this.chipsArea = chipsArea;
    this.chipsInput = chipsInput;
    this.chipsInputDateMulti = chipsInputDateMulti;
    this.chipsInputSearchMulti = chipsInputSearchMulti;
    this.etError = etError;
    this.etFooter = etFooter;
    this.etHint = etHint;
    this.etTitle = etTitle;
    this.llInputs = llInputs;
    this.switchCounter = switchCounter;
    this.switchDisable = switchDisable;
    this.switchError = switchError;
    this.switchPreffix = switchPreffix;
    this.switchSuffix = switchSuffix;
    this.textInputArea = textInputArea;
    this.textInputDateSingle = textInputDateSingle;
    this.textInputPassword = textInputPassword;
    this.textInputSearchSingle = textInputSearchSingle;
    this.textInputSelect = textInputSelect;
    this.textInputSimple = textInputSimple;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a parent and is not
   * attached to anything.
   */
  @NonNull
  public static FragmentDesignSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDesignSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that fit the parent's type.
    // attachToRoot is false, so the inflater itself never adds the view; attaching is done by the
    // branch below.
    View root = inflater.inflate(R.layout.fragment_design_system, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException. The root is appended as the parent's last child, and the binding still
    // wraps the root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a view is missing, the exception is thrown while the
    // root is already a child of the parent.
    return bind(root);
  }

  /**
   * Works on any view whose hierarchy contains the required ids. rootView must also be a
   * LinearLayout, or the cast in the return throws ClassCastException, which can only happen after
   * every lookup has succeeded.
   */
  @NonNull
  public static FragmentDesignSystemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // A break skips the return and lands on the error path below. The block cannot be left any
    // other way because it ends in a return.
    missingId: {
      // The id is stored before each lookup so that, on a break, it names the view that was
      // missing. For example, if btnKinds is found but chipsArea is not, id is R.id.chipsArea when
      // the break happens.
      id = R.id.btnKinds;
      // The lookup returns null when no view with this id exists in the hierarchy. Its generic
      // result is cast on assignment, so a view with the right id but a different class throws
      // ClassCastException here instead of breaking.
      Button btnKinds = ViewBindings.findChildViewById(rootView, id);
      if (btnKinds == null) {
        break missingId;
      }

      id = R.id.chipsArea;
      SolberaChipsArea chipsArea = ViewBindings.findChildViewById(rootView, id);
      if (chipsArea == null) {
        break missingId;
      }

      id = R.id.chipsInput;
      SolberaChipsInput chipsInput = ViewBindings.findChildViewById(rootView, id);
      if (chipsInput == null) {
        break missingId;
      }

      id = R.id.chipsInputDateMulti;
      SolberaChipsInput chipsInputDateMulti = ViewBindings.findChildViewById(rootView, id);
      if (chipsInputDateMulti == null) {
        break missingId;
      }

      id = R.id.chipsInputSearchMulti;
      SolberaChipsInput chipsInputSearchMulti = ViewBindings.findChildViewById(rootView, id);
      if (chipsInputSearchMulti == null) {
        break missingId;
      }

      // Lookups run in a fixed order from btnKinds to textInputSimple, so the report is
      // predictable. If both etError and switchError are missing, etError is reported, because the
      // break happens before switchError is ever searched.
      id = R.id.etError;
      SolberaTextInput etError = ViewBindings.findChildViewById(rootView, id);
      if (etError == null) {
        break missingId;
      }

      id = R.id.etFooter;
      SolberaTextInput etFooter = ViewBindings.findChildViewById(rootView, id);
      if (etFooter == null) {
        break missingId;
      }

      id = R.id.etHint;
      SolberaTextInput etHint = ViewBindings.findChildViewById(rootView, id);
      if (etHint == null) {
        break missingId;
      }

      id = R.id.etTitle;
      SolberaTextInput etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.llInputs;
      LinearLayout llInputs = ViewBindings.findChildViewById(rootView, id);
      if (llInputs == null) {
        break missingId;
      }

      id = R.id.switchCounter;
      SwitchCompat switchCounter = ViewBindings.findChildViewById(rootView, id);
      if (switchCounter == null) {
        break missingId;
      }

      id = R.id.switchDisable;
      SwitchCompat switchDisable = ViewBindings.findChildViewById(rootView, id);
      if (switchDisable == null) {
        break missingId;
      }

      id = R.id.switchError;
      SwitchCompat switchError = ViewBindings.findChildViewById(rootView, id);
      if (switchError == null) {
        break missingId;
      }

      id = R.id.switchPreffix;
      SwitchCompat switchPreffix = ViewBindings.findChildViewById(rootView, id);
      if (switchPreffix == null) {
        break missingId;
      }

      id = R.id.switchSuffix;
      SwitchCompat switchSuffix = ViewBindings.findChildViewById(rootView, id);
      if (switchSuffix == null) {
        break missingId;
      }

      id = R.id.textInputArea;
      SolberaTextInput textInputArea = ViewBindings.findChildViewById(rootView, id);
      if (textInputArea == null) {
        break missingId;
      }

      id = R.id.textInputDateSingle;
      SolberaTextInput textInputDateSingle = ViewBindings.findChildViewById(rootView, id);
      if (textInputDateSingle == null) {
        break missingId;
      }

      id = R.id.textInputPassword;
      SolberaTextInput textInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputPassword == null) {
        break missingId;
      }

      id = R.id.textInputSearchSingle;
      SolberaTextInput textInputSearchSingle = ViewBindings.findChildViewById(rootView, id);
      if (textInputSearchSingle == null) {
        break missingId;
      }

      id = R.id.textInputSelect;
      SolberaTextInput textInputSelect = ViewBindings.findChildViewById(rootView, id);
      if (textInputSelect == null) {
        break missingId;
      }

      id = R.id.textInputSimple;
      SolberaTextInput textInputSimple = ViewBindings.findChildViewById(rootView, id);
      if (textInputSimple == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned views.
      return new FragmentDesignSystemBinding((LinearLayout) rootView, btnKinds, chipsArea,
          chipsInput, chipsInputDateMulti, chipsInputSearchMulti, etError, etFooter, etHint,
          etTitle, llInputs, switchCounter, switchDisable, switchError, switchPreffix, switchSuffix,
          textInputArea, textInputDateSingle, textInputPassword, textInputSearchSingle,
          textInputSelect, textInputSimple);
    }
    // getResourceName returns the full name in package:type/entry form, for example a name ending
    // in :id/chipsArea.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps the non-null return contract. The message
    // joins the fixed text and the resource name, for example "Missing required view with ID: "
    // followed by a name ending in :id/etHint.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
