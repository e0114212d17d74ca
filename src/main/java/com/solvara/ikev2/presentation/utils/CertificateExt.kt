/*
 * Parses PEM certificate text and saves certificates into a PKCS12 keystore file in the app's
 * files directory.
 */
package com.solvara.ikev2.presentation.utils

import com.solvara.ikev2.presentation.MyApp
import java.io.File
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

/** Parses the PEM text of a server's CA certificate; null when there is none or it is not valid. */
fun String?.parseCertificate(): X509Certificate? {
    if (isNullOrBlank()) return null
    return try {
        CertificateFactory.getInstance("X.509").generateCertificate(byteInputStream()) as X509Certificate
    } catch (e: Exception) {
        null
    }
}

/**
 * Adds the certificate to the app's local CA store (a keystore file in the app's files), where the
 * VPN engine looks up the CA of the server it connects to.
 */
fun X509Certificate.storeCertificate() {
    val file = File(MyApp.self.filesDir, "local_ca_certificates.p12")
    val store = KeyStore.getInstance("PKCS12")
    // An existing file is loaded first so earlier entries survive; with no file the store starts
    // empty.
    if (file.exists()) file.inputStream().use { store.load(it, null) } else store.load(null, null)
    // Entries are keyed by subject name, so a certificate whose subject is already stored replaces
    // the old entry.
    store.setCertificateEntry(subjectX500Principal.name, this)
    file.outputStream().use { store.store(it, CharArray(0)) }
}
