/*
 * Supplies CommonRepositoryImpl instances to Dagger: get builds an object with the empty
 * constructor and then hands it, with a value from apiServiceProvider, to
 * CommonRepositoryImpl_MembersInjector.injectApiService.
 */
package com.solvara.ikev2.data.repository;

import com.solvara.ikev2.data.remote.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonRepositoryImpl_Factory implements Factory<CommonRepositoryImpl> {
  private final Provider<ApiService> apiServiceProvider;

  public CommonRepositoryImpl_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CommonRepositoryImpl get() {
    CommonRepositoryImpl instance = newInstance();
    CommonRepositoryImpl_MembersInjector.injectApiService(instance, apiServiceProvider.get());
    return instance;
  }

  public static CommonRepositoryImpl_Factory create(Provider<ApiService> apiServiceProvider) {
    return new CommonRepositoryImpl_Factory(apiServiceProvider);
  }

  /**
   * Returns an object whose apiService is not yet injected; callers outside get must inject it
   * themselves.
   */
  public static CommonRepositoryImpl newInstance() {
    return new CommonRepositoryImpl();
  }
}
