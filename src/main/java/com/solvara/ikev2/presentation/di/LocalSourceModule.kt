package com.solvara.ikev2.presentation.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 *@Description: 本地数据源提供类 (the app keeps its local data in MMKV and the preferences; nothing is provided yet)
 **/
@Module
@InstallIn(SingletonComponent::class)
object LocalSourceModule
