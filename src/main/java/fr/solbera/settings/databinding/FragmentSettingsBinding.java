/*
 * Holds typed references to the views of the fragment_settings layout, whose root must be a
 * ScrollViewDeactivatable. Each inflate overload inflates the layout and passes the root to bind,
 * and bind can also be called directly on a tree that is already inflated. bind looks up each
 * required child by id in a fixed order and wraps the clOffer child in its own ViewOfferBinding.
 * It constructs the binding only once every child has been found, and the first absent one aborts
 * with an exception that names its resource id. After construction every field is final and points
 * at a view inside the tree that getRoot returns.
 */
package fr.solbera.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.ScrollViewDeactivatable;
import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.components.views.CompanyLogoView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.core.widget.SettingView;
import fr.solbera.settings.R;

/**
 * Instances come only from bind, so callers never see a binding with some fields unset.
 */
public final class FragmentSettingsBinding implements ViewBinding {

    /**
     * Root of the inflated layout, and the same object as scrollView, because bind casts the root
     * view and passes it for both parameters.
     */
    @NonNull
    private final ScrollViewDeactivatable rootView;

    /**
     * This is a nested binding, not a view: its own fields reach the children of the view found
     * under R.id.clOffer.
     */
    @NonNull
    public final ViewOfferBinding clOffer;

    @NonNull
    public final CompanyLogoView clvLogo;

    @NonNull
    public final ConstraintLayout companiesLayout;

    @NonNull
    public final ImageButton ibInvoiceSettings;

    @NonNull
    public final ConstraintLayout invoiceSettingsLayout;

    @NonNull
    public final ImageView ivInvoiceSettings;

    @NonNull
    public final ImageView ivOpenCompaniesSpinner;

    @NonNull
    public final LinearLayout mainSettingsLayout;

    @NonNull
    public final NoLeakRecyclerView rvCompanies;

    /**
     * Public handle to the root view, the same object that getRoot returns.
     */
    @NonNull
    public final ScrollViewDeactivatable scrollView;

    @NonNull
    public final SettingView svBankConnections;

    @NonNull
    public final SettingView svBillers;

    @NonNull
    public final SettingView svDocuments;

    @NonNull
    public final SettingView svLegalInformations;

    @NonNull
    public final SettingView svNotifications;

    @NonNull
    public final SettingView svReport;

    @NonNull
    public final SettingView svSecurity;

    @NonNull
    public final SettingView svShare;

    @NonNull
    public final SettingView svSupport;

    @NonNull
    public final CenteredToolbar toolbar;

    @NonNull
    public final TextView tvCompanyName;

    @NonNull
    public final TextView tvInvoiceSettingsSubtitle;

    @NonNull
    public final TextView tvInvoiceSettingsTitle;

    @NonNull
    public final TextView tvInvoiceSettingsTitleBis;

    @NonNull
    public final TextView tvLogOut;

    @NonNull
    public final TextView tvMainSettings;

    @NonNull
    public final TextView tvOpenCompany;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final TextView tvVersionName;

    @NonNull
    public final LinearLayout userLayout;

    @NonNull
    public final View vBackgroundShadow;

    @NonNull
    public final View vCompaniesSeparator;

    @NonNull
    public final View vMiddleCompaniesLayout;

    @NonNull
    public final View vTopGradient;

