package com.solvara.ikev2.presentation.utils.webclient

import java.lang.reflect.Proxy

object WebServiceProxyFactory {
    /**
     * Proxy.newProxyInstance accepts only interfaces, so T must be an interface.
     */
    inline fun <reified T : Any> create(): T {
        return Proxy.newProxyInstance(
            T::class.java.classLoader,
            arrayOf(T::class.java),
            WebInvocationHandler(T::class)
        ) as T
    }
}
