/*
 * Declares the application's dependency-injection tree with Dagger and Hilt. A root singleton
 * component sits at the top, with nested subcomponents below it for activity-retained state,
 * activities, fragments, views, views inside fragments, view models and services. A parent reaches
 * a child only through a builder module that lists the child as a subcomponent and binds the
 * child's Builder to the matching Hilt builder interface. The Hilt component managers request that
 * builder through the entry point interfaces the parent implements. Screens gain field injection
 * when the component of the right lifetime extends their injector interface.
 */
package com.solvara.ikev2.presentation;

import com.solvara.ikev2.presentation.di.LocalSourceModule;
import com.solvara.ikev2.presentation.di.RemoteSourceModule;
import com.solvara.ikev2.presentation.di.RepositoryModule;
import com.solvara.ikev2.presentation.ui.BillingViewModel_HiltModules;
import com.solvara.ikev2.presentation.ui.GlobalViewModel_HiltModules;
import com.solvara.ikev2.presentation.ui.MainActivity_GeneratedInjector;
import com.solvara.ikev2.presentation.ui.back.BackShowActivity_GeneratedInjector;
import com.solvara.ikev2.presentation.ui.back.BackSuccessActivity_GeneratedInjector;
import com.solvara.ikev2.presentation.ui.billing.BillingFragment_GeneratedInjector;
import com.solvara.ikev2.presentation.ui.connect.ConnectFragment_GeneratedInjector;
import com.solvara.ikev2.presentation.ui.connect.ConnectSuccessActivity_GeneratedInjector;
import com.solvara.ikev2.presentation.ui.connect.ConnectViewModelV2_HiltModules;
import com.solvara.ikev2.presentation.ui.connect.RewardSuccessActivity_GeneratedInjector;
import com.solvara.ikev2.presentation.ui.invite.InviteFragment_GeneratedInjector;
import com.solvara.ikev2.presentation.ui.invite.InviteViewModel_HiltModules;
import com.solvara.ikev2.presentation.ui.invite.MembersActivity_GeneratedInjector;
import com.solvara.ikev2.presentation.ui.invite.MembersViewModel_HiltModules;
import com.solvara.ikev2.presentation.ui.invite.RecordsActivity_GeneratedInjector;
import com.solvara.ikev2.presentation.ui.invite.RecordsViewModel_HiltModules;
import com.solvara.ikev2.presentation.ui.invite.WithdrawActivity_GeneratedInjector;
import com.solvara.ikev2.presentation.ui.invite.WithdrawRecordsActivity_GeneratedInjector;
import com.solvara.ikev2.presentation.ui.invite.WithdrawRecordsViewModel_HiltModules;
import com.solvara.ikev2.presentation.ui.invite.WithdrawViewModel_HiltModules;
import com.solvara.ikev2.presentation.ui.otp.ConfirmOTPActivity_GeneratedInjector;
import com.solvara.ikev2.presentation.ui.otp.ConfirmOTPViewModel_HiltModules;
import com.solvara.ikev2.presentation.ui.otp.OTPActivity_GeneratedInjector;
import com.solvara.ikev2.presentation.ui.profile.BindInviterActivity_GeneratedInjector;
import com.solvara.ikev2.presentation.ui.profile.BindInviterViewModel_HiltModules;
import com.solvara.ikev2.presentation.ui.profile.ProfileFragment_GeneratedInjector;
import com.solvara.ikev2.presentation.ui.profile.ProfileViewModel_HiltModules;
import com.solvara.ikev2.presentation.ui.servers.ServersActivity_GeneratedInjector;
import com.solvara.ikev2.presentation.ui.servers.tab.TabFragment_GeneratedInjector;
import com.solvara.ikev2.presentation.ui.splash.VpnSplashActivity_GeneratedInjector;
import com.solvara.ikev2.presentation.ui.web.WebViewActivity_GeneratedInjector;
import com.solvara.ikev2.presentation.widget.popup.PaymentChannelsPopup_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.scopes.ActivityRetainedScoped;
import javax.inject.Singleton;

/**
 * Serves only as a container for the nested component and module declarations.
 */
public final class MyApp_HiltComponents {
  /**
   * Private, so the container itself is never instantiated.
   */
  private MyApp_HiltComponents() {
  }

