/*
 * Encrypts text with AES in CBC mode and returns Base64 of a random 16-byte IV followed by the
 * ciphertext. clockSyncEncrypt builds a map of four fields: R is a random UUID, S a random second,
 * T the current Unix time in seconds, and M the encryption of the sorted parameters' signature
 * plus a time block. The AES key is a 16-character slice of R, so it can be rebuilt from R, S and
 * T alone.
 */
package com.solvara.ikev2.logic

import android.util.Base64
import com.web.webviewapiclient.sign
import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import java.util.TreeMap
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object Cryptor {
    private const val encryptionAlgorithm = "AES"
    private const val blockSize = 16
    private const val cipherTransformation = "AES/CBC/PKCS5Padding"

    fun encrypt(text: String, key: String): String {
        // generate initialization vector (16 bytes)
        val initialVector = ByteArray(blockSize)
        SecureRandom().nextBytes(initialVector)

        // prepare secret and cipher
        val secretKeySpec = SecretKeySpec(key.toByteArray(), encryptionAlgorithm)
        val cipher = Cipher.getInstance(cipherTransformation)
        val ivKey = IvParameterSpec(initialVector)

        // encrypt
        val bytesToEncrypt = text.toByteArray()
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivKey)
        val encrypted = cipher.doFinal(bytesToEncrypt)

        // append initialization vector
        val baos = ByteArrayOutputStream()
        // The IV goes first, so the first 16 decoded bytes are the IV and the rest is ciphertext.
        baos.write(ivKey.iv)
        baos.write(encrypted)

        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
    }

    fun clockSyncEncrypt(params: Map<String, String>): MutableMap<String, String> {
        val result = mutableMapOf<String, String>()

        //R случайный UUID
        val randomString = UUID.randomUUID().toString()

        //S - random 2 знака
        val seed = Math.random() * 10000
        // S is always in 0..59.
        val randomSec = (seed % 60).toInt()

        //T текущий таймштамп
        val timeStamp = System.currentTimeMillis() / 1000

        //M AES(ключ из R, подпись отсортированных параметров + блок времени) -> base64
        //Блок времени: таймштамп, округлённый до 30 секунд, + S
        val currentBlock = ((timeStamp / 30) * 30) + randomSec
        val blockAsString = currentBlock.toString()
        // TreeMap orders the parameters by key, so the signature does not depend on the caller's
        // map order.
        val sign = TreeMap(params).sign()
        val signWithHeader = sign + blockAsString

        //Ключ - 16 символов из R со смещением (блок % 16)
        val offset = (currentBlock % 16).toInt()
        val key = randomString.substring(offset, offset + 16)
        val encryptedData =
            Cryptor.encrypt(signWithHeader, key)

        result["R"] = randomString
        result["S"] = randomSec.toString()
        result["T"] = timeStamp.toString()
        result["M"] = encryptedData
        return result
    }
}
