// Stands for the Play services credential provider's manifest holder: the service entry that
// carries CREDENTIAL_PROVIDER_KEY so that CredentialManager finds CredentialProviderPlayServicesImpl.
package androidx.credentials.playservices

import android.app.Service
import android.content.Intent
import android.os.IBinder

class CredentialProviderMetadataHolder : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
