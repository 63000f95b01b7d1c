/*
 * Decodes the Base64 text, decrypts it with a DES key made from the key string's UTF-8 bytes, and
 * reads the plain bytes as UTF-8 text.
 */
package com.garmelor.customer.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES as the server uses it for the OSS message: DES/ECB/PKCS5Padding under the first 8 bytes of
 * the key, the cipher text in Base64.
 */
public final class DesUtil {

    private DesUtil() {
    }

    public static String decrypt(String cipherText, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec uses the first 8 bytes and throws InvalidKeyException when the key has fewer.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        // A wrong key or damaged text normally fails the padding check and throws, which reaches
        // the caller through throws Exception.
        byte[] plain = cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