  /**
   * Leaf of the fragment branch: it installs no modules and extends no injector interface. Views
   * built through it see only bindings inherited from FragmentC and the components above it.
   * FragmentC reaches it through ViewWithFragmentCBuilderModule.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Each nested Builder extends a Hilt base builder type, so a parent's builder module can hand
     * it out under that general type.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * The five fragment injector interfaces give BillingFragment, ConnectFragment, InviteFragment,
   * ProfileFragment and TabFragment their field injection. A new injected fragment needs its
   * injector added here. The fragment entry point supplies default view model factories, and the
   * view-with-fragment builder entry point lets views under a fragment build ViewWithFragmentC.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements BillingFragment_GeneratedInjector, ConnectFragment_GeneratedInjector, InviteFragment_GeneratedInjector, ProfileFragment_GeneratedInjector, TabFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Its only injection target is PaymentChannelsPopup, and it installs no modules of its own. The
   * popup therefore sees only bindings from ActivityC and the components above it.
   */
  @Subcomponent
  public abstract static class ViewC implements PaymentChannelsPopup_GeneratedInjector, ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Built through ViewModelCBuilderModule inside ActivityRetainedC, so view models draw on
   * retained and singleton bindings rather than on any activity component. Each BindsModule here
   * pairs with the KeyModule of the same view model in ActivityRetainedC. Adding or removing a
   * view model means editing both lists so they stay in step.
   */
  @Subcomponent(
      modules = {
      BillingViewModel_HiltModules.BindsModule.class,
      BindInviterViewModel_HiltModules.BindsModule.class,
      ConfirmOTPViewModel_HiltModules.BindsModule.class,
      ConnectViewModelV2_HiltModules.BindsModule.class,
      GlobalViewModel_HiltModules.BindsModule.class,
      HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
      InviteViewModel_HiltModules.BindsModule.class,
      MembersViewModel_HiltModules.BindsModule.class,
      ProfileViewModel_HiltModules.BindsModule.class,
      RecordsViewModel_HiltModules.BindsModule.class,
      WithdrawRecordsViewModel_HiltModules.BindsModule.class,
      WithdrawViewModel_HiltModules.BindsModule.class
  }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * It lists fifteen activity injector interfaces, and an activity absent from this list gets no
   * field injection from it. FragmentCBuilderModule and ViewCBuilderModule, together with the
   * fragment and view builder entry points, let fragments and views inside an activity create
   * their own child components. The view model factory entry points hand the activity its default
   * factory.
   */
  @Subcomponent(
      modules = {
      HiltWrapper_ActivityModule.class,
      HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
      FragmentCBuilderModule.class,
      ViewCBuilderModule.class
  }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector, BackShowActivity_GeneratedInjector, BackSuccessActivity_GeneratedInjector, ConnectSuccessActivity_GeneratedInjector, RewardSuccessActivity_GeneratedInjector, MembersActivity_GeneratedInjector, RecordsActivity_GeneratedInjector, WithdrawActivity_GeneratedInjector, WithdrawRecordsActivity_GeneratedInjector, ConfirmOTPActivity_GeneratedInjector, OTPActivity_GeneratedInjector, BindInviterActivity_GeneratedInjector, ServersActivity_GeneratedInjector, VpnSplashActivity_GeneratedInjector, WebViewActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
      BillingViewModel_HiltModules.KeyModule.class,
      BindInviterViewModel_HiltModules.KeyModule.class,
      ConfirmOTPViewModel_HiltModules.KeyModule.class,
      ConnectViewModelV2_HiltModules.KeyModule.class,
      GlobalViewModel_HiltModules.KeyModule.class,
      HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
      HiltWrapper_SavedStateHandleModule.class,
      InviteViewModel_HiltModules.KeyModule.class,
      MembersViewModel_HiltModules.KeyModule.class,
      ActivityCBuilderModule.class,
      ViewModelCBuilderModule.class,
      ProfileViewModel_HiltModules.KeyModule.class,
      RecordsViewModel_HiltModules.KeyModule.class,
      WithdrawRecordsViewModel_HiltModules.KeyModule.class,
      WithdrawViewModel_HiltModules.KeyModule.class
  }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Child of SingletonC via ServiceCBuilderModule. It extends no injector interface, so as
   * declared no service receives field injection from it.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
      ApplicationContextModule.class,
      HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
      LocalSourceModule.class,
      ActivityRetainedCBuilderModule.class,
      ServiceCBuilderModule.class,
      RemoteSourceModule.class,
      RepositoryModule.class
  }
  )
  @Singleton
  public abstract static class SingletonC implements MyApp_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  @Module(
      subcomponents = MyApp_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Binding by the base type lets FragmentC's builder entry point hand out a
     * ViewWithFragmentComponentBuilder without naming ViewWithFragmentC.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, so each fragment component is a child of its host activity's
   * component.
   */
  @Module(
      subcomponents = MyApp_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Also installed in ActivityC, which makes ViewC a sibling of FragmentC rather than its child.
   */
  @Module(
      subcomponents = MyApp_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, not ActivityC, so view model components never descend from an
   * activity component.
   */
  @Module(
      subcomponents = MyApp_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, the only parent ActivityC has here.
   */
  @Module(
      subcomponents = MyApp_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC; without it ActivityRetainedC, and everything below it, could not be
   * reached.
   */
  @Module(
      subcomponents = MyApp_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC alongside the retained builder module, making services and the
   * retained branch siblings.
   */
  @Module(
      subcomponents = MyApp_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Hands out the service builder under ServiceComponentBuilder, the type the service builder
     * entry point on SingletonC exposes.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
