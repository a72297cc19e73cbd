/*
 * Wires the app's Hilt component tree with Dagger: one application-wide SingletonCImpl, a retained
 * component per activity, and activity, fragment, view, view-model and service components beneath
 * them. Each component keeps references to its ancestors, so a child reaches shared objects
 * through fields such as singletonCImpl rather than owning copies. Scoped objects sit behind
 * DoubleCheck or SingleCheck providers that call an inner SwitchingProvider, which builds a value
 * by matching an integer id in a switch. Unscoped objects, such as the stores and use cases, are
 * built anew through module factory methods on every request. Android classes obtain a builder
 * from their parent component, set the one required instance and call build.
 */
package fr.solbera.receipt;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import fr.solbera.accountantrequests.list.AccountantRequestsFragment;
import fr.solbera.accountantrequests.list.AccountantRequestsFragment_MembersInjector;
import fr.solbera.aggregation.bank.accounts.BankAccountsFragment;
import fr.solbera.aggregation.bank.accounts.BankAccountsFragment_MembersInjector;
import fr.solbera.core.BaseActivity;
import fr.solbera.core.BaseActivity_MembersInjector;
import fr.solbera.core.data.UserStore;
import fr.solbera.core.login.AccountRepository;
import fr.solbera.core.model.Offer;
import fr.solbera.core.preference.AppSharedPreferences;
import fr.solbera.core.utils.AmountFormatter;
import fr.solbera.customers.detail.CustomerDetailFragment;
import fr.solbera.customers.detail.CustomerDetailFragment_MembersInjector;
import fr.solbera.customers.detail.CustomerShortDetailFragment;
import fr.solbera.customers.detail.CustomerShortDetailFragment_MembersInjector;
import fr.solbera.customers.list.CustomersFragment;
import fr.solbera.customers.list.CustomersFragment_MembersInjector;
import fr.solbera.dashboards.detail.DashboardFragment;
import fr.solbera.dashboards.detail.DashboardFragment_MembersInjector;
import fr.solbera.dashboards.detailcustompie.DashboardCustomPieFragment;
import fr.solbera.dashboards.detailcustompie.DashboardCustomPieFragment_MembersInjector;
import fr.solbera.dashboards.detailvat.DashboardVatFragment;
import fr.solbera.dashboards.detailvat.DashboardVatFragment_MembersInjector;
import fr.solbera.dashboards.detailvat.DashboardVatsFragment;
import fr.solbera.dashboards.detailvat.DashboardVatsFragment_MembersInjector;
import fr.solbera.dashboards.list.DashboardsFragment;
import fr.solbera.dashboards.list.DashboardsFragment_MembersInjector;
import fr.solbera.data.analytics.AnalyticsManager;
import fr.solbera.data.di.module.DataModule_ProvideAccountRepositoryFactory;
import fr.solbera.data.di.module.DataModule_ProvideHomeSharedPreferencesFactory;
import fr.solbera.data.di.module.ManagerModule_ProvideAnalyticManagerFactory;
import fr.solbera.data.di.module.StoreModule_ProvideInvoiceGlobalStoreFactory;
import fr.solbera.data.di.module.StoreModule_ProvideRemediationStoreFactory;
import fr.solbera.data.di.module.StoreModule_ProvideSecurityStoreFactory;
import fr.solbera.data.di.module.StoreModule_ProvideUserStoreFactory;
import fr.solbera.data.di.module.StoreModule_ProvideWalletStoreFactory;
import fr.solbera.data.home.preferences.HomeSharedPreferences;
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore;
import fr.solbera.data.remediation.RemediationStore;
import fr.solbera.data.remediation.models.Remediation;
import fr.solbera.data.security.SecurityStore;
import fr.solbera.data.wallet.WalletStore;
import fr.solbera.documents.detail.DocumentFragment;
import fr.solbera.documents.detail.DocumentFragment_MembersInjector;
import fr.solbera.documents.detail.transactions.DocumentTransactionsDialog;
import fr.solbera.documents.detail.transactions.DocumentTransactionsDialog_MembersInjector;
import fr.solbera.documents.list.DocumentsFragment;
import fr.solbera.documents.list.DocumentsFragment_MembersInjector;
import fr.solbera.domain.agreementdocuments.GetAgreementDocumentUseCase;
import fr.solbera.domain.invoiceglobal.GetEnabledAndValidatedInvoiceBankAccountsUseCase;
import fr.solbera.domain.invoiceglobal.GetInvoicingGeneralConfigUseCase;
import fr.solbera.domain.invoiceglobal.GetInvoicingInvoiceConfigUseCase;
import fr.solbera.domain.invoiceglobal.GetInvoicingQuotationConfigUseCase;
import fr.solbera.domain.invoiceglobal.GetVatTypesUseCase;
import fr.solbera.domain.invoiceglobal.UpdateInvoiceTranslationConfigUseCase;
import fr.solbera.domain.invoiceglobal.UpdateInvoicingConfigUseCase;
import fr.solbera.domain.remediation.ConfirmRemediationUseCase;
import fr.solbera.domain.remediation.GetRemediationDataUseCase;
import fr.solbera.domain.remediation.GetRemediationsUseCase;
import fr.solbera.domain.remediation.PostPoneRemediationUseCase;
import fr.solbera.domain.remediation.UpdateRemediationCompanyUseCase;
import fr.solbera.domain.remediation.UpdateRemediationUserUseCase;
import fr.solbera.home.HomeFragment;
import fr.solbera.home.HomeFragment_MembersInjector;
import fr.solbera.home.salary.SalaryFragment;
import fr.solbera.home.salary.SalaryFragment_MembersInjector;
import fr.solbera.invoices.common.companyinformation.InvoiceCompanyInformationParametersFragment;
import fr.solbera.invoices.common.companyinformation.InvoiceCompanyInformationParametersFragment_MembersInjector;
import fr.solbera.invoices.common.email.compose.ComposeEmailFragment;
import fr.solbera.invoices.common.email.compose.ComposeEmailFragment_MembersInjector;
import fr.solbera.invoices.invoices.detail.InvoiceDetailFragment;
import fr.solbera.invoices.invoices.detail.InvoiceDetailFragment_MembersInjector;
import fr.solbera.invoices.invoices.list.InvoicesFragment;
import fr.solbera.invoices.invoices.list.InvoicesFragment_MembersInjector;
import fr.solbera.invoices.quotations.list.QuotationsFragment;
import fr.solbera.invoices.quotations.list.QuotationsFragment_MembersInjector;
import fr.solbera.invoices.settings.general.InvoicingGeneralSettingsFragment;
import fr.solbera.invoices.settings.general.InvoicingGeneralSettingsViewModel;
import fr.solbera.invoices.settings.general.InvoicingGeneralSettingsViewModel_HiltModules;
import fr.solbera.invoices.settings.general.InvoicingGeneralSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import fr.solbera.invoices.settings.general.InvoicingGeneralSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import fr.solbera.invoices.settings.invoices.InvoicingInvoicesSettingsFragment;
import fr.solbera.invoices.settings.invoices.InvoicingInvoicesSettingsViewModel;
import fr.solbera.invoices.settings.invoices.InvoicingInvoicesSettingsViewModel_HiltModules;
import fr.solbera.invoices.settings.invoices.InvoicingInvoicesSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import fr.solbera.invoices.settings.invoices.InvoicingInvoicesSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import fr.solbera.invoices.settings.quotations.InvoicingQuotationsSettingsFragment;
import fr.solbera.invoices.settings.quotations.InvoicingQuotationsSettingsViewModel;
import fr.solbera.invoices.settings.quotations.InvoicingQuotationsSettingsViewModel_HiltModules;
import fr.solbera.invoices.settings.quotations.InvoicingQuotationsSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import fr.solbera.invoices.settings.quotations.InvoicingQuotationsSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import fr.solbera.login.LoginActivity;
import fr.solbera.login.accepttermsofservice.AcceptLegalInformationsFragment;
import fr.solbera.login.accepttermsofservice.AcceptLegalInformationsViewModel;
import fr.solbera.login.accepttermsofservice.AcceptLegalInformationsViewModel_HiltModules;
import fr.solbera.login.accepttermsofservice.AcceptLegalInformationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import fr.solbera.login.accepttermsofservice.AcceptLegalInformationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import fr.solbera.login.newpassword.onboarding.NewPasswordStatusOnboardingFragment;
import fr.solbera.login.newpassword.onboarding.NewPasswordStatusOnboardingViewModel;
import fr.solbera.login.newpassword.onboarding.NewPasswordStatusOnboardingViewModel_HiltModules;
import fr.solbera.login.newpassword.onboarding.NewPasswordStatusOnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import fr.solbera.login.newpassword.onboarding.NewPasswordStatusOnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import fr.solbera.newdocument.camera.CameraFragment;
import fr.solbera.newdocument.camera.CameraFragment_MembersInjector;
import fr.solbera.registries.create.CreateRegistryFragment;
import fr.solbera.registries.create.CreateRegistryFragment_MembersInjector;
import fr.solbera.remediation.RemediationActivity;
import fr.solbera.remediation.details.RemediationDetailsFragment;
import fr.solbera.remediation.details.RemediationDetailsViewModel;
import fr.solbera.remediation.details.RemediationDetailsViewModel_HiltModules;
import fr.solbera.remediation.details.RemediationDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import fr.solbera.remediation.details.RemediationDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import fr.solbera.remediation.edit.company.RemediationEditCompanyFragment;
import fr.solbera.remediation.edit.company.RemediationEditCompanyViewModel;
import fr.solbera.remediation.edit.company.RemediationEditCompanyViewModel_HiltModules;
import fr.solbera.remediation.edit.company.RemediationEditCompanyViewModel_HiltModules_BindsModule_Bind_LazyMapKey;
import fr.solbera.remediation.edit.company.RemediationEditCompanyViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import fr.solbera.remediation.edit.form.RemediationTypeViewManager;
import fr.solbera.remediation.edit.user.RemediationEditUserFragment;
import fr.solbera.remediation.edit.user.RemediationEditUserViewModel;
import fr.solbera.remediation.edit.user.RemediationEditUserViewModel_HiltModules;
import fr.solbera.remediation.edit.user.RemediationEditUserViewModel_HiltModules_BindsModule_Bind_LazyMapKey;
import fr.solbera.remediation.edit.user.RemediationEditUserViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import fr.solbera.settings.company.CompanyFragment;
import fr.solbera.settings.company.CompanyFragment_MembersInjector;
import fr.solbera.settings.documents.DocumentsOverviewFragment;
import fr.solbera.settings.documents.DocumentsOverviewFragment_MembersInjector;
import fr.solbera.settings.legalinformations.LegalInformationsOverviewFragment;
import fr.solbera.settings.legalinformations.LegalInformationsOverviewViewModel;
import fr.solbera.settings.legalinformations.LegalInformationsOverviewViewModel_HiltModules;
import fr.solbera.settings.legalinformations.LegalInformationsOverviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import fr.solbera.settings.legalinformations.LegalInformationsOverviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import fr.solbera.settings.main.SettingsFragment;
import fr.solbera.settings.main.SettingsFragment_MembersInjector;
import fr.solbera.settings.offer.OfferFragment;
import fr.solbera.settings.offer.OfferViewModel;
import fr.solbera.settings.offer.OfferViewModel_HiltModules;
import fr.solbera.settings.offer.OfferViewModel_HiltModules_BindsModule_Bind_LazyMapKey;
import fr.solbera.settings.offer.OfferViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import fr.solbera.settings.security.SecurityOverviewFragment;
import fr.solbera.settings.security.SecurityOverviewFragment_MembersInjector;
import fr.solbera.settings.support.ContactSupportFragment;
import fr.solbera.settings.support.ContactSupportFragment_MembersInjector;
import fr.solbera.transactions.detail.TransactionFragment;
import fr.solbera.transactions.detail.TransactionFragment_MembersInjector;
import fr.solbera.transactions.detail.documents.TransactionDocumentsDialog;
import fr.solbera.transactions.detail.documents.TransactionDocumentsDialog_MembersInjector;
import fr.solbera.transactions.detail.messagingThreads.MessagingThreadFragment;
import fr.solbera.transactions.detail.messagingThreads.MessagingThreadFragment_MembersInjector;
import fr.solbera.transactions.detail.messagingThreads.MessagingThreadsFragment;
import fr.solbera.transactions.detail.messagingThreads.MessagingThreadsFragment_MembersInjector;
import fr.solbera.transactions.filters.MultiSelectionListBankAccount;
import fr.solbera.transactions.filters.MultiSelectionListBankAccount_MembersInjector;
import fr.solbera.transactions.filters.TransactionFiltersFragment;
import fr.solbera.transactions.filters.TransactionFiltersFragment_MembersInjector;
import fr.solbera.transactions.list.TransactionsFragment;
import fr.solbera.transactions.list.TransactionsFragment_MembersInjector;
import fr.solbera.transactions.overridethirdparty.OverrideThirdPartyFragment;
import fr.solbera.transactions.overridethirdparty.OverrideThirdPartyFragment_MembersInjector;
import fr.solbera.transactions.pickdocument.PickDocumentFragment;
import fr.solbera.transactions.pickdocument.PickDocumentFragment_MembersInjector;
import fr.solbera.transactions.picktransaction.PickTransactionFragment;
import fr.solbera.transactions.picktransaction.PickTransactionFragment_MembersInjector;
import fr.solbera.transactions.transactionimputations.TransactionImputationsFragment;
import fr.solbera.transactions.transactionimputations.TransactionImputationsFragment_MembersInjector;
import fr.solbera.transactions.transactiontags.TagListFragment;
import fr.solbera.transactions.transactiontags.TagListFragment_MembersInjector;
import fr.solbera.wallet.limit.create.amount.CreateVirtualCardLimitAmountFragment;
import fr.solbera.wallet.limit.create.amount.CreateVirtualCardLimitAmountFragment_MembersInjector;
import fr.solbera.wallet.limit.manage.ManageCardLimitFragment;
import fr.solbera.wallet.limit.manage.ManageCardLimitFragment_MembersInjector;
import fr.solbera.wallet.limit.manage.amount.CardLimitAmountFragment;
import fr.solbera.wallet.limit.manage.amount.CardLimitAmountFragment_MembersInjector;
import fr.solbera.wallet.manage.card.CardManagementFragment;
import fr.solbera.wallet.manage.card.CardManagementViewModel;
import fr.solbera.wallet.manage.card.CardManagementViewModel_HiltModules;
import fr.solbera.wallet.manage.card.CardManagementViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import fr.solbera.wallet.manage.card.CardManagementViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import fr.solbera.wallettransfer.scheduledtransfers.ScheduledTransfersFragment;
import fr.solbera.wallettransfer.scheduledtransfers.ScheduledTransfersFragment_MembersInjector;
import fr.solbera.wallettransfer.transfer.TransferFragment;
import fr.solbera.wallettransfer.transfer.TransferFragment_MembersInjector;
import fr.solbera.wallettransfer.transferInitiations.list.TransferInitiationsFragment;
import fr.solbera.wallettransfer.transferInitiations.list.TransferInitiationsFragment_MembersInjector;
import fr.solbera.wallettransfer.validated.LargeTransferValidatedFragment;
import fr.solbera.wallettransfer.validated.LargeTransferValidatedFragment_MembersInjector;
import fr.solbera.wallettransfer.validated.TransferValidatedFragment;
import fr.solbera.wallettransfer.validated.TransferValidatedFragment_MembersInjector;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import java.util.Map;
import java.util.Set;

