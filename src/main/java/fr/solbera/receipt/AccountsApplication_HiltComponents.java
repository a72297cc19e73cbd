/*
 * Declares the Hilt component tree of the receipt application as abstract classes, each joining a
 * Hilt component interface with the injector and entry-point interfaces served at that scope.
 * SingletonC hands out builders for ServiceC and ActivityRetainedC, ActivityRetainedC for
 * ActivityC, ActivityC for FragmentC, ViewC and ViewModelC, and FragmentC for ViewWithFragmentC.
 * Each child is made through its nested Builder, which takes the Android object or state for its
 * scope before build(). The BuilderModule interfaces pair each nested Builder with the library
 * builder type that its parent returns.
 */
package fr.solbera.receipt;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import fr.solbera.accountantrequests.list.AccountantRequestsFragment_GeneratedInjector;
import fr.solbera.aggregation.bank.accounts.BankAccountsFragment_GeneratedInjector;
import fr.solbera.core.BaseActivity_GeneratedInjector;
import fr.solbera.customers.detail.CustomerDetailFragment_GeneratedInjector;
import fr.solbera.customers.detail.CustomerShortDetailFragment_GeneratedInjector;
import fr.solbera.customers.list.CustomersFragment_GeneratedInjector;
import fr.solbera.dashboards.detail.DashboardFragment_GeneratedInjector;
import fr.solbera.dashboards.detailcustompie.DashboardCustomPieFragment_GeneratedInjector;
import fr.solbera.dashboards.detailvat.DashboardVatFragment_GeneratedInjector;
import fr.solbera.dashboards.detailvat.DashboardVatsFragment_GeneratedInjector;
import fr.solbera.dashboards.list.DashboardsFragment_GeneratedInjector;
import fr.solbera.documents.detail.DocumentFragment_GeneratedInjector;
import fr.solbera.documents.detail.transactions.DocumentTransactionsDialog_GeneratedInjector;
import fr.solbera.documents.list.DocumentsFragment_GeneratedInjector;
import fr.solbera.home.HomeFragment_GeneratedInjector;
import fr.solbera.home.salary.SalaryFragment_GeneratedInjector;
import fr.solbera.invoices.common.companyinformation.InvoiceCompanyInformationParametersFragment_GeneratedInjector;
import fr.solbera.invoices.common.email.compose.ComposeEmailFragment_GeneratedInjector;
import fr.solbera.invoices.invoices.detail.InvoiceDetailFragment_GeneratedInjector;
import fr.solbera.invoices.invoices.list.InvoicesFragment_GeneratedInjector;
import fr.solbera.invoices.quotations.list.QuotationsFragment_GeneratedInjector;
import fr.solbera.invoices.settings.general.InvoicingGeneralSettingsFragment_GeneratedInjector;
import fr.solbera.invoices.settings.invoices.InvoicingInvoicesSettingsFragment_GeneratedInjector;
import fr.solbera.invoices.settings.quotations.InvoicingQuotationsSettingsFragment_GeneratedInjector;
import fr.solbera.login.LoginActivity_GeneratedInjector;
import fr.solbera.login.accepttermsofservice.AcceptLegalInformationsFragment_GeneratedInjector;
import fr.solbera.login.newpassword.onboarding.NewPasswordStatusOnboardingFragment_GeneratedInjector;
import fr.solbera.newdocument.camera.CameraFragment_GeneratedInjector;
import fr.solbera.registries.create.CreateRegistryFragment_GeneratedInjector;
import fr.solbera.remediation.RemediationActivity_GeneratedInjector;
import fr.solbera.remediation.details.RemediationDetailsFragment_GeneratedInjector;
import fr.solbera.remediation.edit.company.RemediationEditCompanyFragment_GeneratedInjector;
import fr.solbera.remediation.edit.user.RemediationEditUserFragment_GeneratedInjector;
import fr.solbera.settings.company.CompanyFragment_GeneratedInjector;
import fr.solbera.settings.documents.DocumentsOverviewFragment_GeneratedInjector;
import fr.solbera.settings.legalinformations.LegalInformationsOverviewFragment_GeneratedInjector;
import fr.solbera.settings.main.SettingsFragment_GeneratedInjector;
import fr.solbera.settings.offer.OfferFragment_GeneratedInjector;
import fr.solbera.settings.security.SecurityOverviewFragment_GeneratedInjector;
import fr.solbera.settings.support.ContactSupportFragment_GeneratedInjector;
import fr.solbera.transactions.detail.TransactionFragment_GeneratedInjector;
import fr.solbera.transactions.detail.documents.TransactionDocumentsDialog_GeneratedInjector;
import fr.solbera.transactions.detail.messagingThreads.MessagingThreadFragment_GeneratedInjector;
import fr.solbera.transactions.detail.messagingThreads.MessagingThreadsFragment_GeneratedInjector;
import fr.solbera.transactions.filters.MultiSelectionListBankAccount_GeneratedInjector;
import fr.solbera.transactions.filters.TransactionFiltersFragment_GeneratedInjector;
import fr.solbera.transactions.list.TransactionsFragment_GeneratedInjector;
import fr.solbera.transactions.overridethirdparty.OverrideThirdPartyFragment_GeneratedInjector;
import fr.solbera.transactions.pickdocument.PickDocumentFragment_GeneratedInjector;
import fr.solbera.transactions.picktransaction.PickTransactionFragment_GeneratedInjector;
import fr.solbera.transactions.transactionimputations.TransactionImputationsFragment_GeneratedInjector;
import fr.solbera.transactions.transactiontags.TagListFragment_GeneratedInjector;
import fr.solbera.wallet.limit.create.amount.CreateVirtualCardLimitAmountFragment_GeneratedInjector;
import fr.solbera.wallet.limit.manage.ManageCardLimitFragment_GeneratedInjector;
import fr.solbera.wallet.limit.manage.amount.CardLimitAmountFragment_GeneratedInjector;
import fr.solbera.wallet.manage.card.CardManagementFragment_GeneratedInjector;
import fr.solbera.wallettransfer.scheduledtransfers.ScheduledTransfersFragment_GeneratedInjector;
import fr.solbera.wallettransfer.transfer.TransferFragment_GeneratedInjector;
import fr.solbera.wallettransfer.transferInitiations.list.TransferInitiationsFragment_GeneratedInjector;
import fr.solbera.wallettransfer.validated.LargeTransferValidatedFragment_GeneratedInjector;
import fr.solbera.wallettransfer.validated.TransferValidatedFragment_GeneratedInjector;

