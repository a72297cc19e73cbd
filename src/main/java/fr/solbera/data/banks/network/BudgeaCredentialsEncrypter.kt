/*
 * Encrypts credential values for the Budgea API. Each map value is turned into a string and sealed
 * in its own compact JWE, using RSA-OAEP-256 key wrapping and AES-256-GCM content encryption under
 * the given RSA JWK. The keys are kept unchanged, and the result maps each one to its serialized
 * JWE string.
 */
package fr.solbera.data.banks.network

import com.nimbusds.jose.EncryptionMethod
import com.nimbusds.jose.JWEAlgorithm
import com.nimbusds.jose.JWEHeader
import com.nimbusds.jose.JWEObject
import com.nimbusds.jose.Payload
import com.nimbusds.jose.jwk.JWK

import com.nimbusds.jose.crypto.RSAEncrypter

import org.spongycastle.jce.provider.BouncyCastleProvider

object BudgeaCredentialsEncrypter {
    fun encrypt(encryptionKey: JWK, values: Map<String, Any>): Map<String, Any> {
        // One header is shared by every value. It carries the key's id so the matching key can be
        // identified.
        val header = JWEHeader.Builder(JWEAlgorithm.RSA_OAEP_256, EncryptionMethod.A256GCM).keyID(encryptionKey.keyID).build()
        val encrypter = RSAEncrypter(encryptionKey.toRSAKey()).apply {
            // The JCA operations run through the SpongyCastle provider instead of the platform
            // default.
            jcaContext.provider = BouncyCastleProvider()
        }

        // Each value is encrypted separately into its own serialized JWE
        return values.mapValues { entry ->
            val payload = entry.value.toString().toByteArray()
            val jwt = JWEObject(header, Payload(payload)).apply {
                encrypt(encrypter)
            }
            jwt.serialize()
        }
    }
}
