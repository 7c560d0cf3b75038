/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, using a key built from
 * the UTF-8 bytes of KEY_SOURCE. The ciphertext travels as Base64 text, so decrypt expects exactly
 * what encrypt returns. Both methods report failures to the crash manager and return null instead
 * of throwing.
 */
package com.poly.base

import android.util.Base64
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.utils.Logger
import com.quadatro.utils.Logger.InternalLogLevel
import java.io.IOException
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object EncryptUtils {

    private val TAG = EncryptUtils::class.java.simpleName
    const val DEFAULT_CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding"
    const val KEY_SOURCE= "AES_KEY_16_BYTES"

    private fun encodeBase64(bytes: ByteArray): String {
        return Base64.encodeToString(bytes, Base64.DEFAULT)
    }

    @Throws(IOException::class)
    fun base642Byte(base64Key: String?): ByteArray {
        // This uses the same DEFAULT flag as encodeBase64, so output from encrypt decodes back.
        return Base64.decode(base64Key, Base64.DEFAULT)
    }

    //加密
    fun encrypt(content: String): String? {
        // A new Cipher is created on each call, so calls share no cipher state. AES accepts only
        // 16-, 24- or 32-byte keys, and any other key length makes init throw, which ends in null.
        return try {
            val cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM)
            val byteContent: ByteArray = content.toByteArray(charset("utf-8"))
            val keyBytes: ByteArray = KEY_SOURCE.toByteArray(Charsets.UTF_8)
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(keyBytes, "AES"))
            val result = cipher.doFinal(byteContent)

            Logger.log(InternalLogLevel.INTERNAL, TAG,"Encryption sucesss:$result")
            //使用BASE64对加密后的二进制byte[]进行编码转换为String
            encodeBase64(result)
        } catch (e: Exception) {
            Logger.log(InternalLogLevel.INTERNAL, TAG,"Encryption failure${e.message}")
            CrashManager.fireCatchEvent(e)
            null
        }
    }

    //解密
    fun decrypt(content: String?): String? {
        // The steps of encrypt run in reverse: Base64-decode, AES-decrypt, then read the bytes as
        // UTF-8. Malformed input or bad padding falls into the catch and yields null.
        return try {
            val cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM)
            val keyBytes: ByteArray = KEY_SOURCE.toByteArray(Charsets.UTF_8)
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(keyBytes, "AES"))
            val encryptedBytes = base642Byte(content)
            val sourceData = cipher.doFinal(encryptedBytes)
            String(sourceData, Charset.forName("utf-8"))
        } catch (e: Exception) {
            Logger.log(InternalLogLevel.INTERNAL, TAG,"Decryption failure:${e.message}")
            CrashManager.fireCatchEvent(e)
            null
        }
    }
}
