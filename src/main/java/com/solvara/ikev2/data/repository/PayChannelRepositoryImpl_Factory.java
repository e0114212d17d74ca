/*
 * Builds PayChannelRepositoryImpl objects for Dagger: get first calls newInstance, then passes the
 * result and the provider's ApiService to
 * PayChannelRepositoryImpl_MembersInjector.injectApiService, so a returned object always has its
 * apiService field assigned.
 */
package com.solvara.ikev2.data.repository;

import com.solvara.ikev2.data.remote.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayChannelRepositoryImpl_Factory implements Factory<PayChannelRepositoryImpl> {
  private final Provider<ApiService> apiServiceProvider;

  public PayChannelRepositoryImpl_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PayChannelRepositoryImpl get() {
    // The empty constructor runs before injection, so code in it cannot rely on the injected
    // apiService.
    PayChannelRepositoryImpl instance = newInstance();
    PayChannelRepositoryImpl_MembersInjector.injectApiService(instance, apiServiceProvider.get());
    return instance;
  }

  public static PayChannelRepositoryImpl_Factory create(Provider<ApiService> apiServiceProvider) {
    return new PayChannelRepositoryImpl_Factory(apiServiceProvider);
  }

  public static PayChannelRepositoryImpl newInstance() {
    return new PayChannelRepositoryImpl();
  }
}
