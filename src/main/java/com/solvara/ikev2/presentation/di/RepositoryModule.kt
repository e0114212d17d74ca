/*
 * Binds each domain repository interface to its data-layer implementation so callers depend only
 * on the interface. Hilt must be able to build every implementation passed in. Swapping an
 * implementation means changing just the matching provider.
 */
package com.solvara.ikev2.presentation.di

import com.solvara.ikev2.data.repository.AdsRepositoryImpl
import com.solvara.ikev2.data.repository.CommonRepositoryImpl
import com.solvara.ikev2.data.repository.FinanceRepositoryImpl
import com.solvara.ikev2.data.repository.FourPayRepositoryImpl
import com.solvara.ikev2.data.repository.PayChannelRepositoryImpl
import com.solvara.ikev2.data.repository.PremiumRepositoryImpl
import com.solvara.ikev2.data.repository.ServerRepositoryImpl
import com.solvara.ikev2.data.repository.StatsRepositoryImpl
import com.solvara.ikev2.data.repository.UserRepositoryImpl
import com.solvara.ikev2.domain.repository.AdsRepository
import com.solvara.ikev2.domain.repository.CommonRepository
import com.solvara.ikev2.domain.repository.FinanceRepository
import com.solvara.ikev2.domain.repository.FourPayRepository
import com.solvara.ikev2.domain.repository.PayChannelRepository
import com.solvara.ikev2.domain.repository.PremiumRepository
import com.solvara.ikev2.domain.repository.ServerRepository
import com.solvara.ikev2.domain.repository.StatsRepository
import com.solvara.ikev2.domain.repository.UserRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 *@Description: 依赖提供类
 **/
@Module
@InstallIn(SingletonComponent::class)
object RepositoryModule {

    @Provides
    @Singleton
    fun provideServerRepository(serverRepositoryImpl: ServerRepositoryImpl): ServerRepository {
        return serverRepositoryImpl
    }

    /**
     * The parameter is returned as is, with no wrapping or configuration, so all behavior lives in
     * UserRepositoryImpl.
     */
    @Provides
    @Singleton
    fun provideUserRepository(userRepositoryImpl: UserRepositoryImpl): UserRepository {
        return userRepositoryImpl
    }

    @Provides
    @Singleton
    fun providePremiumRepository(premiumRepositoryImpl: PremiumRepositoryImpl): PremiumRepository {
        return premiumRepositoryImpl
    }

    @Provides
    @Singleton
    fun provideAdsRepository(adsRepositoryImpl: AdsRepositoryImpl): AdsRepository {
        return adsRepositoryImpl
    }

    @Provides
    @Singleton
    fun provideFinanceRepository(financeRepository: FinanceRepositoryImpl): FinanceRepository {
        return financeRepository
    }

    @Provides
    @Singleton
    fun provideStatsRepository(statsRepository: StatsRepositoryImpl): StatsRepository {
        return statsRepository
    }

    @Provides
    @Singleton
    fun provideCommonRepository(commonRepository: CommonRepositoryImpl): CommonRepository {
        return commonRepository
    }

    /**
     * Two bindings for the same interface in this component would fail Dagger's graph validation,
     * and here each of the nine interfaces is provided once.
     */
    @Provides
    @Singleton
    fun providePayChannelRepository(payChannelRepository: PayChannelRepositoryImpl): PayChannelRepository {
        return payChannelRepository
    }

    /**
     * Adding a repository follows this shape: an interface, its Impl and one provider returning
     * the Impl as the interface.
     */
    @Provides
    @Singleton
    fun provideFourPayRepository(fourPayRepository: FourPayRepositoryImpl): FourPayRepository {
        return fourPayRepository
    }
}
