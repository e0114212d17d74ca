// Stands for Google's sign-in service behind Credential Manager (the Play services credential
// provider, which needs Google Play services on the device). Found by CredentialManager through the
// manifest's CREDENTIAL_PROVIDER_KEY, as the real one is. Answers a get request with a Google ID
// token credential for the account a test or run has named with useAccount (the ID token being the
// one the backend issued for it); with no account named it answers that there is no credential.
package androidx.credentials.playservices

import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.concurrent.Executor

class CredentialProviderPlayServicesImpl(private val context: Context) : CredentialProvider {

    companion object {
        private var email: String? = null
        private var idToken: String? = null

        /** The Google account signed in on this device, with the ID token issued for it. */
        @JvmStatic
        fun useAccount(email: String?, idToken: String?) {
            this.email = email
            this.idToken = idToken
        }
    }

    /**
     * Always true here, whereas the Play services provider first checks that Google Play services
     * is available on the device.
     */
    override fun isAvailableOnDevice() = true

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>
    ) {
        // The request's options and the cancellation signal are never looked at; any get request
        // answers with the account set through useAccount.
        val id = email
        val token = idToken
        executor.execute {
            if (id == null || token == null) {
                callback.onError(NoCredentialException("No Google account on this device"))
            } else {
                val credential = GoogleIdTokenCredential.Builder().setId(id).setIdToken(token).build()
                callback.onResult(GetCredentialResponse(credential))
            }
        }
    }

    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>
    ) {
        // Every create request fails as unsupported, unlike the Play services provider, which can
        // create passwords and passkeys.
        executor.execute { callback.onError(CreateCredentialUnsupportedException("Not supported")) }
    }

    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>
    ) {
        executor.execute { callback.onResult(null) }
    }
}
