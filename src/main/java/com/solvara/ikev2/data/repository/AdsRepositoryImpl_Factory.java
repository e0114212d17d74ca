/*
 * Builds AdsRepositoryImpl objects for a Dagger graph: get creates one through the no-argument
 * constructor, then fills its apiService field via the matching members injector.
 */
package com.solvara.ikev2.data.repository;

import com.solvara.ikev2.data.remote.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdsRepositoryImpl_Factory implements Factory<AdsRepositoryImpl> {
  private final Provider<ApiService> apiServiceProvider;

  public AdsRepositoryImpl_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AdsRepositoryImpl get() {
    AdsRepositoryImpl instance = newInstance();
    // Injection follows construction, so apiService is only set once get returns; each call asks
    // the provider again.
    AdsRepositoryImpl_MembersInjector.injectApiService(instance, apiServiceProvider.get());
    return instance;
  }

  public static AdsRepositoryImpl_Factory create(Provider<ApiService> apiServiceProvider) {
    return new AdsRepositoryImpl_Factory(apiServiceProvider);
  }

  public static AdsRepositoryImpl newInstance() {
    return new AdsRepositoryImpl();
  }
}
