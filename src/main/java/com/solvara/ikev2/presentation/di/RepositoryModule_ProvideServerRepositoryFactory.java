/*
 * The factory turns a provider of ServerRepositoryImpl into one of the ServerRepository interface.
 * Each implementation is passed through RepositoryModule.provideServerRepository. Both get and the
 * static method go through the same null check.
 */
package com.solvara.ikev2.presentation.di;

import com.solvara.ikev2.data.repository.ServerRepositoryImpl;
import com.solvara.ikev2.domain.repository.ServerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory binding ServerRepository to its implementation. It keeps no instance, so each get()
 * goes through the given provider, and reuse depends on that provider's scope.
 */
public final class RepositoryModule_ProvideServerRepositoryFactory implements Factory<ServerRepository> {
  private final Provider<ServerRepositoryImpl> serverRepositoryImplProvider;

  public RepositoryModule_ProvideServerRepositoryFactory(
      Provider<ServerRepositoryImpl> serverRepositoryImplProvider) {
    this.serverRepositoryImplProvider = serverRepositoryImplProvider;
  }

  @Override
  public ServerRepository get() {
    // Takes a fresh value from the provider on every call, then lets the module map it to the
    // interface.
    return provideServerRepository(serverRepositoryImplProvider.get());
  }

  public static RepositoryModule_ProvideServerRepositoryFactory create(
      Provider<ServerRepositoryImpl> serverRepositoryImplProvider) {
    // Builds a new factory on each call; the factory itself is not cached.
    return new RepositoryModule_ProvideServerRepositoryFactory(serverRepositoryImplProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null, because a provided binding may
   * never be null.
   */
  public static ServerRepository provideServerRepository(ServerRepositoryImpl serverRepositoryImpl) {
    // RepositoryModule is a Kotlin object, so its provider method is reached through INSTANCE.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideServerRepository(serverRepositoryImpl));
  }
}
