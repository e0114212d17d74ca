/*
 * Assigns an ApiService to the apiService field of FinanceRepositoryImpl objects; create wraps a
 * provider in a new injector, and injectMembers reads that provider on every call before
 * delegating to injectApiService.
 */
package com.solvara.ikev2.data.repository;

import com.solvara.ikev2.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FinanceRepositoryImpl_MembersInjector implements MembersInjector<FinanceRepositoryImpl> {
  private final Provider<ApiService> apiServiceProvider;

  public FinanceRepositoryImpl_MembersInjector(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<FinanceRepositoryImpl> create(
      Provider<ApiService> apiServiceProvider) {
    return new FinanceRepositoryImpl_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(FinanceRepositoryImpl instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

  /**
   * Being static, this is what FinanceRepositoryImpl_Factory calls, with no injector object
   * needed.
   */
  public static void injectApiService(FinanceRepositoryImpl instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
