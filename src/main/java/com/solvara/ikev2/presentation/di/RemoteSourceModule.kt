/*
 * Builds the network stack as Hilt singletons: Gson with snake_case field mapping and a body-level
 * logger feed into one OkHttp client and one Retrofit instance. ApiService is generated from that
 * Retrofit instance. The base URL is chosen once, when Retrofit is first created.
 */
package com.solvara.ikev2.presentation.di

import android.content.Context
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.R
import com.solvara.ikev2.data.remote.ApiService
import com.solvara.ikev2.presentation.utils.interceptor.ApiExceptionInterceptor
import com.solvara.ikev2.presentation.utils.interceptor.CustomDns
import com.solvara.ikev2.presentation.utils.interceptor.ModifyRequestInterceptor
import com.solvara.ikev2.presentation.utils.interceptor.TimeOutInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.net.Proxy
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 *@Description: 远程数据源提供类
 **/
@Module
@InstallIn(SingletonComponent::class)
object RemoteSourceModule {


    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService {
        return retrofit.create(ApiService::class.java)
    }


    @Provides
    @Singleton
    fun provideGson(): Gson {
        // Maps a Kotlin field such as userId to the JSON key user_id when reading and writing.
        return GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()
    }

    @Provides
    @Singleton
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
        // BODY logs headers plus full request and response bodies.
        return HttpLoggingInterceptor().setLevel(
            HttpLoggingInterceptor.Level.BODY
        )
    }

    @Provides
    @Singleton
    fun provideRetrofit(
        @ApplicationContext context: Context,
        gson: Gson,
        logging: HttpLoggingInterceptor,
        apiExceptionInterceptor: ApiExceptionInterceptor,
        modifyRequestInterceptor: ModifyRequestInterceptor,
        timeOutInterceptor: TimeOutInterceptor
    ): Retrofit {
        // Interceptors run in the order added. The request is modified first, so logging shows the
        // final request, and apiExceptionInterceptor, added last, sees the response before the
        // others. callTimeout caps the whole call at 60 seconds, and NO_PROXY ignores any system
        // proxy.
        val okHttpClient: OkHttpClient = OkHttpClient.Builder()
            .build()
            .newBuilder()
            .readTimeout(40L, TimeUnit.SECONDS)
            .connectTimeout(20L, TimeUnit.SECONDS)
            .writeTimeout(40L, TimeUnit.SECONDS)
            .callTimeout(60L, TimeUnit.SECONDS)
            .dns(CustomDns())
            .followRedirects(true)
            .proxy(Proxy.NO_PROXY)
            .addInterceptor(modifyRequestInterceptor)
            .addInterceptor(timeOutInterceptor)
            .addInterceptor(logging)
            .addInterceptor(apiExceptionInterceptor)
            .build()
        val baseUrl = MMKVUtils.mBaseUrl
        // A stored URL is used only if it is non-blank and contains "http". "api/app/" is added
        // after exactly one slash, so both "…x" and "…x/" give "…x/api/app/", keeping the trailing
        // slash Retrofit requires. Otherwise the BASE_URL string resource is used.
        val finalBaseUrl = if (!baseUrl.isNullOrBlank() && baseUrl.contains("http")) {
            if (baseUrl.endsWith("/")) {
                baseUrl + "api/app/"
            } else {
                "${baseUrl}/api/app/"
            }
        } else {
            context.getString(R.string.BASE_URL)
        }
        return Retrofit.Builder()
            .baseUrl(finalBaseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient).build()
    }
}