import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

/**
 * Holds no state itself; every Dagger graph starts from builder() and ends up as a SingletonCImpl,
 * which then hands out builders for each narrower component.
 */
public final class DaggerAccountsApplication_HiltComponents_SingletonC {
  /**
   * The private constructor leaves builder() as the only way to start a graph.
   */
  private DaggerAccountsApplication_HiltComponents_SingletonC() {
  }

  /**
   * Each call returns a fresh Builder, so two builds produce two independent graphs, each with its
   * own application-wide singletons.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one module the application component needs and turns it into a SingletonCImpl.
   */
  public static final class Builder {
    /**
     * Stays null until applicationContextModule is called; build refuses to run while it is still
     * null.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * checkNotNull rejects a null module straight away with a NullPointerException, so the error
     * shows up at the call site and not later, when a provider first asks for the context.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if applicationContextModule was never
     * set. The order is therefore fixed: set the module, then build.
     */
    public AccountsApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Builds the component that sits between the application and its activities; it takes the
   * singleton component at construction and needs one SavedStateHandleHolder before build.
   */
  private static final class ActivityRetainedCBuilder implements AccountsApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    /**
     * Must be set before build. The component built from this builder receives the holder, but the
     * shown initialize stores nothing from it.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * Rejects null immediately and returns this for chaining, as the other builders do.
     */
    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public AccountsApplication_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException when savedStateHandleHolder was never supplied; otherwise the
      // new ActivityRetainedCImpl shares this builder's singleton component.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Created by ActivityRetainedCImpl.activityComponentBuilder, so every activity component it
   * builds is tied to that one retained component and to the shared singleton component.
   */
  private static final class ActivityCBuilder implements AccountsApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * The only value the caller must supply; build fails with IllegalStateException if it is still
     * null.
     */
    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public AccountsApplication_HiltComponents.ActivityC build() {
      // Checks the activity first, then passes both ancestors down, so fragments and views built
      // later reach the same retained and singleton components.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Obtained from ActivityCImpl.fragmentComponentBuilder; it carries all three ancestor
   * components, so a fragment component can build view components and reach the activity's
   * view-model factory.
   */
  private static final class FragmentCBuilder implements AccountsApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public AccountsApplication_HiltComponents.FragmentC build() {
      // Fails with IllegalStateException unless fragment was set; a null fragment was already
      // refused inside fragment().
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Builds components for views attached to a fragment, so it carries the fragment component along
   * with the activity, retained and singleton ones.
   */
  private static final class ViewWithFragmentCBuilder implements AccountsApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public AccountsApplication_HiltComponents.ViewWithFragmentC build() {
      // The view is required even though the component only keeps the ancestor references.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Builds components for views that hang directly off an activity, with no fragment in the chain;
   * ActivityCImpl.viewComponentBuilder is its only source in this code.
   */
  private static final class ViewCBuilder implements AccountsApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public AccountsApplication_HiltComponents.ViewC build() {
      // Requires the view to be set; the resulting ViewCImpl is where
      // MultiSelectionListBankAccount receives its formatter.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Builds a view-model component. It holds the singleton and retained components but no activity,
   * so anything built through it can depend only on objects from those two levels.
   */
  private static final class ViewModelCBuilder implements AccountsApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Required by build; rejected at once when null.
     */
    private SavedStateHandle savedStateHandle;

    /**
     * Also required; both setters must run, in either order, before build.
     */
    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public AccountsApplication_HiltComponents.ViewModelC build() {
      // Two separate checks, so a missing handle is reported before a missing lifecycle when both
      // are absent.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Builds service components from SingletonCImpl.serviceComponentBuilder; services skip the
   * activity and retained levels completely.
   */
  private static final class ServiceCBuilder implements AccountsApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public AccountsApplication_HiltComponents.ServiceC build() {
      // Requires the service instance; ServiceCImpl receives it along with the singleton
      // component.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Leaf component for fragment-hosted views. It keeps all four ancestors but defines no injection
   * methods of its own here.
   */
  private static final class ViewWithFragmentCImpl extends AccountsApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Self reference kept alongside the ancestor fields, following the same layout as the other
     * components.
     */
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Component for views hosted directly by an activity; its one injection target is
   * MultiSelectionListBankAccount.
   */
  private static final class ViewCImpl extends AccountsApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Fills the view's amount formatter from the singleton DoubleCheck provider, so every such
     * view gets the same AmountFormatter instance as the fragments do.
     */
    private MultiSelectionListBankAccount injectMultiSelectionListBankAccount2(
        MultiSelectionListBankAccount instance) {
      MultiSelectionListBankAccount_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    /**
     * Public entry point for the view's Hilt hook; it delegates to the private helper and ignores
     * the returned instance.
     */
    @Override
    public void injectMultiSelectionListBankAccount(MultiSelectionListBankAccount multiSelectionListBankAccount) {
      injectMultiSelectionListBankAccount2(multiSelectionListBankAccount);
    }
  }

  /**
   * Fragment component: it fills each fragment's injected fields from the singleton providers, and
   * it hands view-model lookups up to the activity component.
   */
  private static final class FragmentCImpl extends AccountsApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Passed to ViewWithFragmentCBuilder so that fragment-hosted views can reach this component.
     */
    private final FragmentCImpl fragmentCImpl = this;

    FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the owning activity, so a fragment and its activity use the same view-model key
     * set and build view-model components against the same retained component.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Each call creates a new builder, while every view component it builds shares this fragment
     * component as its parent.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Each private inject helper follows one pattern: a MembersInjector static sets the field from
     * a singleton provider, and the helper returns its argument. Because amountFormatterProvider
     * is wrapped in DoubleCheck, every fragment receives the same AmountFormatter.
     */
    private AccountantRequestsFragment injectAccountantRequestsFragment2(
        AccountantRequestsFragment instance) {
      AccountantRequestsFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    /**
     * Public override that the fragment's Hilt hook calls; it only forwards to the private helper.
     */
    @Override
    public void injectAccountantRequestsFragment(AccountantRequestsFragment accountantRequestsFragment) {
      injectAccountantRequestsFragment2(accountantRequestsFragment);
    }

    private BankAccountsFragment injectBankAccountsFragment2(BankAccountsFragment instance) {
      BankAccountsFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectBankAccountsFragment(BankAccountsFragment bankAccountsFragment) {
      injectBankAccountsFragment2(bankAccountsFragment);
    }

    /**
     * CameraFragment is one of the fragments that take AppSharedPreferences rather than the
     * formatter; it is the same instance that AmountFormatter was built with.
     */
    private CameraFragment injectCameraFragment2(CameraFragment instance) {
      CameraFragment_MembersInjector.injectAppSharedPreferences(instance, singletonCImpl.appSharedPreferencesProvider.get());
      return instance;
    }

    @Override
    public void injectCameraFragment(CameraFragment cameraFragment) {
      injectCameraFragment2(cameraFragment);
    }

    private CardLimitAmountFragment injectCardLimitAmountFragment2(CardLimitAmountFragment instance) {
      CardLimitAmountFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectCardLimitAmountFragment(CardLimitAmountFragment cardLimitAmountFragment) {
      injectCardLimitAmountFragment2(cardLimitAmountFragment);
    }

    /**
     * The empty body means this component sets no fields on CardManagementFragment. Its view model
     * is reached through getHiltViewModelMap instead.
     */
    @Override
    public void injectCardManagementFragment(CardManagementFragment cardManagementFragment) {
    }

    private CompanyFragment injectCompanyFragment2(CompanyFragment instance) {
      CompanyFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectCompanyFragment(CompanyFragment companyFragment) {
      injectCompanyFragment2(companyFragment);
    }

    private ComposeEmailFragment injectComposeEmailFragment2(ComposeEmailFragment instance) {
      ComposeEmailFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectComposeEmailFragment(ComposeEmailFragment composeEmailFragment) {
      injectComposeEmailFragment2(composeEmailFragment);
    }

    private ContactSupportFragment injectContactSupportFragment2(ContactSupportFragment instance) {
      ContactSupportFragment_MembersInjector.injectAppSharedPreferences(instance, singletonCImpl.appSharedPreferencesProvider.get());
      return instance;
    }

    @Override
    public void injectContactSupportFragment(ContactSupportFragment contactSupportFragment) {
      injectContactSupportFragment2(contactSupportFragment);
    }

    private CreateRegistryFragment injectCreateRegistryFragment2(CreateRegistryFragment instance) {
      CreateRegistryFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectCreateRegistryFragment(CreateRegistryFragment createRegistryFragment) {
      injectCreateRegistryFragment2(createRegistryFragment);
    }

    private CreateVirtualCardLimitAmountFragment injectCreateVirtualCardLimitAmountFragment2(
        CreateVirtualCardLimitAmountFragment instance) {
      CreateVirtualCardLimitAmountFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectCreateVirtualCardLimitAmountFragment(
        CreateVirtualCardLimitAmountFragment createVirtualCardLimitAmountFragment) {
      injectCreateVirtualCardLimitAmountFragment2(createVirtualCardLimitAmountFragment);
    }

    private CustomerDetailFragment injectCustomerDetailFragment2(CustomerDetailFragment instance) {
      CustomerDetailFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectCustomerDetailFragment(CustomerDetailFragment customerDetailFragment) {
      injectCustomerDetailFragment2(customerDetailFragment);
    }

    private CustomerShortDetailFragment injectCustomerShortDetailFragment2(
        CustomerShortDetailFragment instance) {
      CustomerShortDetailFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectCustomerShortDetailFragment(
        CustomerShortDetailFragment customerShortDetailFragment) {
      injectCustomerShortDetailFragment2(customerShortDetailFragment);
    }

    private CustomersFragment injectCustomersFragment2(CustomersFragment instance) {
      CustomersFragment_MembersInjector.injectAmountFormater(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectCustomersFragment(CustomersFragment customersFragment) {
      injectCustomersFragment2(customersFragment);
    }

    private DashboardCustomPieFragment injectDashboardCustomPieFragment2(
        DashboardCustomPieFragment instance) {
      DashboardCustomPieFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectDashboardCustomPieFragment(
        DashboardCustomPieFragment dashboardCustomPieFragment) {
      injectDashboardCustomPieFragment2(dashboardCustomPieFragment);
    }

    private DashboardFragment injectDashboardFragment2(DashboardFragment instance) {
      DashboardFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectDashboardFragment(DashboardFragment dashboardFragment) {
      injectDashboardFragment2(dashboardFragment);
    }

    private DashboardVatFragment injectDashboardVatFragment2(DashboardVatFragment instance) {
      DashboardVatFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectDashboardVatFragment(DashboardVatFragment dashboardVatFragment) {
      injectDashboardVatFragment2(dashboardVatFragment);
    }

    private DashboardVatsFragment injectDashboardVatsFragment2(DashboardVatsFragment instance) {
      DashboardVatsFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectDashboardVatsFragment(DashboardVatsFragment dashboardVatsFragment) {
      injectDashboardVatsFragment2(dashboardVatsFragment);
    }

    private DashboardsFragment injectDashboardsFragment2(DashboardsFragment instance) {
      DashboardsFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectDashboardsFragment(DashboardsFragment dashboardsFragment) {
      injectDashboardsFragment2(dashboardsFragment);
    }

    private DocumentFragment injectDocumentFragment2(DocumentFragment instance) {
      DocumentFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectDocumentFragment(DocumentFragment documentFragment) {
      injectDocumentFragment2(documentFragment);
    }

    private DocumentTransactionsDialog injectDocumentTransactionsDialog2(
        DocumentTransactionsDialog instance) {
      DocumentTransactionsDialog_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectDocumentTransactionsDialog(DocumentTransactionsDialog documentTransactionsDialog) {
      injectDocumentTransactionsDialog2(documentTransactionsDialog);
    }

    private DocumentsFragment injectDocumentsFragment2(DocumentsFragment instance) {
      DocumentsFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectDocumentsFragment(DocumentsFragment documentsFragment) {
      injectDocumentsFragment2(documentsFragment);
    }

    private DocumentsOverviewFragment injectDocumentsOverviewFragment2(
        DocumentsOverviewFragment instance) {
      DocumentsOverviewFragment_MembersInjector.injectAppSharedPreferences(instance, singletonCImpl.appSharedPreferencesProvider.get());
      return instance;
    }

    @Override
    public void injectDocumentsOverviewFragment(DocumentsOverviewFragment documentsOverviewFragment) {
      injectDocumentsOverviewFragment2(documentsOverviewFragment);
    }

    /**
     * Two fields are set, formatter first and preferences second. The first get also creates the
     * preferences singleton, because the AmountFormatter is built from
     * appSharedPreferencesProvider.get().
     */
    private HomeFragment injectHomeFragment2(HomeFragment instance) {
      HomeFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      HomeFragment_MembersInjector.injectAppSharedPreferences(instance, singletonCImpl.appSharedPreferencesProvider.get());
      return instance;
    }

    @Override
    public void injectHomeFragment(HomeFragment homeFragment) {
      injectHomeFragment2(homeFragment);
    }

    private InvoiceCompanyInformationParametersFragment injectInvoiceCompanyInformationParametersFragment2(
        InvoiceCompanyInformationParametersFragment instance) {
      InvoiceCompanyInformationParametersFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectInvoiceCompanyInformationParametersFragment(
        InvoiceCompanyInformationParametersFragment invoiceCompanyInformationParametersFragment) {
      injectInvoiceCompanyInformationParametersFragment2(invoiceCompanyInformationParametersFragment);
    }

    /**
     * Receives both singletons, like HomeFragment; the order of the two calls has no effect on the
     * values, since both providers return cached instances.
     */
    private InvoiceDetailFragment injectInvoiceDetailFragment2(InvoiceDetailFragment instance) {
      InvoiceDetailFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      InvoiceDetailFragment_MembersInjector.injectAppSharedPreferences(instance, singletonCImpl.appSharedPreferencesProvider.get());
      return instance;
    }

    @Override
    public void injectInvoiceDetailFragment(InvoiceDetailFragment invoiceDetailFragment) {
      injectInvoiceDetailFragment2(invoiceDetailFragment);
    }

    private InvoicesFragment injectInvoicesFragment2(InvoicesFragment instance) {
      InvoicesFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectInvoicesFragment(InvoicesFragment invoicesFragment) {
      injectInvoicesFragment2(invoicesFragment);
    }

    /**
     * Nothing is injected here; InvoicingGeneralSettingsViewModel is listed in getHiltViewModelMap
     * under provider id 2.
     */
    @Override
    public void injectInvoicingGeneralSettingsFragment(
        InvoicingGeneralSettingsFragment invoicingGeneralSettingsFragment) {
    }

    @Override
    public void injectInvoicingInvoicesSettingsFragment(
        InvoicingInvoicesSettingsFragment invoicingInvoicesSettingsFragment) {
    }

    @Override
    public void injectInvoicingQuotationsSettingsFragment(
        InvoicingQuotationsSettingsFragment invoicingQuotationsSettingsFragment) {
    }

    /**
     * Sets both the formatter and the preferences, whereas TransferValidatedFragment receives only
     * the preferences.
     */
    private LargeTransferValidatedFragment injectLargeTransferValidatedFragment2(
        LargeTransferValidatedFragment instance) {
      LargeTransferValidatedFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      LargeTransferValidatedFragment_MembersInjector.injectAppSharedPreferences(instance, singletonCImpl.appSharedPreferencesProvider.get());
      return instance;
    }

    @Override
    public void injectLargeTransferValidatedFragment(
        LargeTransferValidatedFragment largeTransferValidatedFragment) {
      injectLargeTransferValidatedFragment2(largeTransferValidatedFragment);
    }

    /**
     * Empty body: LegalInformationsOverviewFragment receives no fields from this component.
     */
    @Override
    public void injectLegalInformationsOverviewFragment(
        LegalInformationsOverviewFragment legalInformationsOverviewFragment) {
    }

    private ManageCardLimitFragment injectManageCardLimitFragment2(ManageCardLimitFragment instance) {
      ManageCardLimitFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectManageCardLimitFragment(ManageCardLimitFragment manageCardLimitFragment) {
      injectManageCardLimitFragment2(manageCardLimitFragment);
    }

    private MessagingThreadFragment injectMessagingThreadFragment2(MessagingThreadFragment instance) {
      MessagingThreadFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectMessagingThreadFragment(MessagingThreadFragment messagingThreadFragment) {
      injectMessagingThreadFragment2(messagingThreadFragment);
    }

    private MessagingThreadsFragment injectMessagingThreadsFragment2(MessagingThreadsFragment instance) {
      MessagingThreadsFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectMessagingThreadsFragment(MessagingThreadsFragment messagingThreadsFragment) {
      injectMessagingThreadsFragment2(messagingThreadsFragment);
    }

    /**
     * No fields are injected; the component's only link to NewPasswordStatusOnboardingViewModel is
     * map entry id 6.
     */
    @Override
    public void injectNewPasswordStatusOnboardingFragment(
        NewPasswordStatusOnboardingFragment newPasswordStatusOnboardingFragment) {
    }

    /**
     * Empty body. OfferViewModel takes an Offer argument, so it is found in
     * getHiltViewModelAssistedMap through OfferViewModelFactory and not in the plain map.
     */
    @Override
    public void injectOfferFragment(OfferFragment offerFragment) {
    }

    private OverrideThirdPartyFragment injectOverrideThirdPartyFragment2(
        OverrideThirdPartyFragment instance) {
      OverrideThirdPartyFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectOverrideThirdPartyFragment(
        OverrideThirdPartyFragment overrideThirdPartyFragment) {
      injectOverrideThirdPartyFragment2(overrideThirdPartyFragment);
    }

    private PickDocumentFragment injectPickDocumentFragment2(PickDocumentFragment instance) {
      PickDocumentFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectPickDocumentFragment(PickDocumentFragment pickDocumentFragment) {
      injectPickDocumentFragment2(pickDocumentFragment);
    }

    private PickTransactionFragment injectPickTransactionFragment2(PickTransactionFragment instance) {
      PickTransactionFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectPickTransactionFragment(PickTransactionFragment pickTransactionFragment) {
      injectPickTransactionFragment2(pickTransactionFragment);
    }

    private QuotationsFragment injectQuotationsFragment2(QuotationsFragment instance) {
      QuotationsFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectQuotationsFragment(QuotationsFragment quotationsFragment) {
      injectQuotationsFragment2(quotationsFragment);
    }

    /**
     * No field injection; RemediationDetailsViewModel is a plain map entry built by provider id 7.
     */
    @Override
    public void injectRemediationDetailsFragment(
        RemediationDetailsFragment remediationDetailsFragment) {
    }

    /**
     * Empty body; the matching view model is created through
     * RemediationEditCompanyViewModelFactory with a Remediation.RemediationCompany argument.
     */
    @Override
    public void injectRemediationEditCompanyFragment(
        RemediationEditCompanyFragment remediationEditCompanyFragment) {
    }

    /**
     * Empty body; the matching view model comes from RemediationEditUserViewModelFactory, which
     * takes a Remediation.RemediationUser.
     */
    @Override
    public void injectRemediationEditUserFragment(
        RemediationEditUserFragment remediationEditUserFragment) {
    }

    private SalaryFragment injectSalaryFragment2(SalaryFragment instance) {
      SalaryFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectSalaryFragment(SalaryFragment salaryFragment) {
      injectSalaryFragment2(salaryFragment);
    }

    private ScheduledTransfersFragment injectScheduledTransfersFragment2(
        ScheduledTransfersFragment instance) {
      ScheduledTransfersFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectScheduledTransfersFragment(
        ScheduledTransfersFragment scheduledTransfersFragment) {
      injectScheduledTransfersFragment2(scheduledTransfersFragment);
    }

    /**
     * Injects only AppSharedPreferences, the shared instance from SingletonCImpl.
     */
    private SecurityOverviewFragment injectSecurityOverviewFragment2(SecurityOverviewFragment instance) {
      SecurityOverviewFragment_MembersInjector.injectAppSharedPreferences(instance, singletonCImpl.appSharedPreferencesProvider.get());
      return instance;
    }

    @Override
    public void injectSecurityOverviewFragment(SecurityOverviewFragment securityOverviewFragment) {
      injectSecurityOverviewFragment2(securityOverviewFragment);
    }

    private SettingsFragment injectSettingsFragment2(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectSettingsFragment(SettingsFragment settingsFragment) {
      injectSettingsFragment2(settingsFragment);
    }

    private TagListFragment injectTagListFragment2(TagListFragment instance) {
      TagListFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectTagListFragment(TagListFragment tagListFragment) {
      injectTagListFragment2(tagListFragment);
    }

    private TransactionDocumentsDialog injectTransactionDocumentsDialog2(
        TransactionDocumentsDialog instance) {
      TransactionDocumentsDialog_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectTransactionDocumentsDialog(
        TransactionDocumentsDialog transactionDocumentsDialog) {
      injectTransactionDocumentsDialog2(transactionDocumentsDialog);
    }

    private TransactionFiltersFragment injectTransactionFiltersFragment2(
        TransactionFiltersFragment instance) {
      TransactionFiltersFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectTransactionFiltersFragment(
        TransactionFiltersFragment transactionFiltersFragment) {
      injectTransactionFiltersFragment2(transactionFiltersFragment);
    }

    private TransactionFragment injectTransactionFragment2(TransactionFragment instance) {
      TransactionFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectTransactionFragment(TransactionFragment transactionFragment) {
      injectTransactionFragment2(transactionFragment);
    }

    private TransactionImputationsFragment injectTransactionImputationsFragment2(
        TransactionImputationsFragment instance) {
      TransactionImputationsFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectTransactionImputationsFragment(
        TransactionImputationsFragment transactionImputationsFragment) {
      injectTransactionImputationsFragment2(transactionImputationsFragment);
    }

    private TransactionsFragment injectTransactionsFragment2(TransactionsFragment instance) {
      TransactionsFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectTransactionsFragment(TransactionsFragment transactionsFragment) {
      injectTransactionsFragment2(transactionsFragment);
    }

    private TransferFragment injectTransferFragment2(TransferFragment instance) {
      TransferFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectTransferFragment(TransferFragment transferFragment) {
      injectTransferFragment2(transferFragment);
    }

    private TransferInitiationsFragment injectTransferInitiationsFragment2(
        TransferInitiationsFragment instance) {
      TransferInitiationsFragment_MembersInjector.injectAmountFormatter(instance, singletonCImpl.amountFormatterProvider.get());
      return instance;
    }

    @Override
    public void injectTransferInitiationsFragment(
        TransferInitiationsFragment transferInitiationsFragment) {
      injectTransferInitiationsFragment2(transferInitiationsFragment);
    }

    /**
     * Injects only the preferences singleton, unlike its large-transfer counterpart, which also
     * receives the formatter.
     */
    private TransferValidatedFragment injectTransferValidatedFragment2(
        TransferValidatedFragment instance) {
      TransferValidatedFragment_MembersInjector.injectAppSharedPreferences(instance, singletonCImpl.appSharedPreferencesProvider.get());
      return instance;
    }

    @Override
    public void injectTransferValidatedFragment(
        TransferValidatedFragment transferValidatedFragment) {
      injectTransferValidatedFragment2(transferValidatedFragment);
    }

    /**
     * Empty body; AcceptLegalInformationsViewModel is plain map entry id 0.
     */
    @Override
    public void injectAcceptLegalInformationsFragment(
        AcceptLegalInformationsFragment acceptLegalInformationsFragment) {
    }
  }

  /**
   * Activity component: it injects activities, publishes the view-model key set and hands out
   * builders for fragment, view and view-model components tied to one retained component.
   */
  private static final class ActivityCImpl extends AccountsApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Passed to FragmentCBuilder and ViewCBuilder so that child components point back to this
     * activity component.
     */
    private final ActivityCImpl activityCImpl = this;

    ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Forwards to the private helper, which sets only the appSharedPreferences field.
     */
    @Override
    public void injectBaseActivity(BaseActivity baseActivity) {
      injectBaseActivity2(baseActivity);
    }

    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
      injectLoginActivity2(loginActivity);
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    @Override
    public void injectRemediationActivity(RemediationActivity remediationActivity) {
      injectRemediationActivity2(remediationActivity);
    }

    /**
     * Pairs the current key map with a new ViewModelCBuilder on every call. The builder gets the
     * retained component and not this activity, so view models depend only on the retained and
     * singleton levels.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Builds the 11 view-model keys: the 8 plain ones from getHiltViewModelMap plus the 3 with
     * factories. Each key is a class-name string from a LazyMapKey class, and LazyClassKeyMap.of
     * exposes it as a map keyed by Class. The Boolean values come from KeyModule.provide(). A new
     * map is built on each call.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.of(ImmutableMap.<String, Boolean>builderWithExpectedSize(11)
          .put(AcceptLegalInformationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AcceptLegalInformationsViewModel_HiltModules.KeyModule.provide())
          .put(CardManagementViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CardManagementViewModel_HiltModules.KeyModule.provide())
          .put(InvoicingGeneralSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, InvoicingGeneralSettingsViewModel_HiltModules.KeyModule.provide())
          .put(InvoicingInvoicesSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, InvoicingInvoicesSettingsViewModel_HiltModules.KeyModule.provide())
          .put(InvoicingQuotationsSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, InvoicingQuotationsSettingsViewModel_HiltModules.KeyModule.provide())
          .put(LegalInformationsOverviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LegalInformationsOverviewViewModel_HiltModules.KeyModule.provide())
          .put(NewPasswordStatusOnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NewPasswordStatusOnboardingViewModel_HiltModules.KeyModule.provide())
          .put(OfferViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OfferViewModel_HiltModules.KeyModule.provide())
          .put(RemediationDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RemediationDetailsViewModel_HiltModules.KeyModule.provide())
          .put(RemediationEditCompanyViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RemediationEditCompanyViewModel_HiltModules.KeyModule.provide())
          .put(RemediationEditUserViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RemediationEditUserViewModel_HiltModules.KeyModule.provide())
          .build());
    }

    /**
     * Returns a new builder that shares this component's singleton and retained ancestors; nothing
     * is cached between calls.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Each fragment gets its own FragmentCImpl, but all of them share this activity component.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Builds components for views without a fragment; these lead to ViewCImpl, which can inject
     * MultiSelectionListBankAccount.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * BaseActivity and the three activities below are filled through BaseActivity_MembersInjector,
     * so each receives only the inherited preferences field, from the same singleton.
     */
    private BaseActivity injectBaseActivity2(BaseActivity instance) {
      BaseActivity_MembersInjector.injectAppSharedPreferences(instance, singletonCImpl.appSharedPreferencesProvider.get());
      return instance;
    }

    /**
     * LoginActivity goes through BaseActivity's injector; no login-specific field is set here.
     */
    private LoginActivity injectLoginActivity2(LoginActivity instance) {
      BaseActivity_MembersInjector.injectAppSharedPreferences(instance, singletonCImpl.appSharedPreferencesProvider.get());
      return instance;
    }

    private MainActivity injectMainActivity2(MainActivity instance) {
      BaseActivity_MembersInjector.injectAppSharedPreferences(instance, singletonCImpl.appSharedPreferencesProvider.get());
      return instance;
    }

    private RemediationActivity injectRemediationActivity2(RemediationActivity instance) {
      BaseActivity_MembersInjector.injectAppSharedPreferences(instance, singletonCImpl.appSharedPreferencesProvider.get());
      return instance;
    }
  }

  /**
   * View-model component: it builds use cases and view models from singleton stores, and it
   * exposes two maps, one of providers for the plain view models and one of factory instances for
   * the view models that need a runtime argument.
   */
  private static final class ViewModelCImpl extends AccountsApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Ids 0 to 7 are left unwrapped, so every get builds a new view model along with fresh use
     * cases and stores.
     */
    Provider<AcceptLegalInformationsViewModel> acceptLegalInformationsViewModelProvider;

    Provider<CardManagementViewModel> cardManagementViewModelProvider;

    Provider<InvoicingGeneralSettingsViewModel> invoicingGeneralSettingsViewModelProvider;

    Provider<InvoicingInvoicesSettingsViewModel> invoicingInvoicesSettingsViewModelProvider;

    Provider<InvoicingQuotationsSettingsViewModel> invoicingQuotationsSettingsViewModelProvider;

    Provider<LegalInformationsOverviewViewModel> legalInformationsOverviewViewModelProvider;

    Provider<NewPasswordStatusOnboardingViewModel> newPasswordStatusOnboardingViewModelProvider;

    Provider<RemediationDetailsViewModel> remediationDetailsViewModelProvider;

    /**
     * These three providers return factory objects rather than view models; SingleCheck keeps the
     * first factory for the life of this component.
     */
    Provider<OfferViewModel.OfferViewModelFactory> offerViewModelFactoryProvider;

    Provider<RemediationEditCompanyViewModel.RemediationEditCompanyViewModelFactory> remediationEditCompanyViewModelFactoryProvider;

    Provider<RemediationEditUserViewModel.RemediationEditUserViewModelFactory> remediationEditUserViewModelFactoryProvider;

    /**
     * initialize runs after both ancestor fields are assigned. The SwitchingProviders read those
     * fields only when get is called, but they must not be null by then.
     */
    ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Every use-case method builds a new instance on each call, taking the store it needs from
     * SingletonCImpl. The stores themselves come from module factory methods on each call, with no
     * caching in this class.
     */
    ConfirmRemediationUseCase confirmRemediationUseCase() {
      return new ConfirmRemediationUseCase(singletonCImpl.remediationStore());
    }

    GetAgreementDocumentUseCase getAgreementDocumentUseCase() {
      return new GetAgreementDocumentUseCase(singletonCImpl.userStore());
    }

    GetEnabledAndValidatedInvoiceBankAccountsUseCase getEnabledAndValidatedInvoiceBankAccountsUseCase(
        ) {
      return new GetEnabledAndValidatedInvoiceBankAccountsUseCase(singletonCImpl.invoiceGlobalStore());
    }

    /**
     * Needs two stores, invoice-global and user, each fetched through its own factory call.
     */
    GetInvoicingGeneralConfigUseCase getInvoicingGeneralConfigUseCase() {
      return new GetInvoicingGeneralConfigUseCase(singletonCImpl.invoiceGlobalStore(), singletonCImpl.userStore());
    }

    GetInvoicingInvoiceConfigUseCase getInvoicingInvoiceConfigUseCase() {
      return new GetInvoicingInvoiceConfigUseCase(singletonCImpl.invoiceGlobalStore());
    }

    GetInvoicingQuotationConfigUseCase getInvoicingQuotationConfigUseCase() {
      return new GetInvoicingQuotationConfigUseCase(singletonCImpl.invoiceGlobalStore());
    }

    /**
     * Pairs the remediation store with the invoice-global store; the two edit-form factories, ids
     * 9 and 10, each call this once per created view model.
     */
    GetRemediationDataUseCase getRemediationDataUseCase() {
      return new GetRemediationDataUseCase(singletonCImpl.remediationStore(), singletonCImpl.invoiceGlobalStore());
    }

    /**
     * Pairs the remediation store with the wallet store; only RemediationDetailsViewModel, id 7,
     * uses it.
     */
    GetRemediationsUseCase getRemediationsUseCase() {
      return new GetRemediationsUseCase(singletonCImpl.remediationStore(), singletonCImpl.walletStore());
    }

    GetVatTypesUseCase getVatTypesUseCase() {
      return new GetVatTypesUseCase(singletonCImpl.invoiceGlobalStore());
    }

    PostPoneRemediationUseCase postPoneRemediationUseCase() {
      return new PostPoneRemediationUseCase(singletonCImpl.remediationStore());
    }

    UpdateInvoiceTranslationConfigUseCase updateInvoiceTranslationConfigUseCase() {
      return new UpdateInvoiceTranslationConfigUseCase(singletonCImpl.invoiceGlobalStore());
    }

    /**
     * Shared by view models 2, 3 and 4, and each of them gets its own instance because the method
     * builds a new one on every call.
     */
    UpdateInvoicingConfigUseCase updateInvoicingConfigUseCase() {
      return new UpdateInvoicingConfigUseCase(singletonCImpl.invoiceGlobalStore());
    }

    UpdateRemediationCompanyUseCase updateRemediationCompanyUseCase() {
      return new UpdateRemediationCompanyUseCase(singletonCImpl.remediationStore());
    }

    UpdateRemediationUserUseCase updateRemediationUserUseCase() {
      return new UpdateRemediationUserUseCase(singletonCImpl.remediationStore());
    }

    /**
     * Assigns all eleven providers. The ids must match the case labels in SwitchingProvider.get; a
     * mismatched or new id without a case throws AssertionError on first use.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Id 0 leads to AcceptLegalInformationsViewModel. The provider reads viewModelCImpl lazily,
      // so passing this component before construction finishes is harmless.
      this.acceptLegalInformationsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.cardManagementViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.invoicingGeneralSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.invoicingInvoicesSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.invoicingQuotationsSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.legalInformationsOverviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.newPasswordStatusOnboardingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.remediationDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      // Only the three factory providers, ids 8 to 10, are wrapped with SingleCheck.provider. The plain view-model
      // providers above are used as they are.
      this.offerViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8));
      this.remediationEditCompanyViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9));
      this.remediationEditUserViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10));
    }

    /**
     * Lists only the 8 non-assisted view models, so the size hint is 8. The raw casts to javax.inject.Provider
     * let providers of different view-model types share one map value type.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // A lookup by Class resolves through the class-name string key, so only classes listed here
      // are found; any other view-model class gives a null value from this map.
      return LazyClassKeyMap.of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(8)
          .put(AcceptLegalInformationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) acceptLegalInformationsViewModelProvider))
          .put(CardManagementViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) cardManagementViewModelProvider))
          .put(InvoicingGeneralSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) invoicingGeneralSettingsViewModelProvider))
          .put(InvoicingInvoicesSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) invoicingInvoicesSettingsViewModelProvider))
          .put(InvoicingQuotationsSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) invoicingQuotationsSettingsViewModelProvider))
          .put(LegalInformationsOverviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) legalInformationsOverviewViewModelProvider))
          .put(NewPasswordStatusOnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) newPasswordStatusOnboardingViewModelProvider))
          .put(RemediationDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((javax.inject.Provider) remediationDetailsViewModelProvider))
          .build());
    }

    /**
     * Unlike the plain map, the values here are the factory objects themselves, obtained by
     * calling get on each SingleCheck provider. The first call creates all three factories and
     * later calls reuse them, so two lookups on one ViewModelCImpl return the same
     * OfferViewModelFactory.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return LazyClassKeyMap.of(ImmutableMap.<String, Object>of(OfferViewModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, offerViewModelFactoryProvider.get(), RemediationEditCompanyViewModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, remediationEditCompanyViewModelFactoryProvider.get(), RemediationEditUserViewModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, remediationEditUserViewModelFactoryProvider.get()));
    }

    /**
     * A single provider class serves all eleven bindings; the id picks which constructor or
     * factory runs, so no separate provider class exists per view model.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction: 0 to 7 build view models, and 8 to 10 build factories.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case casts its result to T unchecked, so the id assigned in initialize must match
        // the declared provider type or a ClassCastException appears at the caller.
        switch (id) {
          case 0: // fr.solbera.login.accepttermsofservice.AcceptLegalInformationsViewModel 
          // Takes the user and wallet stores plus a new agreement-document use case, which itself
          // holds a separate user store from another factory call.
          return (T) new AcceptLegalInformationsViewModel(singletonCImpl.userStore(), singletonCImpl.walletStore(), viewModelCImpl.getAgreementDocumentUseCase());

          case 1: // fr.solbera.wallet.manage.card.CardManagementViewModel 
          // Combines three singleton providers (account repository, home preferences, analytics)
          // with three stores built per call; the singletons come back identical on every request
          // and the stores come from new factory calls.
          return (T) new CardManagementViewModel(singletonCImpl.provideAccountRepositoryProvider.get(), singletonCImpl.userStore(), singletonCImpl.walletStore(), singletonCImpl.securityStore(), singletonCImpl.provideHomeSharedPreferencesProvider.get(), singletonCImpl.provideAnalyticManagerProvider.get());

          case 2: // fr.solbera.invoices.settings.general.InvoicingGeneralSettingsViewModel 
          // The user store and the three use cases are each built fresh; the general-config use
          // case calls the user-store factory a second time.
          return (T) new InvoicingGeneralSettingsViewModel(singletonCImpl.userStore(), viewModelCImpl.getInvoicingGeneralConfigUseCase(), viewModelCImpl.getVatTypesUseCase(), viewModelCImpl.updateInvoicingConfigUseCase());

          case 3: // fr.solbera.invoices.settings.invoices.InvoicingInvoicesSettingsViewModel 
          // Five dependencies: the user store and four use cases, with the update-config and
          // translation-update use cases built independently of any other view model's copies.
          return (T) new InvoicingInvoicesSettingsViewModel(singletonCImpl.userStore(), viewModelCImpl.getInvoicingInvoiceConfigUseCase(), viewModelCImpl.updateInvoicingConfigUseCase(), viewModelCImpl.updateInvoiceTranslationConfigUseCase(), viewModelCImpl.getEnabledAndValidatedInvoiceBankAccountsUseCase());

          case 4: // fr.solbera.invoices.settings.quotations.InvoicingQuotationsSettingsViewModel 
          return (T) new InvoicingQuotationsSettingsViewModel(viewModelCImpl.getInvoicingQuotationConfigUseCase(), viewModelCImpl.updateInvoicingConfigUseCase(), viewModelCImpl.updateInvoiceTranslationConfigUseCase());

          case 5: // fr.solbera.settings.legalinformations.LegalInformationsOverviewViewModel 
          return (T) new LegalInformationsOverviewViewModel(viewModelCImpl.getAgreementDocumentUseCase());

          case 6: // fr.solbera.login.newpassword.onboarding.NewPasswordStatusOnboardingViewModel 
          return (T) new NewPasswordStatusOnboardingViewModel(singletonCImpl.userStore(), viewModelCImpl.getAgreementDocumentUseCase());

          case 7: // fr.solbera.remediation.details.RemediationDetailsViewModel 
          // Each use case is built fresh; confirm and postpone each get their own remediation
          // store from separate factory calls.
          return (T) new RemediationDetailsViewModel(viewModelCImpl.confirmRemediationUseCase(), viewModelCImpl.getRemediationsUseCase(), viewModelCImpl.postPoneRemediationUseCase());

          case 8: // fr.solbera.settings.offer.OfferViewModel_HiltModules.BindsModule.Bind_LazyMapKey.lazyClassKeyName 
          // Returns an anonymous factory. Every create call builds a new OfferViewModel from the
          // given Offer and a user store fetched at that moment, not when the factory was made.
          return (T) new OfferViewModel.OfferViewModelFactory() {
            @Override
            public OfferViewModel create(Offer arg0) {
              return new OfferViewModel(singletonCImpl.userStore(), arg0);
            }
          };

          case 9: // fr.solbera.remediation.edit.company.RemediationEditCompanyViewModel_HiltModules.BindsModule.Bind_LazyMapKey.lazyClassKeyName 
          // The factory captures viewModelCImpl, so view models it creates take their use cases
          // from this component even when create runs later.
          return (T) new RemediationEditCompanyViewModel.RemediationEditCompanyViewModelFactory() {
            @Override
            public RemediationEditCompanyViewModel create(Remediation.RemediationCompany arg0) {
              // The company record comes from the caller; the two use cases are new on each
              // create, while the RemediationTypeViewManager is the single instance held by
              // SingletonCImpl.
              return new RemediationEditCompanyViewModel(arg0, viewModelCImpl.getRemediationDataUseCase(), viewModelCImpl.updateRemediationCompanyUseCase(), singletonCImpl.remediationTypeViewManagerProvider.get());
            }
          };

          case 10: // fr.solbera.remediation.edit.user.RemediationEditUserViewModel_HiltModules.BindsModule.Bind_LazyMapKey.lazyClassKeyName 
          return (T) new RemediationEditUserViewModel.RemediationEditUserViewModelFactory() {
            @Override
            public RemediationEditUserViewModel create(Remediation.RemediationUser arg0) {
              // Mirrors id 9 for a Remediation.RemediationUser: fresh data and update use cases,
              // and the shared RemediationTypeViewManager.
              return new RemediationEditUserViewModel(arg0, viewModelCImpl.getRemediationDataUseCase(), viewModelCImpl.updateRemediationUserUseCase(), singletonCImpl.remediationTypeViewManagerProvider.get());
            }
          };

          // Reached only if a provider was given an id outside 0 to 10; the AssertionError carries
          // that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Retained component shared by one activity's components and its view models. It holds a single
   * ActivityRetainedLifecycle and builds activity components on request.
   */
  private static final class ActivityRetainedCImpl extends AccountsApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck by initialize, so every get on this component returns the same
     * lifecycle object.
     */
    Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // The lifecycle is created lazily on the first get, not when the component is constructed.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * Repeated calls return the same cached lifecycle, thanks to the DoubleCheck wrapper.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Each activity built through this gets a new ActivityCImpl, while all of them share this
     * retained component and its lifecycle.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Same id-switch scheme as the other components, with just one binding: id 0.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // ActivityRetainedLifecycle 
          // Delegates to Hilt's lifecycle module factory; only the first call happens, because
          // DoubleCheck caches the result.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Service component: it keeps the singleton reference only, and this code gives it no injection
   * methods.
   */
  private static final class ServiceCImpl extends AccountsApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  /**
   * Root component: it holds the application context module and six lazily created singletons,
   * builds stores on demand, and hands out retained-component and service builders.
   */
  private static final class SingletonCImpl extends AccountsApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * DoubleCheck wrapping makes each of these six providers create its object at most once per
     * SingletonCImpl, on the first get, with locking so that concurrent callers receive the same
     * instance.
     */
    Provider<AppSharedPreferences> appSharedPreferencesProvider;

    /**
     * Depends on appSharedPreferencesProvider; the first get here first resolves the preferences
     * singleton (id 1 calls id 0).
     */
    Provider<AmountFormatter> amountFormatterProvider;

    Provider<AccountRepository> provideAccountRepositoryProvider;

    Provider<HomeSharedPreferences> provideHomeSharedPreferencesProvider;

    Provider<AnalyticsManager> provideAnalyticManagerProvider;

    /**
     * Shared by every RemediationEditCompanyViewModel and RemediationEditUserViewModel created
     * through the factories with ids 9 and 10.
     */
    Provider<RemediationTypeViewManager> remediationTypeViewManagerProvider;

    /**
     * The module is stored before initialize runs, because provider ids 0 and 2 to 4 read
     * applicationContextModule when first resolved.
     */
    SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * Each call asks StoreModule for a user store built from the application context; nothing here
     * caches the result, so whether calls share an instance depends on StoreModule.
     */
    UserStore userStore() {
      return StoreModule_ProvideUserStoreFactory.provideUserStore(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    WalletStore walletStore() {
      return StoreModule_ProvideWalletStoreFactory.provideWalletStore(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    SecurityStore securityStore() {
      return StoreModule_ProvideSecurityStoreFactory.provideSecurityStore(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Used by most invoicing use cases; like the other store methods it calls the module factory
     * afresh each time.
     */
    InvoiceGlobalStore invoiceGlobalStore() {
      return StoreModule_ProvideInvoiceGlobalStoreFactory.provideInvoiceGlobalStore(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    RemediationStore remediationStore() {
      return StoreModule_ProvideRemediationStoreFactory.provideRemediationStore(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Assigns the six providers with ids 0 to 5, which must stay aligned with the switch in
     * SwitchingProvider.get. Because nothing resolves during initialize, the assignment order does
     * not affect dependency order.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      this.appSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<AppSharedPreferences>(singletonCImpl, 0));
      // AmountFormatter is injected into most fragments; its construction in id 1 depends on the
      // preferences provider from the line above.
      this.amountFormatterProvider = DoubleCheck.provider(new SwitchingProvider<AmountFormatter>(singletonCImpl, 1));
      this.provideAccountRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AccountRepository>(singletonCImpl, 2));
      this.provideHomeSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<HomeSharedPreferences>(singletonCImpl, 3));
      this.provideAnalyticManagerProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsManager>(singletonCImpl, 4));
      this.remediationTypeViewManagerProvider = DoubleCheck.provider(new SwitchingProvider<RemediationTypeViewManager>(singletonCImpl, 5));
    }

    /**
     * Empty body: the application object receives no fields from this component.
     */
    @Override
    public void injectAccountsApplication(AccountsApplication accountsApplication) {
    }

    /**
     * Returns an empty immutable set, so no value is bound for this Hilt option.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Each call returns a new builder; each retained component built from it gets its own
     * lifecycle but shares these singletons.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Service components hang directly off this root, skipping the activity levels.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Builds the six singletons by id. Each SwitchingProvider is wrapped in DoubleCheck, so get
     * here runs at most once per id for each SingletonCImpl.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // fr.solbera.core.preference.AppSharedPreferences 
          // Built from the application context that ApplicationContextModule provides; every
          // activity and several fragments receive this one instance.
          return (T) new AppSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1: // fr.solbera.core.utils.AmountFormatter 
          // Resolves the preferences provider first, so a first call for the formatter creates
          // both singletons: case 1 triggers case 0.
          return (T) new AmountFormatter(singletonCImpl.appSharedPreferencesProvider.get());

          case 2: // fr.solbera.core.login.AccountRepository 
          // Built through DataModule from the application context; CardManagementViewModel, id 1
          // in the view-model switch, is its only consumer in this code.
          return (T) DataModule_ProvideAccountRepositoryFactory.provideAccountRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 3: // fr.solbera.data.home.preferences.HomeSharedPreferences 
          return (T) DataModule_ProvideHomeSharedPreferencesFactory.provideHomeSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 4: // fr.solbera.data.analytics.AnalyticsManager 
          return (T) ManagerModule_ProvideAnalyticManagerFactory.provideAnalyticManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 5: // fr.solbera.remediation.edit.form.RemediationTypeViewManager 
          // Has no dependencies; a single instance is shared by both remediation edit view models.
          return (T) new RemediationTypeViewManager();

          // Any id outside 0 to 5 fails fast with an AssertionError naming that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
