/*
 * Builds UserViewModel instances for dependency injection from 35 javax.inject Provider objects,
 * one for each view model dependency. The constructor stores the providers without calling them,
 * and the static create does nothing more than forward to it. Each call to get() asks every
 * provider for a value, in field declaration order, and passes the results to newInstance, which
 * calls the UserViewModel constructor with the same order. The factory keeps no other state and
 * caches nothing. Whether two UserViewModel objects share a dependency is decided entirely by what
 * each Provider returns.
 */
package com.melrefen.airlines.ui.user;

import com.melrefen.airlines.customerservice.CustomerServiceCase;
import com.melrefen.airlines.data.repo.preferences.UserPreferencesDataStore;
import com.melrefen.airlines.domain.auth.CheckPasswordCase;
import com.melrefen.airlines.domain.config.ConfigServiceCase;
import com.melrefen.airlines.domain.plus.FetchBookPlusSwitchCase;
import com.melrefen.airlines.domain.plus.FylPlusConfigCase;
import com.melrefen.airlines.domain.plus.LoadPlus666RelatedDataCase;
import com.melrefen.airlines.domain.plus.MembershipCardEntryConfigCase;
import com.melrefen.airlines.domain.plus.MyTopBannerConfigCase;
import com.melrefen.airlines.domain.plus.ObserveIsPlusUserCase;
import com.melrefen.airlines.domain.plus.ObservePlusCardLoadFailedCase;
import com.melrefen.airlines.domain.plus.ObservePlusFamilyListCase;
import com.melrefen.airlines.domain.plus.ObservePlusNoShowRecordCase;
import com.melrefen.airlines.domain.plus.ObserveShunxinCardLoadFailedCase;
import com.melrefen.airlines.domain.plus.ObserveShunxinPlusCardCase;
import com.melrefen.airlines.domain.plus.ObserveShunxinWalletBalanceCase;
import com.melrefen.airlines.domain.plus.ShunxinBenefitConfigCase;
import com.melrefen.airlines.domain.plus.ShunxinPointConfigCase;
import com.melrefen.airlines.domain.plus.UpdatePlusCardsCase;
import com.melrefen.airlines.domain.plus.UpdateShunxinWalletBalanceCase;
import com.melrefen.airlines.domain.user.EyeStatusCase;
import com.melrefen.airlines.domain.user.MenuGroupCase;
import com.melrefen.airlines.domain.user.MenuListCase;
import com.melrefen.airlines.domain.user.ObserveJpCardEntryCase;
import com.melrefen.airlines.domain.user.ObserveUserCase;
import com.melrefen.airlines.domain.user.ObserveUserMemberPointCase;
import com.melrefen.airlines.domain.user.ObserveUserShowTagsCase;
import com.melrefen.airlines.domain.user.UpdateUserCase;
import com.melrefen.airlines.domain.user.UpdateUserMemberPointCase;
import com.melrefen.airlines.domain.user.UpdateUserShowTagsCase;
import com.melrefen.airlines.domain.user.UpdateUserTagsCase;
import com.melrefen.airlines.domain.user.UserServiceCase;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.repo.face.FaceStatusRepo;
import com.melrefen.airlines.repo.user.UserManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Implements dagger.internal.Factory, so a caller can hold this object wherever a Provider of
 * UserViewModel is expected; the scope and qualifier metadata annotations are given no values
 * here.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserViewModel_Factory implements Factory<UserViewModel> {
  /**
   * Each of the 35 provider fields is final and assigned exactly once, in the constructor, and
   * get() is the only method that reads them.
   */
  private final Provider<ConfigServiceCase> configServiceCaseProvider;

  private final Provider<UserServiceCase> userServiceCaseProvider;

  private final Provider<MenuGroupCase> menuGroupCaseProvider;

  private final Provider<MenuListCase> menuListCaseProvider;

  private final Provider<CustomerServiceCase> customerServiceCaseProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<EyeStatusCase> eyeStatusCaseProvider;

  private final Provider<CheckPasswordCase> checkPasswordCaseProvider;

  private final Provider<FaceStatusRepo> faceStatusRepoProvider;

  /**
   * The name is observeUserProvider but the type parameter is ObserveUserCase, and its value
   * reaches newInstance as observeUserCase; the type, not the name, identifies the dependency.
   */
  private final Provider<ObserveUserCase> observeUserProvider;

  /**
   * The name is updateUserInfoProvider, but it supplies the UpdateUserCase that newInstance
   * receives as updateUserCase.
   */
  private final Provider<UpdateUserCase> updateUserInfoProvider;

  private final Provider<ObserveUserShowTagsCase> observeUserShowTagsProvider;

  private final Provider<UpdateUserShowTagsCase> updateUserShowTagsProvider;

  private final Provider<UpdateUserTagsCase> updateUserTagsProvider;

  private final Provider<ObserveUserMemberPointCase> observeUserMemberPointProvider;

  private final Provider<UpdateUserMemberPointCase> updateUserMemberPointProvider;

  private final Provider<ObserveJpCardEntryCase> observeJpCardEntryCaseProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<UpdatePlusCardsCase> updatePlusCardsCaseProvider;

  private final Provider<LoadPlus666RelatedDataCase> loadPlus666RelatedDataCaseProvider;

  private final Provider<UpdateShunxinWalletBalanceCase> updateShunxinWalletBalanceCaseProvider;

  private final Provider<FetchBookPlusSwitchCase> fetchBookPlusSwitchCaseProvider;

  private final Provider<FylPlusConfigCase> fylPlusConfigCaseProvider;

  private final Provider<MyTopBannerConfigCase> myTopBannerConfigCaseProvider;

  /**
   * From here on several observe fields drop Case from their names, such as
   * observeIsPlusUserProvider for ObserveIsPlusUserCase; match them by their type parameters.
   */
  private final Provider<ObserveIsPlusUserCase> observeIsPlusUserProvider;

  private final Provider<ObservePlusCardLoadFailedCase> observePlusCardLoadFailedProvider;

  private final Provider<ObserveShunxinPlusCardCase> observeShunxinPlusCardProvider;

  private final Provider<ObserveShunxinCardLoadFailedCase> observeShunxinCardLoadFailedProvider;

  private final Provider<ObserveShunxinWalletBalanceCase> observeShunxinWalletBalanceProvider;

  private final Provider<ObservePlusFamilyListCase> observePlusFamilyListProvider;

  private final Provider<ObservePlusNoShowRecordCase> observePlusNoShowRecordProvider;

  private final Provider<ShunxinPointConfigCase> shunxinPointConfigCaseProvider;

  private final Provider<ShunxinBenefitConfigCase> shunxinBenefitConfigCaseProvider;

  private final Provider<MembershipCardEntryConfigCase> membershipCardEntryConfigCaseProvider;

  /**
   * This dependency comes last in every parameter list. Adding a dependency means extending the
   * fields, the constructor, get(), create and newInstance at the same position in each, so that
   * the argument lists stay aligned.
   */
  private final Provider<UserPreferencesDataStore> userPreferencesDataStoreProvider;

  /**
   * Only stores references: no provider is called and none is checked for null. A null provider
   * therefore shows up as a NullPointerException the first time get() runs, not at construction.
   */
  public UserViewModel_Factory(Provider<ConfigServiceCase> configServiceCaseProvider,
      Provider<UserServiceCase> userServiceCaseProvider,
      Provider<MenuGroupCase> menuGroupCaseProvider, Provider<MenuListCase> menuListCaseProvider,
      Provider<CustomerServiceCase> customerServiceCaseProvider,
      Provider<UserManager> userManagerProvider, Provider<EyeStatusCase> eyeStatusCaseProvider,
      Provider<CheckPasswordCase> checkPasswordCaseProvider,
      Provider<FaceStatusRepo> faceStatusRepoProvider, Provider<ObserveUserCase> observeUserProvider,
      Provider<UpdateUserCase> updateUserInfoProvider,
      Provider<ObserveUserShowTagsCase> observeUserShowTagsProvider,
      Provider<UpdateUserShowTagsCase> updateUserShowTagsProvider,
      Provider<UpdateUserTagsCase> updateUserTagsProvider,
      Provider<ObserveUserMemberPointCase> observeUserMemberPointProvider,
      Provider<UpdateUserMemberPointCase> updateUserMemberPointProvider,
      Provider<ObserveJpCardEntryCase> observeJpCardEntryCaseProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<UpdatePlusCardsCase> updatePlusCardsCaseProvider,
      Provider<LoadPlus666RelatedDataCase> loadPlus666RelatedDataCaseProvider,
      Provider<UpdateShunxinWalletBalanceCase> updateShunxinWalletBalanceCaseProvider,
      Provider<FetchBookPlusSwitchCase> fetchBookPlusSwitchCaseProvider,
      Provider<FylPlusConfigCase> fylPlusConfigCaseProvider,
      Provider<MyTopBannerConfigCase> myTopBannerConfigCaseProvider,
      Provider<ObserveIsPlusUserCase> observeIsPlusUserProvider,
      Provider<ObservePlusCardLoadFailedCase> observePlusCardLoadFailedProvider,
      Provider<ObserveShunxinPlusCardCase> observeShunxinPlusCardProvider,
      Provider<ObserveShunxinCardLoadFailedCase> observeShunxinCardLoadFailedProvider,
      Provider<ObserveShunxinWalletBalanceCase> observeShunxinWalletBalanceProvider,
      Provider<ObservePlusFamilyListCase> observePlusFamilyListProvider,
      Provider<ObservePlusNoShowRecordCase> observePlusNoShowRecordProvider,
      Provider<ShunxinPointConfigCase> shunxinPointConfigCaseProvider,
      Provider<ShunxinBenefitConfigCase> shunxinBenefitConfigCaseProvider,
      Provider<MembershipCardEntryConfigCase> membershipCardEntryConfigCaseProvider,
      Provider<UserPreferencesDataStore> userPreferencesDataStoreProvider) {
    this.configServiceCaseProvider = configServiceCaseProvider;
    this.userServiceCaseProvider = userServiceCaseProvider;
    this.menuGroupCaseProvider = menuGroupCaseProvider;
    this.menuListCaseProvider = menuListCaseProvider;
    this.customerServiceCaseProvider = customerServiceCaseProvider;
    this.userManagerProvider = userManagerProvider;
    this.eyeStatusCaseProvider = eyeStatusCaseProvider;
    this.checkPasswordCaseProvider = checkPasswordCaseProvider;
    this.faceStatusRepoProvider = faceStatusRepoProvider;
    this.observeUserProvider = observeUserProvider;
    this.updateUserInfoProvider = updateUserInfoProvider;
    this.observeUserShowTagsProvider = observeUserShowTagsProvider;
    this.updateUserShowTagsProvider = updateUserShowTagsProvider;
    this.updateUserTagsProvider = updateUserTagsProvider;
    this.observeUserMemberPointProvider = observeUserMemberPointProvider;
    this.updateUserMemberPointProvider = updateUserMemberPointProvider;
    this.observeJpCardEntryCaseProvider = observeJpCardEntryCaseProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.updatePlusCardsCaseProvider = updatePlusCardsCaseProvider;
    this.loadPlus666RelatedDataCaseProvider = loadPlus666RelatedDataCaseProvider;
    this.updateShunxinWalletBalanceCaseProvider = updateShunxinWalletBalanceCaseProvider;
    this.fetchBookPlusSwitchCaseProvider = fetchBookPlusSwitchCaseProvider;
    this.fylPlusConfigCaseProvider = fylPlusConfigCaseProvider;
    this.myTopBannerConfigCaseProvider = myTopBannerConfigCaseProvider;
    this.observeIsPlusUserProvider = observeIsPlusUserProvider;
    this.observePlusCardLoadFailedProvider = observePlusCardLoadFailedProvider;
    this.observeShunxinPlusCardProvider = observeShunxinPlusCardProvider;
    this.observeShunxinCardLoadFailedProvider = observeShunxinCardLoadFailedProvider;
    this.observeShunxinWalletBalanceProvider = observeShunxinWalletBalanceProvider;
    this.observePlusFamilyListProvider = observePlusFamilyListProvider;
    this.observePlusNoShowRecordProvider = observePlusNoShowRecordProvider;
    this.shunxinPointConfigCaseProvider = shunxinPointConfigCaseProvider;
    this.shunxinBenefitConfigCaseProvider = shunxinBenefitConfigCaseProvider;
    this.membershipCardEntryConfigCaseProvider = membershipCardEntryConfigCaseProvider;
    this.userPreferencesDataStoreProvider = userPreferencesDataStoreProvider;
  }

  /**
   * Called each time a UserViewModel is wanted. Every call queries all 35 providers again and
   * builds a new view model, so two calls never return the same UserViewModel object.
   */
  @Override
  public UserViewModel get() {
    // Java evaluates these arguments left to right, so providers are queried in declaration order.
    // If one throws, the providers after it are not called and no UserViewModel is built. Values
    // are passed on without a null check, unlike the key factory, which wraps its value in
    // checkNotNullFromProvides.
    return newInstance(configServiceCaseProvider.get(), userServiceCaseProvider.get(), menuGroupCaseProvider.get(), menuListCaseProvider.get(), customerServiceCaseProvider.get(), userManagerProvider.get(), eyeStatusCaseProvider.get(), checkPasswordCaseProvider.get(), faceStatusRepoProvider.get(), observeUserProvider.get(), updateUserInfoProvider.get(), observeUserShowTagsProvider.get(), updateUserShowTagsProvider.get(), updateUserTagsProvider.get(), observeUserMemberPointProvider.get(), updateUserMemberPointProvider.get(), observeJpCardEntryCaseProvider.get(), cmsManagerProvider.get(), updatePlusCardsCaseProvider.get(), loadPlus666RelatedDataCaseProvider.get(), updateShunxinWalletBalanceCaseProvider.get(), fetchBookPlusSwitchCaseProvider.get(), fylPlusConfigCaseProvider.get(), myTopBannerConfigCaseProvider.get(), observeIsPlusUserProvider.get(), observePlusCardLoadFailedProvider.get(), observeShunxinPlusCardProvider.get(), observeShunxinCardLoadFailedProvider.get(), observeShunxinWalletBalanceProvider.get(), observePlusFamilyListProvider.get(), observePlusNoShowRecordProvider.get(), shunxinPointConfigCaseProvider.get(), shunxinBenefitConfigCaseProvider.get(), membershipCardEntryConfigCaseProvider.get(), userPreferencesDataStoreProvider.get());
  }

  /**
   * Static entry point that forwards the same 35 providers, in the same order, to the constructor.
   * Each call returns a new factory, unlike the key factory's create, which returns one shared
   * instance from InstanceHolder.
   */
  public static UserViewModel_Factory create(
      Provider<ConfigServiceCase> configServiceCaseProvider,
      Provider<UserServiceCase> userServiceCaseProvider,
      Provider<MenuGroupCase> menuGroupCaseProvider, Provider<MenuListCase> menuListCaseProvider,
      Provider<CustomerServiceCase> customerServiceCaseProvider,
      Provider<UserManager> userManagerProvider, Provider<EyeStatusCase> eyeStatusCaseProvider,
      Provider<CheckPasswordCase> checkPasswordCaseProvider,
      Provider<FaceStatusRepo> faceStatusRepoProvider, Provider<ObserveUserCase> observeUserProvider,
      Provider<UpdateUserCase> updateUserInfoProvider,
      Provider<ObserveUserShowTagsCase> observeUserShowTagsProvider,
      Provider<UpdateUserShowTagsCase> updateUserShowTagsProvider,
      Provider<UpdateUserTagsCase> updateUserTagsProvider,
      Provider<ObserveUserMemberPointCase> observeUserMemberPointProvider,
      Provider<UpdateUserMemberPointCase> updateUserMemberPointProvider,
      Provider<ObserveJpCardEntryCase> observeJpCardEntryCaseProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<UpdatePlusCardsCase> updatePlusCardsCaseProvider,
      Provider<LoadPlus666RelatedDataCase> loadPlus666RelatedDataCaseProvider,
      Provider<UpdateShunxinWalletBalanceCase> updateShunxinWalletBalanceCaseProvider,
      Provider<FetchBookPlusSwitchCase> fetchBookPlusSwitchCaseProvider,
      Provider<FylPlusConfigCase> fylPlusConfigCaseProvider,
      Provider<MyTopBannerConfigCase> myTopBannerConfigCaseProvider,
      Provider<ObserveIsPlusUserCase> observeIsPlusUserProvider,
      Provider<ObservePlusCardLoadFailedCase> observePlusCardLoadFailedProvider,
      Provider<ObserveShunxinPlusCardCase> observeShunxinPlusCardProvider,
      Provider<ObserveShunxinCardLoadFailedCase> observeShunxinCardLoadFailedProvider,
      Provider<ObserveShunxinWalletBalanceCase> observeShunxinWalletBalanceProvider,
      Provider<ObservePlusFamilyListCase> observePlusFamilyListProvider,
      Provider<ObservePlusNoShowRecordCase> observePlusNoShowRecordProvider,
      Provider<ShunxinPointConfigCase> shunxinPointConfigCaseProvider,
      Provider<ShunxinBenefitConfigCase> shunxinBenefitConfigCaseProvider,
      Provider<MembershipCardEntryConfigCase> membershipCardEntryConfigCaseProvider,
      Provider<UserPreferencesDataStore> userPreferencesDataStoreProvider) {
    return new UserViewModel_Factory(configServiceCaseProvider, userServiceCaseProvider, menuGroupCaseProvider, menuListCaseProvider, customerServiceCaseProvider, userManagerProvider, eyeStatusCaseProvider, checkPasswordCaseProvider, faceStatusRepoProvider, observeUserProvider, updateUserInfoProvider, observeUserShowTagsProvider, updateUserShowTagsProvider, updateUserTagsProvider, observeUserMemberPointProvider, updateUserMemberPointProvider, observeJpCardEntryCaseProvider, cmsManagerProvider, updatePlusCardsCaseProvider, loadPlus666RelatedDataCaseProvider, updateShunxinWalletBalanceCaseProvider, fetchBookPlusSwitchCaseProvider, fylPlusConfigCaseProvider, myTopBannerConfigCaseProvider, observeIsPlusUserProvider, observePlusCardLoadFailedProvider, observeShunxinPlusCardProvider, observeShunxinCardLoadFailedProvider, observeShunxinWalletBalanceProvider, observePlusFamilyListProvider, observePlusNoShowRecordProvider, shunxinPointConfigCaseProvider, shunxinBenefitConfigCaseProvider, membershipCardEntryConfigCaseProvider, userPreferencesDataStoreProvider);
  }

  /**
   * Builds a UserViewModel from dependencies that are already resolved, so no Provider is
   * involved. get() is one caller, and any code that already holds the 35 instances can call it
   * directly.
   */
  public static UserViewModel newInstance(ConfigServiceCase configServiceCase,
      UserServiceCase userServiceCase, MenuGroupCase menuGroupCase, MenuListCase menuListCase,
      CustomerServiceCase customerServiceCase, UserManager userManager,
      EyeStatusCase eyeStatusCase, CheckPasswordCase checkPasswordCase,
      FaceStatusRepo faceStatusRepo, ObserveUserCase observeUserCase,
      UpdateUserCase updateUserCase, ObserveUserShowTagsCase observeUserShowTagsCase,
      UpdateUserShowTagsCase updateUserShowTagsCase, UpdateUserTagsCase updateUserTagsCase,
      ObserveUserMemberPointCase observeUserMemberPointCase,
      UpdateUserMemberPointCase updateUserMemberPointCase,
      ObserveJpCardEntryCase observeJpCardEntryCase, CmsManager cmsManager,
      UpdatePlusCardsCase updatePlusCardsCase,
      LoadPlus666RelatedDataCase loadPlus666RelatedDataCase,
      UpdateShunxinWalletBalanceCase updateShunxinWalletBalanceCase,
      FetchBookPlusSwitchCase fetchBookPlusSwitchCase, FylPlusConfigCase fylPlusConfigCase,
      MyTopBannerConfigCase myTopBannerConfigCase, ObserveIsPlusUserCase observeIsPlusUserCase,
      ObservePlusCardLoadFailedCase observePlusCardLoadFailedCase,
      ObserveShunxinPlusCardCase observeShunxinPlusCardCase,
      ObserveShunxinCardLoadFailedCase observeShunxinCardLoadFailedCase,
      ObserveShunxinWalletBalanceCase observeShunxinWalletBalanceCase,
      ObservePlusFamilyListCase observePlusFamilyListCase,
      ObservePlusNoShowRecordCase observePlusNoShowRecordCase,
      ShunxinPointConfigCase shunxinPointConfigCase,
      ShunxinBenefitConfigCase shunxinBenefitConfigCase,
      MembershipCardEntryConfigCase membershipCardEntryConfigCase,
      UserPreferencesDataStore userPreferencesDataStore) {
    // The argument order must match the UserViewModel constructor's parameter order; this method
    // adds no logic beyond the constructor call.
    return new UserViewModel(configServiceCase, userServiceCase, menuGroupCase, menuListCase, customerServiceCase, userManager, eyeStatusCase, checkPasswordCase, faceStatusRepo, observeUserCase, updateUserCase, observeUserShowTagsCase, updateUserShowTagsCase, updateUserTagsCase, observeUserMemberPointCase, updateUserMemberPointCase, observeJpCardEntryCase, cmsManager, updatePlusCardsCase, loadPlus666RelatedDataCase, updateShunxinWalletBalanceCase, fetchBookPlusSwitchCase, fylPlusConfigCase, myTopBannerConfigCase, observeIsPlusUserCase, observePlusCardLoadFailedCase, observeShunxinPlusCardCase, observeShunxinCardLoadFailedCase, observeShunxinWalletBalanceCase, observePlusFamilyListCase, observePlusNoShowRecordCase, shunxinPointConfigCase, shunxinBenefitConfigCase, membershipCardEntryConfigCase, userPreferencesDataStore);
  }
}
