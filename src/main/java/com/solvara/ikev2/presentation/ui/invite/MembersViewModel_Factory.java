/*
 * Builds MembersViewModel instances for Dagger from one UserRepository provider. The static create
 * method stores the provider. Each get call resolves the provider and hands the result to
 * newInstance, which calls the constructor. newInstance can also be called directly with an
 * existing repository.
 */
package com.solvara.ikev2.presentation.ui.invite;

import com.solvara.ikev2.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MembersViewModel_Factory implements Factory<MembersViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  public MembersViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public MembersViewModel get() {
    // Resolves the provider on every call, so each get builds a separate MembersViewModel.
    return newInstance(userRepositoryProvider.get());
  }

  public static MembersViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new MembersViewModel_Factory(userRepositoryProvider);
  }

  public static MembersViewModel newInstance(UserRepository userRepository) {
    return new MembersViewModel(userRepository);
  }
}
