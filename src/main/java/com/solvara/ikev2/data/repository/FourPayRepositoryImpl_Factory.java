/*
 * Produces ready-to-use FourPayRepositoryImpl objects: get constructs one, asks apiServiceProvider
 * for an ApiService, and writes it into the object through FourPayRepositoryImpl_MembersInjector
 * before returning.
 */
package com.solvara.ikev2.data.repository;

import com.solvara.ikev2.data.remote.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FourPayRepositoryImpl_Factory implements Factory<FourPayRepositoryImpl> {
  private final Provider<ApiService> apiServiceProvider;

  public FourPayRepositoryImpl_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FourPayRepositoryImpl get() {
    FourPayRepositoryImpl instance = newInstance();
    FourPayRepositoryImpl_MembersInjector.injectApiService(instance, apiServiceProvider.get());
    return instance;
  }

  /**
   * Wraps the given provider; nothing is resolved until get is called, so each get yields a
   * separate repository object.
   */
  public static FourPayRepositoryImpl_Factory create(Provider<ApiService> apiServiceProvider) {
    return new FourPayRepositoryImpl_Factory(apiServiceProvider);
  }

  public static FourPayRepositoryImpl newInstance() {
    return new FourPayRepositoryImpl();
  }
}
