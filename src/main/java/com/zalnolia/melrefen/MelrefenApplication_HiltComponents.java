/*
 * Wires the application's dependency-injection graph as a tree of Dagger components. SingletonC is
 * the root, with ActivityRetainedC and ServiceC beneath it; ActivityC and ViewModelC sit beneath
 * ActivityRetainedC, FragmentC and ViewC beneath ActivityC, and ViewWithFragmentC beneath
 * FragmentC. A parent learns of its children only through the small builder modules it installs,
 * and each child can resolve its ancestors' bindings but never a sibling's. Activities and
 * fragments get their members through the inject methods of ActivityC and FragmentC, while
 * ViewModels are built inside a ViewModelC once their keys are found in ActivityRetainedC. Each
 * child is built from its parent, so SingletonC must exist before anything below it is injected.
 */
package com.zalnolia.melrefen;

import com.melrefen.airlines.api.ApiComponent;
import com.melrefen.airlines.api.ApiModule;
import com.melrefen.airlines.api.BasicApiService;
import com.melrefen.airlines.api.FlightApiService;
import com.melrefen.airlines.api.ICommonHandleError;
import com.melrefen.airlines.api.IRiskInterceptor;
import com.melrefen.airlines.api.MoreApiService;
import com.melrefen.airlines.api.OrderApiService;
import com.melrefen.airlines.api.PayApiService;
import com.melrefen.airlines.api.eye.EyeApiService;
import com.melrefen.airlines.api.ms.HnaApiServiceV2;
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.base.utils.LoggerModule;
import com.melrefen.airlines.common.risk.RiskTokenManager;
import com.melrefen.airlines.config.ConfigManager;
import com.melrefen.airlines.data.database.DatabaseDaoModule;
import com.melrefen.airlines.data.database.DatabaseModule;
import com.melrefen.airlines.data.database.DatabaseModuleBinds;
import com.melrefen.airlines.data.repo.airport.AirportManager;
import com.melrefen.airlines.data.repo.insurance.InsuranceRepo;
import com.melrefen.airlines.data.repo.risk.RiskControlRepo;
import com.melrefen.airlines.di.AppComponent;
import com.melrefen.airlines.di.AppModule;
import com.melrefen.airlines.di.BaseModule;
import com.melrefen.airlines.domain.analytics.HnaAnalytics;
import com.melrefen.airlines.domain.badge.BadgeManager;
import com.melrefen.airlines.domain.config.HeartBeatManager;
import com.melrefen.airlines.domain.insurance.InsurancePresenter;
import com.melrefen.airlines.domain.location.GetLocationCase;
import com.melrefen.airlines.domain.location.HiltWrapper_LocationBookPresenter_LocationBookPresenterEntryPoint;
import com.melrefen.airlines.domain.message.SaveMessageCase;
import com.melrefen.airlines.domain.order.OrderPayNoticeDelegateModule;
import com.melrefen.airlines.domain.tracker.TrackerManager;
import com.melrefen.airlines.h5.H5Manager;
import com.melrefen.airlines.h5.mpplugin.UniAppPackageManager;
import com.melrefen.airlines.h5.mpplugin.plugin.HiltWrapper_LocationPlugin_LocationEntryPoint;
import com.melrefen.airlines.h5.pkg.H5VersionDialog;
import com.melrefen.airlines.h5.pkg.H5VersionDialog_GeneratedInjector;
import com.melrefen.airlines.h5.plugin.HiltWrapper_HttpPlugin_HttpPluginEntryPoint;
import com.melrefen.airlines.h5.plugin.HiltWrapper_MessagePlugin_MessageEntryPoint;
import com.melrefen.airlines.h5.ui.WebViewActivity;
import com.melrefen.airlines.h5.ui.WebViewActivity_GeneratedInjector;
import com.melrefen.airlines.inspector.InspectorAppConfigVersionProvider;
import com.melrefen.airlines.inspector.InspectorCacheOperations;
import com.melrefen.airlines.inspector.InspectorDebugActivityResolver;
import com.melrefen.airlines.inspector.InspectorNetworkReplayer;
import com.melrefen.airlines.inspector.InspectorNetworkStore;
import com.melrefen.airlines.inspector.InspectorPanelSessionStore;
import com.melrefen.airlines.inspector.InspectorPluginStore;
import com.melrefen.airlines.inspector.InspectorRuntimeInfoProvider;
import com.melrefen.airlines.inspector.InspectorViewModelEntryPoint;
import com.melrefen.airlines.inspector.InspectorViewModel_HiltModules;
import com.melrefen.airlines.mp.MPImpl;
import com.melrefen.airlines.mp.MPInjector;
import com.melrefen.airlines.mp.di.MPModule;
import com.melrefen.airlines.ocr.di.OcrModule;
import com.melrefen.airlines.receiver.HiltWrapper_IPushReceiver_SaveMessageCaseEntryPoint;
import com.melrefen.airlines.repo.common.ApiCommonInterceptor;
import com.melrefen.airlines.repo.common.HnaApiService;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.repo.message.NewsManager;
import com.melrefen.airlines.repo.user.UserManager;
import com.melrefen.airlines.ui.airport.AirportListActivity;
import com.melrefen.airlines.ui.airport.AirportListActivity_GeneratedInjector;
import com.melrefen.airlines.ui.airport.AirportViewModel_HiltModules;
import com.melrefen.airlines.ui.authorize.AuthAuthorizeActivity;
import com.melrefen.airlines.ui.authorize.AuthAuthorizeActivity_GeneratedInjector;
import com.melrefen.airlines.ui.authorize.AuthAuthorizeViewModel_HiltModules;
import com.melrefen.airlines.ui.autofill.AutofillViewModel_HiltModules;
import com.melrefen.airlines.ui.coupon.CouponSelectActivity;
import com.melrefen.airlines.ui.coupon.CouponSelectActivity_GeneratedInjector;
import com.melrefen.airlines.ui.coupon.CouponTransitionActivity;
import com.melrefen.airlines.ui.coupon.CouponTransitionActivity_GeneratedInjector;
import com.melrefen.airlines.ui.coupon.CouponTransitionViewModel_HiltModules;
import com.melrefen.airlines.ui.coupon.CouponViewModel_HiltModules;
import com.melrefen.airlines.ui.coupon.EyeCouponSelectActivity;
import com.melrefen.airlines.ui.coupon.EyeCouponSelectActivity_GeneratedInjector;
import com.melrefen.airlines.ui.coupon.EyeCouponViewModel_HiltModules;
import com.melrefen.airlines.ui.flight.book.BookAncillaryViewModel_HiltModules;
import com.melrefen.airlines.ui.flight.book.BookFlightViewModel_HiltModules;
import com.melrefen.airlines.ui.flight.book.MajorClientPassengerActivity;
import com.melrefen.airlines.ui.flight.book.MajorClientPassengerActivity_GeneratedInjector;
import com.melrefen.airlines.ui.flight.book.MajorClientPassengerViewModel_HiltModules;
import com.melrefen.airlines.ui.flight.book.TicketBookPocessActivity;
import com.melrefen.airlines.ui.flight.book.TicketBookPocessActivity_GeneratedInjector;
import com.melrefen.airlines.ui.flight.book.ancillary.BookAncillaryActivity;
import com.melrefen.airlines.ui.flight.book.ancillary.BookAncillaryActivity_GeneratedInjector;
import com.melrefen.airlines.ui.flight.bookmile.BookMileFlightViewModel_HiltModules;
import com.melrefen.airlines.ui.flight.changes.RefundChangeFragment;
import com.melrefen.airlines.ui.flight.changes.RefundChangeFragment2;
import com.melrefen.airlines.ui.flight.changes.RefundChangeFragment2_GeneratedInjector;
import com.melrefen.airlines.ui.flight.changes.RefundChangeFragment_GeneratedInjector;
import com.melrefen.airlines.ui.flight.deeplink.FlightDetailDeepLinkActivity;
import com.melrefen.airlines.ui.flight.deeplink.FlightDetailDeepLinkActivity_GeneratedInjector;
import com.melrefen.airlines.ui.flight.deeplink.FlightDetailDeepLinkViewModel_HiltModules;
import com.melrefen.airlines.ui.flight.detail.FlightDetailActivity;
import com.melrefen.airlines.ui.flight.detail.FlightDetailActivity_GeneratedInjector;
import com.melrefen.airlines.ui.flight.detail.FlightDetailViewModel_HiltModules;
import com.melrefen.airlines.ui.flight.result.FlightListFragment;
import com.melrefen.airlines.ui.flight.result.FlightListFragment_GeneratedInjector;
import com.melrefen.airlines.ui.flight.result.FlightListViewModel_HiltModules;
import com.melrefen.airlines.ui.flight.result.QueryResultActivity;
import com.melrefen.airlines.ui.flight.result.QueryResultActivity_GeneratedInjector;
import com.melrefen.airlines.ui.flight.resultmile.FlightExchangeListActivity;
import com.melrefen.airlines.ui.flight.resultmile.FlightExchangeListActivity_GeneratedInjector;
import com.melrefen.airlines.ui.flight.resultmile.MileFlightListFragment;
import com.melrefen.airlines.ui.flight.resultmile.MileFlightListFragment_GeneratedInjector;
import com.melrefen.airlines.ui.flight.resultmile.MileFlightListViewModel_HiltModules;
import com.melrefen.airlines.ui.flight.search.EditSearchFlightViewModel_HiltModules;
import com.melrefen.airlines.ui.flight.search.SearchFlightViewModel_HiltModules;
import com.melrefen.airlines.ui.flight.search.TicketBookActivity;
import com.melrefen.airlines.ui.flight.search.TicketBookActivity_GeneratedInjector;
import com.melrefen.airlines.ui.flight.search.TicketBookFragment;
import com.melrefen.airlines.ui.flight.search.TicketBookFragment_GeneratedInjector;
import com.melrefen.airlines.ui.flight.search.TicketMulBookFragment;
import com.melrefen.airlines.ui.flight.search.TicketMulBookFragment_GeneratedInjector;
import com.melrefen.airlines.ui.home.BookHomeFragment;
import com.melrefen.airlines.ui.home.BookHomeFragment_GeneratedInjector;
import com.melrefen.airlines.ui.home.HomeViewModel_HiltModules;
import com.melrefen.airlines.ui.home.LotteryPrizeNotificationDialogFragment;
import com.melrefen.airlines.ui.home.LotteryPrizeNotificationDialogFragment_GeneratedInjector;
import com.melrefen.airlines.ui.hotsale.SpecialTicketActivity;
import com.melrefen.airlines.ui.hotsale.SpecialTicketActivity_GeneratedInjector;
import com.melrefen.airlines.ui.hotsale.SpecialTicketViewModel_HiltModules;
import com.melrefen.airlines.ui.liteuser.LiteUseRealNameInfoViewModel_HiltModules;
import com.melrefen.airlines.ui.liteuser.LiteUserRealNameInfoActivity;
import com.melrefen.airlines.ui.liteuser.LiteUserRealNameInfoActivity_GeneratedInjector;
import com.melrefen.airlines.ui.liteuser.LiteUserRealNamePwdActivity;
import com.melrefen.airlines.ui.liteuser.LiteUserRealNamePwdActivity_GeneratedInjector;
import com.melrefen.airlines.ui.liteuser.LiteUserRealNamePwdViewModel_HiltModules;
import com.melrefen.airlines.ui.login.LoginActivity;
import com.melrefen.airlines.ui.login.LoginActivity_GeneratedInjector;
import com.melrefen.airlines.ui.login.LoginFragment;
import com.melrefen.airlines.ui.login.LoginFragment_GeneratedInjector;
import com.melrefen.airlines.ui.login.LoginThirdBindMobileActivity;
import com.melrefen.airlines.ui.login.LoginThirdBindMobileActivity_GeneratedInjector;
import com.melrefen.airlines.ui.login.LoginThirdBindViewModel_HiltModules;
import com.melrefen.airlines.ui.login.LoginViewModel_HiltModules;
import com.melrefen.airlines.ui.login.OnekeyLoginActivity;
import com.melrefen.airlines.ui.login.OnekeyLoginActivity_GeneratedInjector;
import com.melrefen.airlines.ui.main.AdGuideActivity;
import com.melrefen.airlines.ui.main.AdGuideActivity_GeneratedInjector;
import com.melrefen.airlines.ui.main.CommonViewModel_HiltModules;
import com.melrefen.airlines.ui.main.MainActivity;
import com.melrefen.airlines.ui.main.MainActivity_GeneratedInjector;
import com.melrefen.airlines.ui.main.MainFragment;
import com.melrefen.airlines.ui.main.MainFragment_GeneratedInjector;
import com.melrefen.airlines.ui.main.MainViewModel_HiltModules;
import com.melrefen.airlines.ui.main.SplashActivity;
import com.melrefen.airlines.ui.main.SplashActivity_GeneratedInjector;
import com.melrefen.airlines.ui.message.NewsActivity;
import com.melrefen.airlines.ui.message.NewsActivity_GeneratedInjector;
import com.melrefen.airlines.ui.message.NewsNoticeFragment;
import com.melrefen.airlines.ui.message.NewsNoticeFragment_GeneratedInjector;
import com.melrefen.airlines.ui.message.NewsOriginalFragment;
import com.melrefen.airlines.ui.message.NewsOriginalFragment_GeneratedInjector;
import com.melrefen.airlines.ui.message.NewsTravelFragment;
import com.melrefen.airlines.ui.message.NewsTravelFragment_GeneratedInjector;
import com.melrefen.airlines.ui.message.NewsTravelViewModel_HiltModules;
import com.melrefen.airlines.ui.message.NewsViewModel_HiltModules;
import com.melrefen.airlines.ui.order.PayOrderActivity;
import com.melrefen.airlines.ui.order.PayOrderActivity_GeneratedInjector;
import com.melrefen.airlines.ui.order.PayOrderFragment;
import com.melrefen.airlines.ui.order.PayOrderFragment_GeneratedInjector;
import com.melrefen.airlines.ui.order.PayOrderViewModel_HiltModules;
import com.melrefen.airlines.ui.order.pay.PaymentModule;
import com.melrefen.airlines.ui.passenger.ChoosePassengerContainerFragment;
import com.melrefen.airlines.ui.passenger.ChoosePassengerContainerFragment_GeneratedInjector;
import com.melrefen.airlines.ui.passenger.ChoosePassengerFragment;
import com.melrefen.airlines.ui.passenger.ChoosePassengerFragment_GeneratedInjector;
import com.melrefen.airlines.ui.passenger.ChoosePassengerHelpFragment;
import com.melrefen.airlines.ui.passenger.ChoosePassengerHelpFragment_GeneratedInjector;
import com.melrefen.airlines.ui.passenger.MileChoosePassengerContainerFragment;
import com.melrefen.airlines.ui.passenger.MileChoosePassengerContainerFragment_GeneratedInjector;
import com.melrefen.airlines.ui.passenger.MileChoosePassengerHelpFragment;
import com.melrefen.airlines.ui.passenger.MileChoosePassengerHelpFragment_GeneratedInjector;
import com.melrefen.airlines.ui.passenger.PassengerActivity;
import com.melrefen.airlines.ui.passenger.PassengerActivity_GeneratedInjector;
import com.melrefen.airlines.ui.passenger.PassengerFragment;
import com.melrefen.airlines.ui.passenger.PassengerFragment_GeneratedInjector;
import com.melrefen.airlines.ui.passenger.PassengerViewModel_HiltModules;
import com.melrefen.airlines.ui.pricecalendar.PriceCalendarViewModel_HiltModules;
import com.melrefen.airlines.ui.pricecalendar.SelectDateActivity;
import com.melrefen.airlines.ui.pricecalendar.SelectDateActivity_GeneratedInjector;
import com.melrefen.airlines.ui.pricecalendar.SelectRtDateActivity;
import com.melrefen.airlines.ui.pricecalendar.SelectRtDateActivity_GeneratedInjector;
import com.melrefen.airlines.ui.redpacket.RedPacketRainActivity;
import com.melrefen.airlines.ui.redpacket.RedPacketRainActivity_GeneratedInjector;
import com.melrefen.airlines.ui.scan.EasyScanActivity;
import com.melrefen.airlines.ui.scan.EasyScanActivity_GeneratedInjector;
import com.melrefen.airlines.ui.scan.EasyScanViewModel_HiltModules;
import com.melrefen.airlines.ui.search.SearchActivity;
import com.melrefen.airlines.ui.search.SearchActivity_GeneratedInjector;
import com.melrefen.airlines.ui.search.SearchViewModel_HiltModules;
import com.melrefen.airlines.ui.services.ServicesHallFragment;
import com.melrefen.airlines.ui.services.ServicesHallFragment_GeneratedInjector;
import com.melrefen.airlines.ui.services.ServicesViewModel_HiltModules;
import com.melrefen.airlines.ui.settings.PrivacyPermissionSettingsActivity;
import com.melrefen.airlines.ui.settings.PrivacyPermissionSettingsActivity_GeneratedInjector;
import com.melrefen.airlines.ui.settings.PrivacyPermissionSettingsViewModel_HiltModules;
import com.melrefen.airlines.ui.trips.TripsFragment;
import com.melrefen.airlines.ui.trips.TripsFragment_GeneratedInjector;
import com.melrefen.airlines.ui.trips.TripsViewModelV2_HiltModules;
import com.melrefen.airlines.ui.user.CheckPasswordDialog;
import com.melrefen.airlines.ui.user.CheckPasswordDialog_GeneratedInjector;
import com.melrefen.airlines.ui.user.UserCenterFragment;
import com.melrefen.airlines.ui.user.UserCenterFragment_GeneratedInjector;
import com.melrefen.airlines.ui.user.UserViewModel_HiltModules;
import com.melrefen.apm.analytics.ApmAnalytics;
import com.zalnolia.melrefen.alipay.AliPayCallbackViewModel_HiltModules;
import com.zalnolia.melrefen.alipay.AlipayCallbackActivity;
import com.zalnolia.melrefen.alipay.AlipayCallbackActivity_GeneratedInjector;
import com.zalnolia.melrefen.wxapi.WXEntryActivity;
import com.zalnolia.melrefen.wxapi.WXEntryActivity_GeneratedInjector;

