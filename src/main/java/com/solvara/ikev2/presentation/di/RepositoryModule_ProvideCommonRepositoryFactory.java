/*
 * Turns a CommonRepositoryImpl supplied by its provider into the CommonRepository binding by
 * routing it through RepositoryModule's provideCommonRepository. create wraps the provider once,
 * and get resolves the implementation and applies the module method on each request.
 */
package com.solvara.ikev2.presentation.di;

import com.solvara.ikev2.data.repository.CommonRepositoryImpl;
import com.solvara.ikev2.domain.repository.CommonRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideCommonRepositoryFactory implements Factory<CommonRepository> {
  private final Provider<CommonRepositoryImpl> commonRepositoryProvider;

  public RepositoryModule_ProvideCommonRepositoryFactory(
      Provider<CommonRepositoryImpl> commonRepositoryProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  @Override
  public CommonRepository get() {
    // Resolution happens lazily here, not in the constructor, so the implementation is only built
    // when a consumer first needs CommonRepository.
    return provideCommonRepository(commonRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideCommonRepositoryFactory create(
      Provider<CommonRepositoryImpl> commonRepositoryProvider) {
    return new RepositoryModule_ProvideCommonRepositoryFactory(commonRepositoryProvider);
  }

  public static CommonRepository provideCommonRepository(CommonRepositoryImpl commonRepository) {
    // Rejects a null result from the module method with NullPointerException, so dependents never
    // receive null.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideCommonRepository(commonRepository));
  }
}
