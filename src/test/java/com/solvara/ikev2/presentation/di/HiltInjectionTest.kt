/*
 * Starts two screens under Robolectric and asks each activity's ViewModelProvider for its view
 * model. This can only succeed if the activity supplies a factory that builds models with injected
 * dependencies. A second lookup on the same activity must give back the same instance, so the
 * model lives in the activity's ViewModelStore instead of being rebuilt.
 */
package com.solvara.ikev2.presentation.di

import androidx.lifecycle.ViewModelProvider
import com.solvara.ikev2.presentation.ui.invite.WithdrawRecordsActivity
import com.solvara.ikev2.presentation.ui.invite.WithdrawRecordsViewModel
import com.solvara.ikev2.presentation.ui.profile.BindInviterActivity
import com.solvara.ikev2.presentation.ui.profile.BindInviterViewModel
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HiltInjectionTest {

    /** Only Hilt's factory can build these view models: they take injected repositories. */
    @Test
    fun screensGetTheirViewModelsFromTheAppComponent() {
        val bind = Robolectric.buildActivity(BindInviterActivity::class.java).setup().get()
        val bindVM = ViewModelProvider(bind)[BindInviterViewModel::class.java]
        // The same instance on a second lookup shows the store keeps the model for the activity's
        // lifetime.
        assertSame(bindVM, ViewModelProvider(bind)[BindInviterViewModel::class.java])
        val records = Robolectric.buildActivity(WithdrawRecordsActivity::class.java).setup().get()
        // There is no assertion here: if the factory cannot build the model, this lookup throws
        // and fails the test.
        ViewModelProvider(records)[WithdrawRecordsViewModel::class.java]
    }
}