    /**
     * Private so that only bind can create an instance, after every lookup has succeeded. The
     * argument order must match the call in bind, because many parameters share a type and a
     * swapped pair would still compile.
     */
    private FragmentSettingsBinding(
            @NonNull ScrollViewDeactivatable rootView,
            @NonNull ViewOfferBinding clOffer,
            @NonNull CompanyLogoView clvLogo,
            @NonNull ConstraintLayout companiesLayout,
            @NonNull ImageButton ibInvoiceSettings,
            @NonNull ConstraintLayout invoiceSettingsLayout,
            @NonNull ImageView ivInvoiceSettings,
            @NonNull ImageView ivOpenCompaniesSpinner,
            @NonNull LinearLayout mainSettingsLayout,
            @NonNull NoLeakRecyclerView rvCompanies,
            @NonNull ScrollViewDeactivatable scrollView,
            @NonNull SettingView svBankConnections,
            @NonNull SettingView svBillers,
            @NonNull SettingView svDocuments,
            @NonNull SettingView svLegalInformations,
            @NonNull SettingView svNotifications,
            @NonNull SettingView svReport,
            @NonNull SettingView svSecurity,
            @NonNull SettingView svShare,
            @NonNull SettingView svSupport,
            @NonNull CenteredToolbar toolbar,
            @NonNull TextView tvCompanyName,
            @NonNull TextView tvInvoiceSettingsSubtitle,
            @NonNull TextView tvInvoiceSettingsTitle,
            @NonNull TextView tvInvoiceSettingsTitleBis,
            @NonNull TextView tvLogOut,
            @NonNull TextView tvMainSettings,
            @NonNull TextView tvOpenCompany,
            @NonNull TextView tvUserName,
            @NonNull TextView tvVersionName,
            @NonNull LinearLayout userLayout,
            @NonNull View vBackgroundShadow,
            @NonNull View vCompaniesSeparator,
            @NonNull View vMiddleCompaniesLayout,
            @NonNull View vTopGradient) {
        // These are plain assignments with no checks; the @NonNull guarantee rests on bind having
        // verified each argument first.
        this.rootView = rootView;
        this.clOffer = clOffer;
        this.clvLogo = clvLogo;
        this.companiesLayout = companiesLayout;
        this.ibInvoiceSettings = ibInvoiceSettings;
        this.invoiceSettingsLayout = invoiceSettingsLayout;
        this.ivInvoiceSettings = ivInvoiceSettings;
        this.ivOpenCompaniesSpinner = ivOpenCompaniesSpinner;
        this.mainSettingsLayout = mainSettingsLayout;
        this.rvCompanies = rvCompanies;
        this.scrollView = scrollView;
        this.svBankConnections = svBankConnections;
        this.svBillers = svBillers;
        this.svDocuments = svDocuments;
        this.svLegalInformations = svLegalInformations;
        this.svNotifications = svNotifications;
        this.svReport = svReport;
        this.svSecurity = svSecurity;
        this.svShare = svShare;
        this.svSupport = svSupport;
        this.toolbar = toolbar;
        this.tvCompanyName = tvCompanyName;
        this.tvInvoiceSettingsSubtitle = tvInvoiceSettingsSubtitle;
        this.tvInvoiceSettingsTitle = tvInvoiceSettingsTitle;
        this.tvInvoiceSettingsTitleBis = tvInvoiceSettingsTitleBis;
        this.tvLogOut = tvLogOut;
        this.tvMainSettings = tvMainSettings;
        this.tvOpenCompany = tvOpenCompany;
        this.tvUserName = tvUserName;
        this.tvVersionName = tvVersionName;
        this.userLayout = userLayout;
        this.vBackgroundShadow = vBackgroundShadow;
        this.vCompaniesSeparator = vCompaniesSeparator;
        this.vMiddleCompaniesLayout = vMiddleCompaniesLayout;
        this.vTopGradient = vTopGradient;
    }

