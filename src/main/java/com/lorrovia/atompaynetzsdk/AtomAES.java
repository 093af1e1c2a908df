/*
 * Encrypts and decrypts UTF-8 text with AES-256/CBC/PKCS5, deriving the 256-bit key on each call
 * from the given key and salt by PBKDF2 with HMAC-SHA-512. encrypt returns upper-case hex, and
 * decrypt parses hex back into cipher bytes. Both go through cipher(), so text decrypts only with
 * the same key, salt, iteration count and IV it was encrypted with.
 */
package com.lorrovia.atompaynetzsdk;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256-CBC for the gateway's request and response, with the key derived from a key and a salt
 * by PBKDF2 (HMAC-SHA-512). Cipher text is upper-case hex.
 */
public class AtomAES {

    /**
     * Changing the iteration count derives a different key, so existing cipher text would no
     * longer decrypt.
     */
    private static final int ITERATIONS = 65536;
    private static final byte[] IV = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};

    private Cipher cipher(int mode, String key, String salt) throws Exception {
        PBEKeySpec spec = new PBEKeySpec(key.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), ITERATIONS, 256);
        byte[] secret = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA512").generateSecret(spec).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(secret, "AES"), new IvParameterSpec(IV));
        return cipher;
    }

    public String encrypt(String text, String key, String salt) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher(Cipher.ENCRYPT_MODE, key, salt).doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    public String decrypt(String hexText, String key, String salt) throws Exception {
        // Each byte takes two hex digits, so an odd length drops the last digit.
        byte[] data = new byte[hexText.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hexText.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(cipher(Cipher.DECRYPT_MODE, key, salt).doFinal(data), StandardCharsets.UTF_8);
    }
}
