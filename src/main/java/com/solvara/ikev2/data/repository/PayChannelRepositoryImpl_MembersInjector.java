/*
 * Gives an existing PayChannelRepositoryImpl its ApiService: injectMembers reads the stored
 * provider and hands the value to the static injectApiService, which the factory also calls
 * directly after construction.
 */
package com.solvara.ikev2.data.repository;

import com.solvara.ikev2.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayChannelRepositoryImpl_MembersInjector implements MembersInjector<PayChannelRepositoryImpl> {
  private final Provider<ApiService> apiServiceProvider;

  public PayChannelRepositoryImpl_MembersInjector(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<PayChannelRepositoryImpl> create(
      Provider<ApiService> apiServiceProvider) {
    return new PayChannelRepositoryImpl_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(PayChannelRepositoryImpl instance) {
    // The provider is consulted on every injectMembers call rather than once when the injector is
    // made.
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectApiService(PayChannelRepositoryImpl instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
