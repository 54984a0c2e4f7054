/*
 * Wraps two DES ciphers, one for encryption and one for decryption, both set up once from the same
 * key string. encrypt and decrypt each pass a whole byte array through a single doFinal call.
 */
package com.qm.gangsdk.core.inner.common.http;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 *
 * @Description: DES 加密解密
 *
 */

public class DesCipher {
    private static String defaultKey = "DEFAULT_KEY_PLACEHOLDER";

    private Cipher encryptCipher = null;

    private Cipher decryptCipher = null;

    public DesCipher() throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException{
        this(defaultKey);

    }

    public DesCipher(String keyString) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException {
        // getBytes uses the platform charset. Only the first 8 bytes count, so a 12-byte key and
        // another sharing its first 8 bytes produce the same cipher.
        Key key = buildKey(keyString.getBytes());
        // With only DES named, the provider picks its default mode and padding, and decrypt undoes
        // encrypt only when both sides make the same choice. The Cipher objects keep state between
        // calls, so one DesCipher should not be shared across threads.
        encryptCipher = Cipher.getInstance("DES");
        encryptCipher.init(Cipher.ENCRYPT_MODE, key);
        decryptCipher = Cipher.getInstance("DES");
        decryptCipher.init(Cipher.DECRYPT_MODE, key);
    }

    // Copies up to 8 bytes of the key string into a zero-padded DES key
    private Key buildKey(byte[] keyBytes) {
        byte[] key = new byte[8];
        for (int i = 0; i < keyBytes.length && i < key.length; i++) {
            key[i] = keyBytes[i];
        }
        return new SecretKeySpec(key, "DES");
    }

    public byte[] encrypt(byte[] data) throws BadPaddingException,
            IllegalBlockSizeException {
        return encryptCipher.doFinal(data);
    }

    public byte[] decrypt(byte[] data) throws BadPaddingException,
            IllegalBlockSizeException {
        return decryptCipher.doFinal(data);
    }

}
