/*
 * The factory turns a provider of UserRepositoryImpl into one of the UserRepository interface by
 * passing each implementation through RepositoryModule.provideUserRepository. The static method
 * lets callers that already hold an implementation skip the provider.
 */
package com.solvara.ikev2.presentation.di;

import com.solvara.ikev2.data.repository.UserRepositoryImpl;
import com.solvara.ikev2.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory binding UserRepository to its implementation. It keeps no instance, so each get()
 * goes through the given provider, and reuse depends on that provider's scope.
 */
public final class RepositoryModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final Provider<UserRepositoryImpl> userRepositoryImplProvider;

  public RepositoryModule_ProvideUserRepositoryFactory(
      Provider<UserRepositoryImpl> userRepositoryImplProvider) {
    this.userRepositoryImplProvider = userRepositoryImplProvider;
  }

  @Override
  public UserRepository get() {
    // Asks the provider first, then has the module map the implementation to the interface.
    return provideUserRepository(userRepositoryImplProvider.get());
  }

  public static RepositoryModule_ProvideUserRepositoryFactory create(
      Provider<UserRepositoryImpl> userRepositoryImplProvider) {
    // Returns a new factory each time and keeps no shared instance.
    return new RepositoryModule_ProvideUserRepositoryFactory(userRepositoryImplProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null, because a provided binding may
   * never be null.
   */
  public static UserRepository provideUserRepository(UserRepositoryImpl userRepositoryImpl) {
    // The module is a Kotlin object, so the call goes through RepositoryModule.INSTANCE.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideUserRepository(userRepositoryImpl));
  }
}
