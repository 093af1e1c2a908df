package edu.dorlatra.lps.conts;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the fee query for the school's server: AES/CBC/PKCS5Padding, then Base64. The key and
 * IV are placeholders that the app and the school server share.
 */
public class EncryptedCode {

    private static final String KEY = "SCHOOL_FEE_KEY_1";
    private static final String IV = "SCHOOL_FEE_IV_01";

    public static String encryptAndEncode(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
