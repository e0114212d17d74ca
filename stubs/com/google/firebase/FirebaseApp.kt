// Stands for Firebase (com.google.firebase): the app's init; nothing is sent anywhere.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor() {
    companion object {
        private val app = FirebaseApp()

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp = app
    }
}
