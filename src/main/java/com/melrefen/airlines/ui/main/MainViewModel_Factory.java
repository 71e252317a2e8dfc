/*
 * Builds MainViewModel instances from twelve dependencies, each held as a provider passed in at
 * construction. get() resolves every provider once and hands the results to newInstance, which
 * calls the MainViewModel constructor with the same arguments in the same order. The empty scope
 * metadata means the binding has no scope. Every get() therefore yields a new view model rather
 * than a shared one. The empty qualifier metadata shows that none of the dependencies is requested
 * under a qualifier.
 */
package com.melrefen.airlines.ui.main;

import com.melrefen.airlines.data.repo.trips.TripsRepo;
import com.melrefen.airlines.domain.activities.MemberDayNoticeCase;
import com.melrefen.airlines.domain.badge.BadgeManager;
import com.melrefen.airlines.domain.config.GetElderModeCase;
import com.melrefen.airlines.domain.config.RecommendCase;
import com.melrefen.airlines.domain.config.SubServiceCase;
import com.melrefen.airlines.domain.gdpr.UpdateNewGdprCase;
import com.melrefen.airlines.domain.message.SaveMessageCase;
import com.melrefen.airlines.domain.trips.UpdateTripListCase;
import com.melrefen.airlines.domain.user.UpdateUserDataWhenLoginIfNeedCase;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.repo.user.UserManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * All twelve provider fields are final and assigned only in the constructor. The factory keeps
   * no other state and holds no built view model.
   */
  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<BadgeManager> badgeManagerProvider;

  private final Provider<MemberDayNoticeCase> memberDayNoticeCaseProvider;

  private final Provider<RecommendCase> recommendCaseProvider;

  private final Provider<SubServiceCase> subServiceCaseProvider;

  private final Provider<UpdateNewGdprCase> updateNewGdprCaseProvider;

  private final Provider<UpdateTripListCase> updateTripListCaseProvider;

  /**
   * The field name drops "Case", but the provider supplies a GetElderModeCase, which becomes the
   * ninth constructor argument.
   */
  private final Provider<GetElderModeCase> getElderModeProvider;

  private final Provider<TripsRepo> tripsRepoProvider;

  private final Provider<SaveMessageCase> saveMessageCaseProvider;

  /**
   * This is the last constructor argument. Adding a dependency means extending the constructor,
   * create, get and newInstance in the same position.
   */
  private final Provider<UpdateUserDataWhenLoginIfNeedCase> updateUserDataWhenLoginIfNeedProvider;

  /**
   * All twelve parameter types are distinct, so a misordered argument list fails to compile rather
   * than swapping two dependencies.
   */
  public MainViewModel_Factory(Provider<CmsManager> cmsManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<BadgeManager> badgeManagerProvider,
      Provider<MemberDayNoticeCase> memberDayNoticeCaseProvider,
      Provider<RecommendCase> recommendCaseProvider,
      Provider<SubServiceCase> subServiceCaseProvider,
      Provider<UpdateNewGdprCase> updateNewGdprCaseProvider,
      Provider<UpdateTripListCase> updateTripListCaseProvider,
      Provider<GetElderModeCase> getElderModeProvider, Provider<TripsRepo> tripsRepoProvider,
      Provider<SaveMessageCase> saveMessageCaseProvider,
      Provider<UpdateUserDataWhenLoginIfNeedCase> updateUserDataWhenLoginIfNeedProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.badgeManagerProvider = badgeManagerProvider;
    this.memberDayNoticeCaseProvider = memberDayNoticeCaseProvider;
    this.recommendCaseProvider = recommendCaseProvider;
    this.subServiceCaseProvider = subServiceCaseProvider;
    this.updateNewGdprCaseProvider = updateNewGdprCaseProvider;
    this.updateTripListCaseProvider = updateTripListCaseProvider;
    this.getElderModeProvider = getElderModeProvider;
    this.tripsRepoProvider = tripsRepoProvider;
    this.saveMessageCaseProvider = saveMessageCaseProvider;
    this.updateUserDataWhenLoginIfNeedProvider = updateUserDataWhenLoginIfNeedProvider;
  }

  @Override
  public MainViewModel get() {
    // Providers are resolved left to right, cmsManager first and updateUserDataWhenLoginIfNeed
    // last. If one throws, none of the later providers is asked and no view model is created.
    // Calling get() twice resolves every provider twice and returns two separate MainViewModel
    // objects.
    return newInstance(cmsManagerProvider.get(), userManagerProvider.get(), badgeManagerProvider.get(), memberDayNoticeCaseProvider.get(), recommendCaseProvider.get(), subServiceCaseProvider.get(), updateNewGdprCaseProvider.get(), updateTripListCaseProvider.get(), getElderModeProvider.get(), tripsRepoProvider.get(), saveMessageCaseProvider.get(), updateUserDataWhenLoginIfNeedProvider.get());
  }

  /**
   * create only forwards to the constructor and adds no caching. Every call returns a new factory
   * around the same providers.
   */
  public static MainViewModel_Factory create(Provider<CmsManager> cmsManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<BadgeManager> badgeManagerProvider,
      Provider<MemberDayNoticeCase> memberDayNoticeCaseProvider,
      Provider<RecommendCase> recommendCaseProvider,
      Provider<SubServiceCase> subServiceCaseProvider,
      Provider<UpdateNewGdprCase> updateNewGdprCaseProvider,
      Provider<UpdateTripListCase> updateTripListCaseProvider,
      Provider<GetElderModeCase> getElderModeProvider, Provider<TripsRepo> tripsRepoProvider,
      Provider<SaveMessageCase> saveMessageCaseProvider,
      Provider<UpdateUserDataWhenLoginIfNeedCase> updateUserDataWhenLoginIfNeedProvider) {
    return new MainViewModel_Factory(cmsManagerProvider, userManagerProvider, badgeManagerProvider, memberDayNoticeCaseProvider, recommendCaseProvider, subServiceCaseProvider, updateNewGdprCaseProvider, updateTripListCaseProvider, getElderModeProvider, tripsRepoProvider, saveMessageCaseProvider, updateUserDataWhenLoginIfNeedProvider);
  }

  /**
   * This method takes ready-made objects instead of providers and passes them unchanged to the
   * constructor. get() reaches the constructor only through this method.
   */
  public static MainViewModel newInstance(CmsManager cmsManager, UserManager userManager,
      BadgeManager badgeManager, MemberDayNoticeCase memberDayNoticeCase,
      RecommendCase recommendCase, SubServiceCase subServiceCase,
      UpdateNewGdprCase updateNewGdprCase, UpdateTripListCase updateTripListCase,
      GetElderModeCase getElderModeCase, TripsRepo tripsRepo, SaveMessageCase saveMessageCase,
      UpdateUserDataWhenLoginIfNeedCase updateUserDataWhenLoginIfNeedCase) {
    return new MainViewModel(cmsManager, userManager, badgeManager, memberDayNoticeCase, recommendCase, subServiceCase, updateNewGdprCase, updateTripListCase, getElderModeCase, tripsRepo, saveMessageCase, updateUserDataWhenLoginIfNeedCase);
  }
}