import java.util.Map;
import java.util.Set;

/**
 * Holds only nested types; the abstract components declare no fields, so no state lives here.
 */
public final class AccountsApplication_HiltComponents {
  /**
   * Private so the holder cannot be instantiated from outside.
   */
  private AccountsApplication_HiltComponents() {}

  /**
   * Root component for the whole application. Because it implements
   * AccountsApplication_GeneratedInjector, Hilt_AccountsApplication can cast the component it
   * holds to that interface and inject the application directly.
   */
  public abstract static class SingletonC implements AccountsApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Start of the ServiceC subtree; ServiceC.Builder takes the Service through service() before
     * build().
     */
    public abstract ServiceComponentBuilder serviceComponentBuilder();

    /**
     * Next level toward activities: ActivityC builders are handed out only by the retained
     * component this builder makes.
     */
    @Override
    public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();

    /**
     * Set read through FragmentGetContextFix's entry point; declared as a raw Set, so its elements
     * come back as Object.
     */
    @Override
    public abstract Set getDisableFragmentGetContextFix();
  }

  /**
   * Component that in Hilt survives activity recreation, sitting between SingletonC and ActivityC;
   * it exposes the ActivityC builder and its own retained lifecycle through the two entry-point
   * interfaces.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Override
    public abstract ActivityComponentBuilder activityComponentBuilder();

    /**
     * Lifecycle object of this retained scope, reachable by holders of the lifecycle entry point.
     */
    @Override
    public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();

    /**
     * Returned by SingletonC.retainedComponentBuilder(); savedStateHandleHolder() takes the holder
     * and returns the builder, so build() can be chained after it.
     */
    interface Builder extends ActivityRetainedComponentBuilder {
      @Override
      ActivityRetainedComponent build();

      @Override
      ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder);
    }
  }

  /**
   * Per-activity component. It implements MainActivity_GeneratedInjector and the other activity
   * injectors, so each activity can cast its component to its own injector type, as
   * Hilt_MainActivity.inject() does; the remaining interfaces expose view-model factories and
   * child builders.
   */
  public abstract static class ActivityC implements ActivityComponent,
      BaseActivity_GeneratedInjector,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent,
      LoginActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      RemediationActivity_GeneratedInjector {
    /**
     * Starts a ViewModelC, whose builder takes a SavedStateHandle and a ViewModelLifecycle before
     * build().
     */
    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

    /**
     * Declared as a raw Map, so keys and values come back untyped.
     */
    public abstract Map getViewModelKeys();

    /**
     * Factory reached through DefaultViewModelFactories.ActivityEntryPoint when an activity needs
     * its view-model factory.
     */
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    /**
     * Starts a FragmentC; its builder takes the Fragment through fragment() before build().
     */
    @Override
    public abstract FragmentComponentBuilder fragmentComponentBuilder();

    /**
     * Starts a ViewC; its builder takes the View through view() before build().
     */
    @Override
    public abstract ViewComponentBuilder viewComponentBuilder();

    /**
     * Returned by ActivityRetainedC.activityComponentBuilder(); activity() records the Activity
     * and returns the builder, so build() can follow in one chain.
     */
    interface Builder extends ActivityComponentBuilder {
      @Override
      ActivityComponentBuilder activity(Activity activity);

      @Override
      ActivityComponent build();
    }
  }

  /**
   * Per-fragment component implementing one injector interface per listed fragment or dialog, so
   * one FragmentC can be cast to any of them; a fragment whose injector is not listed here cannot
   * have its component cast to it. It also exposes the fragment view-model factory and the
   * ViewWithFragmentC builder.
   */
  public abstract static class FragmentC implements AccountantRequestsFragment_GeneratedInjector,
      BankAccountsFragment_GeneratedInjector,
      CustomersFragment_GeneratedInjector,
      CustomerDetailFragment_GeneratedInjector,
      CustomerShortDetailFragment_GeneratedInjector,
      HomeFragment_GeneratedInjector,
      DashboardFragment_GeneratedInjector,
      DashboardVatFragment_GeneratedInjector,
      DashboardVatsFragment_GeneratedInjector,
      DashboardCustomPieFragment_GeneratedInjector,
      DashboardsFragment_GeneratedInjector,
      DocumentFragment_GeneratedInjector,
      DocumentTransactionsDialog_GeneratedInjector,
      DocumentsFragment_GeneratedInjector,
      InvoicesFragment_GeneratedInjector,
      InvoiceDetailFragment_GeneratedInjector,
      QuotationsFragment_GeneratedInjector,
      InvoicingGeneralSettingsFragment_GeneratedInjector,
      InvoicingInvoicesSettingsFragment_GeneratedInjector,
      InvoicingQuotationsSettingsFragment_GeneratedInjector,
      InvoiceCompanyInformationParametersFragment_GeneratedInjector,
      ComposeEmailFragment_GeneratedInjector,
      SalaryFragment_GeneratedInjector,
      AcceptLegalInformationsFragment_GeneratedInjector,
      NewPasswordStatusOnboardingFragment_GeneratedInjector,
      RemediationDetailsFragment_GeneratedInjector,
      RemediationEditCompanyFragment_GeneratedInjector,
      RemediationEditUserFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      CompanyFragment_GeneratedInjector,
      DocumentsOverviewFragment_GeneratedInjector,
      LegalInformationsOverviewFragment_GeneratedInjector,
      OfferFragment_GeneratedInjector,
      SecurityOverviewFragment_GeneratedInjector,
      ContactSupportFragment_GeneratedInjector,
      CameraFragment_GeneratedInjector,
      CreateRegistryFragment_GeneratedInjector,
      TransactionsFragment_GeneratedInjector,
      TransactionFiltersFragment_GeneratedInjector,
      TransactionFragment_GeneratedInjector,
      TransactionDocumentsDialog_GeneratedInjector,
      MessagingThreadFragment_GeneratedInjector,
      MessagingThreadsFragment_GeneratedInjector,
      TagListFragment_GeneratedInjector,
      PickDocumentFragment_GeneratedInjector,
      PickTransactionFragment_GeneratedInjector,
      TransactionImputationsFragment_GeneratedInjector,
      OverrideThirdPartyFragment_GeneratedInjector,
      CardManagementFragment_GeneratedInjector,
      CreateVirtualCardLimitAmountFragment_GeneratedInjector,
      CardLimitAmountFragment_GeneratedInjector,
      ManageCardLimitFragment_GeneratedInjector,
      ScheduledTransfersFragment_GeneratedInjector,
      TransferFragment_GeneratedInjector,
      TransferInitiationsFragment_GeneratedInjector,
      TransferValidatedFragment_GeneratedInjector,
      LargeTransferValidatedFragment_GeneratedInjector,
      FragmentComponent,
      GeneratedComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint {
    // Same role as ActivityC's factory, reached through
    // DefaultViewModelFactories.FragmentEntryPoint for fragment view models.
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    // Only FragmentC hands out this builder; it takes a View through view() before build().
    @Override
    public abstract ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();

    // Returned by ActivityC.fragmentComponentBuilder(); fragment() sets the Fragment and returns
    // the builder for chaining into build().
    interface Builder extends FragmentComponentBuilder {
      @Override
      FragmentComponent build();

      @Override
      FragmentComponentBuilder fragment(Fragment fragment);
    }
  }

  /**
   * View component reached from ActivityC; MultiSelectionListBankAccount_GeneratedInjector is the
   * only view injector it implements, so that view's component can be cast to it.
   */
  public abstract static class ViewC implements MultiSelectionListBankAccount_GeneratedInjector,
      ViewComponent,
      GeneratedComponent {
    /**
     * Returned by ActivityC.viewComponentBuilder(); view() supplies the View before build().
     */
    interface Builder extends ViewComponentBuilder {
      @Override
      ViewComponent build();

      @Override
      ViewComponentBuilder view(View view);
    }
  }

  /**
   * View component below FragmentC; it implements no injector interface of its own.
   */
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Returned by FragmentC.viewWithFragmentComponentBuilder(); view() takes the View before
     * build().
     */
    interface Builder extends ViewWithFragmentComponentBuilder {
      @Override
      ViewWithFragmentComponent build();

      @Override
      ViewWithFragmentComponentBuilder view(View view);
    }
  }

  /**
   * Pairs ActivityRetainedC.Builder with ActivityRetainedComponentBuilder, the type
   * SingletonC.retainedComponentBuilder() returns.
   */
  interface ActivityRetainedCBuilderModule {
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Pairs ActivityC.Builder with ActivityComponentBuilder, the type
   * ActivityRetainedC.activityComponentBuilder() returns.
   */
  interface ActivityCBuilderModule {
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Pairs ViewModelC.Builder with ViewModelComponentBuilder, the type
   * ActivityC.getViewModelComponentBuilder() returns.
   */
  interface ViewModelCBuilderModule {
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Component for one view model; through HiltViewModelFactory's entry point it exposes the two
   * maps that factory reads.
   */
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    /**
     * Raw Map, so its entries come back untyped.
     */
    @Override
    public abstract Map getHiltViewModelMap();

    /**
     * Second raw Map read through the same entry point, kept apart from the one above.
     */
    @Override
    public abstract Map getHiltViewModelAssistedMap();

    /**
     * Returned by ActivityC.getViewModelComponentBuilder(); both setters return the builder, so
     * savedStateHandle() and viewModelLifecycle() chain in either order before build().
     */
    interface Builder extends ViewModelComponentBuilder {
      @Override
      ViewModelComponent build();

      @Override
      ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle);

      @Override
      ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle);
    }
  }

  /**
   * Pairs FragmentC.Builder with FragmentComponentBuilder, the type
   * ActivityC.fragmentComponentBuilder() returns.
   */
  interface FragmentCBuilderModule {
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Pairs ViewC.Builder with ViewComponentBuilder, the type ActivityC.viewComponentBuilder()
   * returns.
   */
  interface ViewCBuilderModule {
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Pairs ViewWithFragmentC.Builder with ViewWithFragmentComponentBuilder, the type
   * FragmentC.viewWithFragmentComponentBuilder() returns.
   */
  interface ViewWithFragmentCBuilderModule {
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Service component started from SingletonC.serviceComponentBuilder(); it implements no injector
   * interface of its own.
   */
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    /**
     * service() records the Service and returns the builder so build() can follow.
     */
    interface Builder extends ServiceComponentBuilder {
      ServiceComponent build();

      ServiceComponentBuilder service(Service service);
    }
  }

  /**
   * Pairs ServiceC.Builder with ServiceComponentBuilder, the type
   * SingletonC.serviceComponentBuilder() returns.
   */
  interface ServiceCBuilderModule {
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