    /**
     * Narrows the ViewBinding return type from View to the concrete root class, so callers need no
     * cast.
     */
    @Override
    @NonNull
    public ScrollViewDeactivatable getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout_ attributes are not turned into
     * LayoutParams, and the caller must attach the returned root itself.
     */
    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the inflater from attaching the view, so parent, if given, only supplies
        // LayoutParams for the root; attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        // When attachToParent is true, parent must be non-null because it is dereferenced here;
        // the root is added as its last child.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the new root whether or not it was attached. So when attachToParent is
        // true, a missing view throws after the root has already been added to parent.
        return bind(root);
    }

    /**
     * Resolves every required view under rootView, which must be a ScrollViewDeactivatable
     * inflated from fragment_settings. findChildViewById searches the descendants of rootView, and
     * its result is cast to the declared local type. A view of a different class under one of
     * these ids therefore fails with a ClassCastException instead of the missing-view error.
     */
    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // id is set before each lookup, so when the block is left it still holds the id that
            // failed. Views are checked in the order written: if both svBillers and toolbar are
            // absent, the message names only svBillers.
            id = R.id.clOffer;
            View clOffer = ViewBindings.findChildViewById(rootView, id);
            if (clOffer == null) {
                break missingId;
            }
            // The nested binding is built right after the clOffer lookup, so any exception from
            // ViewOfferBinding.bind propagates from here rather than through missingId.
            ViewOfferBinding binding_clOffer = ViewOfferBinding.bind(clOffer);
            id = R.id.clvLogo;
            CompanyLogoView clvLogo = ViewBindings.findChildViewById(rootView, id);
            if (clvLogo == null) {
                break missingId;
            }
            id = R.id.companiesLayout;
            ConstraintLayout companiesLayout = ViewBindings.findChildViewById(rootView, id);
            if (companiesLayout == null) {
                break missingId;
            }
            id = R.id.ibInvoiceSettings;
            ImageButton ibInvoiceSettings = ViewBindings.findChildViewById(rootView, id);
            if (ibInvoiceSettings == null) {
                break missingId;
            }
            id = R.id.invoiceSettingsLayout;
            ConstraintLayout invoiceSettingsLayout = ViewBindings.findChildViewById(rootView, id);
            if (invoiceSettingsLayout == null) {
                break missingId;
            }
            id = R.id.ivInvoiceSettings;
            ImageView ivInvoiceSettings = ViewBindings.findChildViewById(rootView, id);
            if (ivInvoiceSettings == null) {
                break missingId;
            }
            id = R.id.ivOpenCompaniesSpinner;
            ImageView ivOpenCompaniesSpinner = ViewBindings.findChildViewById(rootView, id);
            if (ivOpenCompaniesSpinner == null) {
                break missingId;
            }
            id = R.id.mainSettingsLayout;
            LinearLayout mainSettingsLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainSettingsLayout == null) {
                break missingId;
            }
            id = R.id.rvCompanies;
            NoLeakRecyclerView rvCompanies = ViewBindings.findChildViewById(rootView, id);
            if (rvCompanies == null) {
                break missingId;
            }
            // The root itself serves as scrollView instead of a child lookup, so this step cannot
            // fail with a missing id. A root of another class throws ClassCastException here,
            // before the remaining lookups run.
            ScrollViewDeactivatable scrollView = (ScrollViewDeactivatable) rootView;

            id = R.id.svBankConnections;
            SettingView svBankConnections = ViewBindings.findChildViewById(rootView, id);
            if (svBankConnections == null) {
                break missingId;
            }
            id = R.id.svBillers;
            SettingView svBillers = ViewBindings.findChildViewById(rootView, id);
            if (svBillers == null) {
                break missingId;
            }
            id = R.id.svDocuments;
            SettingView svDocuments = ViewBindings.findChildViewById(rootView, id);
            if (svDocuments == null) {
                break missingId;
            }
            id = R.id.svLegalInformations;
            SettingView svLegalInformations = ViewBindings.findChildViewById(rootView, id);
            if (svLegalInformations == null) {
                break missingId;
            }
            id = R.id.svNotifications;
            SettingView svNotifications = ViewBindings.findChildViewById(rootView, id);
            if (svNotifications == null) {
                break missingId;
            }
            id = R.id.svReport;
            SettingView svReport = ViewBindings.findChildViewById(rootView, id);
            if (svReport == null) {
                break missingId;
            }
            id = R.id.svSecurity;
            SettingView svSecurity = ViewBindings.findChildViewById(rootView, id);
            if (svSecurity == null) {
                break missingId;
            }
            id = R.id.svShare;
            SettingView svShare = ViewBindings.findChildViewById(rootView, id);
            if (svShare == null) {
                break missingId;
            }
            id = R.id.svSupport;
            SettingView svSupport = ViewBindings.findChildViewById(rootView, id);
            if (svSupport == null) {
                break missingId;
            }
            id = R.id.toolbar;
            CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.tvCompanyName;
            TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
            if (tvCompanyName == null) {
                break missingId;
            }
            id = R.id.tvInvoiceSettingsSubtitle;
            TextView tvInvoiceSettingsSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvInvoiceSettingsSubtitle == null) {
                break missingId;
            }
            id = R.id.tvInvoiceSettingsTitle;
            TextView tvInvoiceSettingsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvInvoiceSettingsTitle == null) {
                break missingId;
            }
            id = R.id.tvInvoiceSettingsTitleBis;
            TextView tvInvoiceSettingsTitleBis = ViewBindings.findChildViewById(rootView, id);
            if (tvInvoiceSettingsTitleBis == null) {
                break missingId;
            }
            id = R.id.tvLogOut;
            TextView tvLogOut = ViewBindings.findChildViewById(rootView, id);
            if (tvLogOut == null) {
                break missingId;
            }
            id = R.id.tvMainSettings;
            TextView tvMainSettings = ViewBindings.findChildViewById(rootView, id);
            if (tvMainSettings == null) {
                break missingId;
            }
            id = R.id.tvOpenCompany;
            TextView tvOpenCompany = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenCompany == null) {
                break missingId;
            }
            id = R.id.tvUserName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }
            id = R.id.tvVersionName;
            TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
            if (tvVersionName == null) {
                break missingId;
            }
            id = R.id.userLayout;
            LinearLayout userLayout = ViewBindings.findChildViewById(rootView, id);
            if (userLayout == null) {
                break missingId;
            }
            id = R.id.vBackgroundShadow;
            View vBackgroundShadow = ViewBindings.findChildViewById(rootView, id);
            if (vBackgroundShadow == null) {
                break missingId;
            }
            id = R.id.vCompaniesSeparator;
            View vCompaniesSeparator = ViewBindings.findChildViewById(rootView, id);
            if (vCompaniesSeparator == null) {
                break missingId;
            }
            id = R.id.vMiddleCompaniesLayout;
            View vMiddleCompaniesLayout = ViewBindings.findChildViewById(rootView, id);
            if (vMiddleCompaniesLayout == null) {
                break missingId;
            }
            // This is the last check; once it passes, every local above is non-null, which matches
            // the @NonNull contract of the fields.
            id = R.id.vTopGradient;
            View vTopGradient = ViewBindings.findChildViewById(rootView, id);
            if (vTopGradient == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null. rootView is cast again for the
            // root parameter, and the same object also goes in as scrollView.
            return new FragmentSettingsBinding((ScrollViewDeactivatable) rootView, binding_clOffer, clvLogo,
                    companiesLayout, ibInvoiceSettings, invoiceSettingsLayout, ivInvoiceSettings,
                    ivOpenCompaniesSpinner, mainSettingsLayout, rvCompanies, scrollView, svBankConnections, svBillers,
                    svDocuments, svLegalInformations, svNotifications, svReport, svSecurity, svShare,
                    svSupport, toolbar, tvCompanyName, tvInvoiceSettingsSubtitle, tvInvoiceSettingsTitle,
                    tvInvoiceSettingsTitleBis, tvLogOut, tvMainSettings, tvOpenCompany, tvUserName, tvVersionName,
                    userLayout, vBackgroundShadow, vCompaniesSeparator, vMiddleCompaniesLayout, vTopGradient);
        }
        // getResourceName turns the numeric id back into its package:type/entry name, so the
        // message shows a readable view name.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException that carries that name, so no
        // binding object exists whenever any required view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
