/*
 * Creates PremiumRepositoryImpl instances through the no-argument constructor and then injects
 * apiService with PremiumRepositoryImpl_MembersInjector, drawing the value from apiServiceProvider
 * at that moment.
 */
package com.solvara.ikev2.data.repository;

import com.solvara.ikev2.data.remote.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PremiumRepositoryImpl_Factory implements Factory<PremiumRepositoryImpl> {
  private final Provider<ApiService> apiServiceProvider;

  public PremiumRepositoryImpl_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PremiumRepositoryImpl get() {
    PremiumRepositoryImpl instance = newInstance();
    PremiumRepositoryImpl_MembersInjector.injectApiService(instance, apiServiceProvider.get());
    return instance;
  }

  /**
   * Static entry point that only stores the provider; each later get call builds a new repository
   * and queries the provider again.
   */
  public static PremiumRepositoryImpl_Factory create(Provider<ApiService> apiServiceProvider) {
    return new PremiumRepositoryImpl_Factory(apiServiceProvider);
  }

  public static PremiumRepositoryImpl newInstance() {
    return new PremiumRepositoryImpl();
  }
}