import dagger.Component;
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
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

/**
 * This class holds the whole component tree for MelrefenApplication. Each nested component lists by
 * hand the modules installed in it and the injector and entry point interfaces it must satisfy. A
 * module or interface left out of a list is simply not available at that level.
 */
public final class MelrefenApplication_HiltComponents {
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  @DisableInstallInCheck
  public interface ServiceCBuilderModule {
    /**
     * Binds the Hilt-facing ServiceComponentBuilder type to ServiceC's own builder.
     * ServiceComponentManager asks for that type through the entry point SingletonC implements.
     * Without this binding the request has no answer, and Dagger reports a missing binding when it
     * builds the graph.
     */
    @dagger.Binds ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Listed in SingletonC, so ActivityRetainedC is created from the root. ActivityRetainedC in turn
   * installs the activity and ViewModel builder modules, so dropping this module would cut every
   * activity and ViewModel off from the graph.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  @DisableInstallInCheck
  public interface ActivityRetainedCBuilderModule {
    /**
     * Answers the ActivityRetainedComponentBuilder request that SingletonC exposes through
     * HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
     * handing back ActivityRetainedC.Builder.
     */
    @dagger.Binds ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ActivityC.class
  )
  @DisableInstallInCheck
  public interface ActivityCBuilderModule {
    /**
     * ActivityComponentManager reaches the retained component through
     * ActivityComponentBuilderEntryPoint and asks it for an ActivityComponentBuilder. This binding
     * answers with ActivityC.Builder.
     */
    @dagger.Binds ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  @DisableInstallInCheck
  public interface ViewModelCBuilderModule {
    /**
     * The ViewModel factory uses this builder to start a separate ViewModelC for each ViewModel it
     * creates.
     */
    @dagger.Binds ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so a ViewC hangs directly off the activity: it sees activity bindings
   * but none of FragmentC's.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  @DisableInstallInCheck
  public interface ViewCBuilderModule {
    /**
     * Serves the view builder that ViewComponentManager fetches through
     * ViewComponentBuilderEntryPoint on ActivityC.
     */
    @dagger.Binds ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @dagger.Module(
      subcomponents = FragmentC.class
  )
  @DisableInstallInCheck
  public interface FragmentCBuilderModule {
    /**
     * FragmentComponentManager fetches this builder through FragmentComponentBuilderEntryPoint,
     * which ActivityC implements.
     */
    @dagger.Binds FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, which places ViewWithFragmentC below a fragment. A view built this way
   * sees fragment bindings, unlike a view built through ViewC.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  public interface ViewWithFragmentCBuilderModule {
    /**
     * Resolved through ViewWithFragmentComponentBuilderEntryPoint, which FragmentC implements.
     */
    @dagger.Binds ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * A child of SingletonC with no modules and no injector interfaces. Beyond what its builder
   * binds, a service can draw only singleton-level bindings, and no service class has a
   * member-injection method on this component.
   */
  @Subcomponent
  @ServiceScoped
  abstract public static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    /**
     * Inherits its builder methods from ServiceComponentBuilder. Dagger implements this interface,
     * and ServiceCBuilderModule exposes it under that supertype.
     */
    @Subcomponent.Builder
    abstract public static interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Holds the ViewModel half of each pair: every ViewModel whose BindsModule is listed here also
   * has a KeyModule in ActivityRetainedC, and the Hilt factory can create only ViewModels present
   * in both lists. ViewModelFactoriesEntryPoint is how the factory reads the resulting providers.
   * Two modules share the simple name FlightDetailViewModel_HiltModules, and the detailmile one is
   * written out in full, so each must stay listed on its own.
   */
  @Subcomponent(
      modules = {
          AirportViewModel_HiltModules.BindsModule.class,
          AliPayCallbackViewModel_HiltModules.BindsModule.class,
          AuthAuthorizeViewModel_HiltModules.BindsModule.class,
          AutofillViewModel_HiltModules.BindsModule.class,
          BookAncillaryViewModel_HiltModules.BindsModule.class,
          BookFlightViewModel_HiltModules.BindsModule.class,
          BookMileFlightViewModel_HiltModules.BindsModule.class,
          CommonViewModel_HiltModules.BindsModule.class,
          CouponTransitionViewModel_HiltModules.BindsModule.class,
          CouponViewModel_HiltModules.BindsModule.class,
          EasyScanViewModel_HiltModules.BindsModule.class,
          EditSearchFlightViewModel_HiltModules.BindsModule.class,
          EyeCouponViewModel_HiltModules.BindsModule.class,
          FlightDetailDeepLinkViewModel_HiltModules.BindsModule.class,
          FlightDetailViewModel_HiltModules.BindsModule.class,
          com.melrefen.airlines.ui.flight.detailmile.FlightDetailViewModel_HiltModules.BindsModule.class,
          FlightListViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          InspectorViewModel_HiltModules.BindsModule.class,
          LiteUseRealNameInfoViewModel_HiltModules.BindsModule.class,
          LiteUserRealNamePwdViewModel_HiltModules.BindsModule.class,
          LoginThirdBindViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          MajorClientPassengerViewModel_HiltModules.BindsModule.class,
          MileFlightListViewModel_HiltModules.BindsModule.class,
          NewsTravelViewModel_HiltModules.BindsModule.class,
          NewsViewModel_HiltModules.BindsModule.class,
          PassengerViewModel_HiltModules.BindsModule.class,
          PayOrderViewModel_HiltModules.BindsModule.class,
          PriceCalendarViewModel_HiltModules.BindsModule.class,
          PrivacyPermissionSettingsViewModel_HiltModules.BindsModule.class,
          SearchFlightViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          ServicesViewModel_HiltModules.BindsModule.class,
          SpecialTicketViewModel_HiltModules.BindsModule.class,
          TripsViewModelV2_HiltModules.BindsModule.class,
          UserViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  abstract public static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Started by the factory through ViewModelCBuilderModule once per new ViewModel, so a
    // @ViewModelScoped object is shared only among requests made for that one ViewModel.
    @Subcomponent.Builder
    abstract public static interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Each *_GeneratedInjector interface declares one inject method, and Dagger fulfils it here by
   * setting that activity's injected members from ActivityC, ActivityRetainedC and SingletonC
   * bindings. DefaultViewModelFactories.ActivityEntryPoint and the ActivityCreatorEntryPoint
   * wrapper give an activity its ViewModel factory. The two builder entry points let fragments and
   * views inside the activity start their own components. An activity whose injector interface is
   * absent from this list cannot be injected through this component.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  abstract public static class ActivityC implements WebViewActivity_GeneratedInjector,
      AirportListActivity_GeneratedInjector,
      AuthAuthorizeActivity_GeneratedInjector,
      CouponSelectActivity_GeneratedInjector,
      CouponTransitionActivity_GeneratedInjector,
      EyeCouponSelectActivity_GeneratedInjector,
      MajorClientPassengerActivity_GeneratedInjector,
      TicketBookPocessActivity_GeneratedInjector,
      BookAncillaryActivity_GeneratedInjector,
      com.melrefen.airlines.ui.flight.bookmile.TicketBookPocessActivity_GeneratedInjector,
      FlightDetailDeepLinkActivity_GeneratedInjector,
      FlightDetailActivity_GeneratedInjector,
      com.melrefen.airlines.ui.flight.detailmile.FlightDetailActivity_GeneratedInjector,
      QueryResultActivity_GeneratedInjector,
      FlightExchangeListActivity_GeneratedInjector,
      TicketBookActivity_GeneratedInjector,
      SpecialTicketActivity_GeneratedInjector,
      LiteUserRealNameInfoActivity_GeneratedInjector,
      LiteUserRealNamePwdActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      LoginThirdBindMobileActivity_GeneratedInjector,
      OnekeyLoginActivity_GeneratedInjector,
      AdGuideActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      NewsActivity_GeneratedInjector,
      PayOrderActivity_GeneratedInjector,
      PassengerActivity_GeneratedInjector,
      SelectDateActivity_GeneratedInjector,
      SelectRtDateActivity_GeneratedInjector,
      RedPacketRainActivity_GeneratedInjector,
      EasyScanActivity_GeneratedInjector,
      SearchActivity_GeneratedInjector,
      PrivacyPermissionSettingsActivity_GeneratedInjector,
      AlipayCallbackActivity_GeneratedInjector,
      WXEntryActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Members injection only: the activity already exists, and only its members marked for
    // injection are set. Objects from unscoped bindings are created anew on each call, while
    // @ActivityScoped ones are shared within this ActivityC.
    @Override
    public abstract void injectAdGuideActivity(AdGuideActivity adGuideActivity);

    @Override
    public abstract void injectAirportListActivity(AirportListActivity airportListActivity);

    // Injects the activity imported from the application's own alipay package; it draws on the
    // same bindings as the other activities listed here.
    @Override
    public abstract void injectAlipayCallbackActivity(AlipayCallbackActivity alipayCallbackActivity);

    @Override
    public abstract void injectAuthAuthorizeActivity(AuthAuthorizeActivity authAuthorizeActivity);

    @Override
    public abstract void injectBookAncillaryActivity(BookAncillaryActivity bookAncillaryActivity);

    @Override
    public abstract void injectCouponSelectActivity(CouponSelectActivity couponSelectActivity);

    @Override
    public abstract void injectCouponTransitionActivity(CouponTransitionActivity couponTransitionActivity);

    @Override
    public abstract void injectEasyScanActivity(EasyScanActivity easyScanActivity);

    @Override
    public abstract void injectEyeCouponSelectActivity(EyeCouponSelectActivity eyeCouponSelectActivity);

    // One of two overloads with this name, told apart by parameter type. This one takes the
    // FlightDetailActivity from the detail package, and each overload overrides the method of its
    // own injector interface, so the two parameter types must stay distinct.
    @Override
    public abstract void injectFlightDetailActivity(FlightDetailActivity flightDetailActivity);

    // The detailmile overload. Java chooses between the two by the static type of the argument, so
    // a caller must pass exactly this class to reach this method.
    @Override
    public abstract void injectFlightDetailActivity(
        com.melrefen.airlines.ui.flight.detailmile.FlightDetailActivity flightDetailActivity);

    // The deep-link screen has its own method and its own ViewModel pair, separate from both
    // FlightDetailActivity overloads.
    @Override
    public abstract void injectFlightDetailDeepLinkActivity(
        FlightDetailDeepLinkActivity flightDetailDeepLinkActivity);

    @Override
    public abstract void injectFlightExchangeListActivity(
        FlightExchangeListActivity flightExchangeListActivity);

    @Override
    public abstract void injectLiteUserRealNameInfoActivity(
        LiteUserRealNameInfoActivity liteUserRealNameInfoActivity);

    @Override
    public abstract void injectLiteUserRealNamePwdActivity(
        LiteUserRealNamePwdActivity liteUserRealNamePwdActivity);

    @Override
    public abstract void injectLoginActivity(LoginActivity loginActivity);

    @Override
    public abstract void injectLoginThirdBindMobileActivity(
        LoginThirdBindMobileActivity loginThirdBindMobileActivity);

    @Override
    public abstract void injectMainActivity(MainActivity mainActivity);

    @Override
    public abstract void injectMajorClientPassengerActivity(
        MajorClientPassengerActivity majorClientPassengerActivity);

    @Override
    public abstract void injectNewsActivity(NewsActivity newsActivity);

    @Override
    public abstract void injectOnekeyLoginActivity(OnekeyLoginActivity onekeyLoginActivity);

    @Override
    public abstract void injectPassengerActivity(PassengerActivity passengerActivity);

    @Override
    public abstract void injectPayOrderActivity(PayOrderActivity payOrderActivity);

    @Override
    public abstract void injectPrivacyPermissionSettingsActivity(
        PrivacyPermissionSettingsActivity privacyPermissionSettingsActivity);

    @Override
    public abstract void injectQueryResultActivity(QueryResultActivity queryResultActivity);

    @Override
    public abstract void injectRedPacketRainActivity(RedPacketRainActivity redPacketRainActivity);

    @Override
    public abstract void injectSearchActivity(SearchActivity searchActivity);

    @Override
    public abstract void injectSelectDateActivity(SelectDateActivity selectDateActivity);

    @Override
    public abstract void injectSelectRtDateActivity(SelectRtDateActivity selectRtDateActivity);

    @Override
    public abstract void injectSpecialTicketActivity(SpecialTicketActivity specialTicketActivity);

    // Injection of the splash screen uses the same activity-level graph as every other activity
    // here. Any singleton it needs is built on first request, unless something earlier has already
    // asked for it.
    @Override
    public abstract void injectSplashActivity(SplashActivity splashActivity);

    @Override
    public abstract void injectTicketBookActivity(TicketBookActivity ticketBookActivity);

    // One of two overloads with this name. This one takes the TicketBookPocessActivity from the
    // flight.book package, and the next takes the one from flight.bookmile.
    @Override
    public abstract void injectTicketBookPocessActivity(
        TicketBookPocessActivity ticketBookPocessActivity);

    // The bookmile overload, chosen by the argument's static type. Its injector interface is
    // written out with its full package because the simple name is already taken by the import.
    @Override
    public abstract void injectTicketBookPocessActivity(
        com.melrefen.airlines.ui.flight.bookmile.TicketBookPocessActivity ticketBookPocessActivity);

    // Injects the activity imported from the application's own wxapi package, using the same
    // activity-level bindings as the others.
    @Override
    public abstract void injectWXEntryActivity(WXEntryActivity wxEntryActivity);

    @Override
    public abstract void injectWebViewActivity(WebViewActivity webViewActivity);

    // The builder methods come from ActivityComponentBuilder. ActivityComponentManager obtains
    // this builder through ActivityCBuilderModule and builds one ActivityC for each activity
    // instance.
    @Subcomponent.Builder
    abstract public static interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * The layer between the root and each activity. Hilt keeps this component across configuration
   * changes, so successive ActivityC objects for the same screen share it. It holds every
   * ViewModel's KeyModule, matching the BindsModules in ViewModelC, along with the lifecycle
   * module behind ActivityRetainedLifecycleEntryPoint and the two builder modules that make
   * ActivityC and ViewModelC its children.
   */
  @Subcomponent(
      modules = {
          AirportViewModel_HiltModules.KeyModule.class,
          AliPayCallbackViewModel_HiltModules.KeyModule.class,
          AuthAuthorizeViewModel_HiltModules.KeyModule.class,
          AutofillViewModel_HiltModules.KeyModule.class,
          BookAncillaryViewModel_HiltModules.KeyModule.class,
          BookFlightViewModel_HiltModules.KeyModule.class,
          BookMileFlightViewModel_HiltModules.KeyModule.class,
          CommonViewModel_HiltModules.KeyModule.class,
          CouponTransitionViewModel_HiltModules.KeyModule.class,
          CouponViewModel_HiltModules.KeyModule.class,
          EasyScanViewModel_HiltModules.KeyModule.class,
          EditSearchFlightViewModel_HiltModules.KeyModule.class,
          EyeCouponViewModel_HiltModules.KeyModule.class,
          FlightDetailDeepLinkViewModel_HiltModules.KeyModule.class,
          FlightDetailViewModel_HiltModules.KeyModule.class,
          com.melrefen.airlines.ui.flight.detailmile.FlightDetailViewModel_HiltModules.KeyModule.class,
          FlightListViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          InspectorViewModel_HiltModules.KeyModule.class,
          LiteUseRealNameInfoViewModel_HiltModules.KeyModule.class,
          LiteUserRealNamePwdViewModel_HiltModules.KeyModule.class,
          LoginThirdBindViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MajorClientPassengerViewModel_HiltModules.KeyModule.class,
          MileFlightListViewModel_HiltModules.KeyModule.class,
          NewsTravelViewModel_HiltModules.KeyModule.class,
          NewsViewModel_HiltModules.KeyModule.class,
          PassengerViewModel_HiltModules.KeyModule.class,
          PayOrderViewModel_HiltModules.KeyModule.class,
          PriceCalendarViewModel_HiltModules.KeyModule.class,
          PrivacyPermissionSettingsViewModel_HiltModules.KeyModule.class,
          SearchFlightViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          ServicesViewModel_HiltModules.KeyModule.class,
          SpecialTicketViewModel_HiltModules.KeyModule.class,
          TripsViewModelV2_HiltModules.KeyModule.class,
          UserViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  abstract public static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Obtained from the root through ActivityRetainedCBuilderModule. The builder methods come from
    // ActivityRetainedComponentBuilder.
    @Subcomponent.Builder
    abstract public static interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * A child of ActivityC with no modules or injectors. A view component started here sees
   * activity-level bindings but none from a fragment.
   */
  @Subcomponent
  @ViewScoped
  abstract public static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Served through ViewCBuilderModule. The builder methods come from ViewComponentBuilder.
     */
    @Subcomponent.Builder
    abstract public static interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Injects the fragments and dialogs named by its injector interfaces, using bindings from
   * FragmentC, ActivityC, ActivityRetainedC and SingletonC. Its only module is the view builder,
   * so everything a fragment receives is declared in an ancestor or bound by its own builder.
   * FragmentEntryPoint supplies the fragment's ViewModel factory, and
   * ViewWithFragmentComponentBuilderEntryPoint lets views inside the fragment start
   * ViewWithFragmentC.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  abstract public static class FragmentC implements H5VersionDialog_GeneratedInjector,
      RefundChangeFragment2_GeneratedInjector,
      RefundChangeFragment_GeneratedInjector,
      FlightListFragment_GeneratedInjector,
      MileFlightListFragment_GeneratedInjector,
      TicketBookFragment_GeneratedInjector,
      TicketMulBookFragment_GeneratedInjector,
      BookHomeFragment_GeneratedInjector,
      LotteryPrizeNotificationDialogFragment_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      MainFragment_GeneratedInjector,
      NewsNoticeFragment_GeneratedInjector,
      NewsOriginalFragment_GeneratedInjector,
      NewsTravelFragment_GeneratedInjector,
      PayOrderFragment_GeneratedInjector,
      ChoosePassengerContainerFragment_GeneratedInjector,
      ChoosePassengerFragment_GeneratedInjector,
      ChoosePassengerHelpFragment_GeneratedInjector,
      MileChoosePassengerContainerFragment_GeneratedInjector,
      MileChoosePassengerHelpFragment_GeneratedInjector,
      PassengerFragment_GeneratedInjector,
      ServicesHallFragment_GeneratedInjector,
      TripsFragment_GeneratedInjector,
      CheckPasswordDialog_GeneratedInjector,
      UserCenterFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Override
    public abstract void injectBookHomeFragment(BookHomeFragment bookHomeFragment);

    @Override
    public abstract void injectCheckPasswordDialog(CheckPasswordDialog checkPasswordDialog);

    @Override
    public abstract void injectChoosePassengerContainerFragment(
        ChoosePassengerContainerFragment choosePassengerContainerFragment);

    @Override
    public abstract void injectChoosePassengerFragment(
        ChoosePassengerFragment choosePassengerFragment);

    @Override
    public abstract void injectChoosePassengerHelpFragment(
        ChoosePassengerHelpFragment choosePassengerHelpFragment);

    @Override
    public abstract void injectFlightListFragment(FlightListFragment flightListFragment);

    /**
     * Injected in the same way as the fragments listed here, so it draws on the same
     * fragment-level graph.
     */
    @Override
    public abstract void injectH5VersionDialog(H5VersionDialog h5VersionDialog);

    @Override
    public abstract void injectLoginFragment(LoginFragment loginFragment);

    @Override
    public abstract void injectLotteryPrizeNotificationDialogFragment(
        LotteryPrizeNotificationDialogFragment lotteryPrizeNotificationDialogFragment);

    @Override
    public abstract void injectMainFragment(MainFragment mainFragment);

    @Override
    public abstract void injectMileChoosePassengerContainerFragment(
        MileChoosePassengerContainerFragment mileChoosePassengerContainerFragment);

    @Override
    public abstract void injectMileChoosePassengerHelpFragment(
        MileChoosePassengerHelpFragment mileChoosePassengerHelpFragment);

    @Override
    public abstract void injectMileFlightListFragment(MileFlightListFragment mileFlightListFragment);

    @Override
    public abstract void injectNewsNoticeFragment(NewsNoticeFragment newsNoticeFragment);

    @Override
    public abstract void injectNewsOriginalFragment(NewsOriginalFragment newsOriginalFragment);

    @Override
    public abstract void injectNewsTravelFragment(NewsTravelFragment newsTravelFragment);

    @Override
    public abstract void injectPassengerFragment(PassengerFragment passengerFragment);

    @Override
    public abstract void injectPayOrderFragment(PayOrderFragment payOrderFragment);

    /**
     * RefundChangeFragment and RefundChangeFragment2 are separate classes, each with its own
     * injector interface and its own method, so changing one does not affect the other's wiring.
     */
    @Override
    public abstract void injectRefundChangeFragment(RefundChangeFragment refundChangeFragment);

    @Override
    public abstract void injectRefundChangeFragment2(RefundChangeFragment2 refundChangeFragment2);

    @Override
    public abstract void injectServicesHallFragment(ServicesHallFragment servicesHallFragment);

    @Override
    public abstract void injectTicketBookFragment(TicketBookFragment ticketBookFragment);

    @Override
    public abstract void injectTicketMulBookFragment(TicketMulBookFragment ticketMulBookFragment);

    @Override
    public abstract void injectTripsFragment(TripsFragment tripsFragment);

    @Override
    public abstract void injectUserCenterFragment(UserCenterFragment userCenterFragment);

    /**
     * Fetched through FragmentCBuilderModule. The builder methods come from
     * FragmentComponentBuilder.
     */
    @Subcomponent.Builder
    abstract public static interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  abstract public static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Served through ViewWithFragmentCBuilderModule. The builder methods come from
     * ViewWithFragmentComponentBuilder.
     */
    @Subcomponent.Builder
    abstract public static interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * The root component: its modules supply the application-wide bindings, and the two builder
   * modules make ActivityRetainedC and ServiceC its children. Through its interface list this one
   * object acts as the application injector, the holder of every entry point read outside
   * injection, and the source of the retained and service builders. Two interfaces share the
   * simple name HiltWrapper_LocationPlugin_LocationEntryPoint: the h5.plugin one is written out in
   * full, and the imported one comes from h5.mpplugin.plugin.
   */
  @Component(
      modules = {
          ApiModule.class,
          AppModule.class,
          ApplicationContextModule.class,
          BaseModule.class,
          DatabaseDaoModule.class,
          DatabaseModule.class,
          DatabaseModuleBinds.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          LoggerModule.class,
          MPModule.class,
          OcrModule.class,
          OrderPayNoticeDelegateModule.class,
          PaymentModule.class
      }
  )
  @Singleton
  abstract public static class SingletonC implements AppComponent,
      com.melrefen.airlines.inspector.InspectorViewModelEntryPoint,
      ApiComponent,
      InsurancePresenter.InsuranceRepoModule,
      HiltWrapper_LocationBookPresenter_LocationBookPresenterEntryPoint,
      HiltWrapper_LocationPlugin_LocationEntryPoint,
      HiltWrapper_HttpPlugin_HttpPluginEntryPoint,
      com.melrefen.airlines.h5.plugin.HiltWrapper_LocationPlugin_LocationEntryPoint,
      com.melrefen.airlines.h5.plugin.HiltWrapper_MessagePlugin_MessageEntryPoint,
      MPInjector.MPEntryPoint,
      HiltWrapper_IPushReceiver_SaveMessageCaseEntryPoint,
      MelrefenApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
    // Every accessor here asks Dagger again on each call. An unscoped binding yields a fresh
    // object per call, while a @Singleton binding returns the same object each time. Unlike the
    // accessors below, this one carries no @NotNull.
    @Override
    public abstract InsuranceRepo provideInsuranceRepo();

    // @NotNull documents the contract for callers. Dagger separately throws if a @Provides method
    // not marked @Nullable returns null, rather than handing that null back through an accessor.
    @Override
    @NotNull
    public abstract InspectorAppConfigVersionProvider appConfigVersionProvider();

    @Override
    @NotNull
    public abstract AirportManager airportManager();

    @Override
    @NotNull
    public abstract BadgeManager badgeManager();

    @Override
    @NotNull
    public abstract BasicApiService basicApiService();

    @Override
    @NotNull
    public abstract InspectorCacheOperations cacheOperations();

    @Override
    @NotNull
    public abstract CmsManager cmsManager();

    @Override
    @NotNull
    public abstract ConfigManager configManager();

    @Override
    @NotNull
    public abstract InspectorDebugActivityResolver debugActivityResolver();

    @Override
    @NotNull
    public abstract EyeApiService eyeApiService();

    @Override
    @NotNull
    public abstract FlightApiService flightApiService();

    @Override
    @NotNull
    public abstract GetLocationCase getLocationCase();

    @Override
    @NotNull
    public abstract MPImpl mp();

    @Override
    @NotNull
    public abstract H5Manager h5Manager();

    @Override
    @NotNull
    public abstract HeartBeatManager heartBeatManager();

    // Requests plain, unqualified Retrofit, so the root must hold exactly one such binding. A
    // second unqualified Retrofit provider in any installed module would make Dagger report a
    // duplicate binding.
    @Override
    @NotNull
    public abstract Retrofit hnaRetrofit();

    @Override
    @NotNull
    public abstract HnaApiService hnaApiService();

    @Override
    @NotNull
    public abstract HnaApiServiceV2 hnaApiServiceV2();

    // The method name repeats its return type's name, capital letter included. Java allows this
    // because methods and types live in separate namespaces, and a rename must also change the
    // interface that declares the method.
    @Override
    @NotNull
    public abstract HnaAnalytics HnaAnalytics();

    @Override
    @NotNull
    public abstract InspectorNetworkReplayer networkReplayer();

    @Override
    @NotNull
    public abstract InspectorNetworkStore networkStore();

    @Override
    @NotNull
    public abstract InspectorPanelSessionStore panelSessionStore();

    @Override
    @NotNull
    public abstract InspectorPluginStore pluginStore();

    @Override
    @NotNull
    public abstract InspectorRuntimeInfoProvider runtimeInfoProvider();

    @Override
    @NotNull
    public abstract MoreApiService moreApiService();

    @Override
    @NotNull
    public abstract NewsManager newsManager();

    @Override
    @NotNull
    public abstract OrderApiService orderApiService();

    @Override
    @NotNull
    public abstract PayApiService payApiService();

    @Override
    @NotNull
    public abstract RiskControlRepo riskControlRepo();

    // Requests the interface type, so some installed module must bind IRiskInterceptor to an
    // implementation. Callers get the object only as the interface.
    @Override
    @NotNull
    public abstract IRiskInterceptor riskInterceptor();

    @Override
    @NotNull
    public abstract RiskTokenManager riskTokenManager();

    // Also requests an interface type, so it depends on a module binding ICommonHandleError to a
    // concrete class in the root graph.
    @Override
    @NotNull
    public abstract ICommonHandleError commonHandleError();

    @Override
    @NotNull
    public abstract UserManager userManager();

    @Override
    @NotNull
    public abstract TrackerManager trackerManager();

    @Override
    @NotNull
    public abstract ApmAnalytics apmAnalytics();

    @Override
    @NotNull
    public abstract UniAppPackageManager uniAppPackageManager();

    @Override
    @NotNull
    public abstract SaveMessageCase getSaveMessageCase();

    // Injects the application object itself. SingletonC is the root, so only singleton-level
    // bindings can reach the application's injected members.
    @Override
    public abstract void injectMelrefenApplication(MelrefenApplication melrefenApplication);

    @Override
    @NotNull
    public abstract CoroutinesDispatcherProvider dispatcherProvider();

    // The only accessor here without @Override, so nothing marks it as declared by one of the
    // implemented interfaces. A caller may need a SingletonC reference, not just an interface, to
    // reach it.
    @NotNull
    public abstract ApiCommonInterceptor apiCommonInterceptor();
  }
}
