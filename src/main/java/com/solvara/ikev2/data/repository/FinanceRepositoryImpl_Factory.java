/*
 * Creates FinanceRepositoryImpl objects for dependency injection in two steps, construction and
 * then assignment of apiService through FinanceRepositoryImpl_MembersInjector, with the ApiService
 * taken from the provider held since construction.
 */
package com.solvara.ikev2.data.repository;

import com.solvara.ikev2.data.remote.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FinanceRepositoryImpl_Factory implements Factory<FinanceRepositoryImpl> {
  private final Provider<ApiService> apiServiceProvider;

  public FinanceRepositoryImpl_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FinanceRepositoryImpl get() {
    FinanceRepositoryImpl instance = newInstance();
    // Without this step the returned repository would have no ApiService assigned.
    FinanceRepositoryImpl_MembersInjector.injectApiService(instance, apiServiceProvider.get());
    return instance;
  }

  public static FinanceRepositoryImpl_Factory create(Provider<ApiService> apiServiceProvider) {
    return new FinanceRepositoryImpl_Factory(apiServiceProvider);
  }

  public static FinanceRepositoryImpl newInstance() {
    return new FinanceRepositoryImpl();
  }
}
