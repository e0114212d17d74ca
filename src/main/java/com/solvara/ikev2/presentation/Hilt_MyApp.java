package com.solvara.ikev2.presentation;

import android.app.Application;

/**
 * Base of {@link MyApp}. The Hilt wiring (the component built in onCreate and MyApp injected)
 * comes with the DI issue, which generates DaggerMyApp_HiltComponents_SingletonC.
 */
public abstract class Hilt_MyApp extends Application {
}
