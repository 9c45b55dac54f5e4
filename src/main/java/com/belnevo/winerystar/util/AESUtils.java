/*
 * Encrypts JSON text with AES in CBC mode with PKCS5 padding and turns the result into Base64
 * text; decrypt reverses both steps. Both directions build their cipher through getCipher with the
 * same key and IV bytes, so decrypt can only read text made with those same settings. Both public
 * methods catch every exception, print it, and return null.
 */
package com.belnevo.winerystar.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding 加解密，密文为 Base64 文本。
 * 注意：真实服务端的密钥、向量与模式不在源码中（属于服务端约定），
 * 这里的 KEY 与 IV 是后端替身（stubs/backend）共用的一组，不是真实服务端的。
 * 用 java.util.Base64 而不是 android.util.Base64，以便替身在普通 JVM 上复用本类。
 */
public class AESUtils {

    /**
     * Block mode and padding must match the peer exactly, or decryption fails with a padding
     * error.
     */
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * 替身后端的密钥与向量（各16字节）
     */
    private static final String KEY = "standinAesKey16b";
    private static final String IV = "standinAesIv16by";

    /**
     * 加密 JSON 文本，失败返回 null
     */
    public static String encrypt(String json) {
        try {
            // A new Cipher is created for each call, so concurrent calls share no cipher state.
            Cipher cipher = getCipher(Cipher.ENCRYPT_MODE);
            byte[] encrypted = cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(encrypted);
        } catch (Exception e) {
            // A null argument also ends here, through a NullPointerException, and gives null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解密为原始 JSON 文本，失败返回 null
     */
    public static String decrypt(String encrypted) {
        try {
            Cipher cipher = getCipher(Cipher.DECRYPT_MODE);
            // The MIME decoder skips line breaks inside the Base64 text. A wrong key or damaged
            // text throws, and the method returns null.
            byte[] decrypted = cipher.doFinal(Base64.getMimeDecoder().decode(encrypted));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Cipher getCipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Both byte arrays come from UTF-8 encoding of the constants, so any change to them must
        // keep the byte length AES and CBC accept.
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
