/*
 * Decrypts Base64 text with DES in CBC mode and PKCS5 padding, using a key derived from a password
 * string and a fixed 8-byte IV. The constructor builds the key and IV spec once. Each decrypt call
 * creates and initializes a fresh Cipher, decodes the input with the local Base64 class, and reads
 * the plaintext as UTF-8.
 */
package com.android.common.util;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES加密/解密
 */
public final class DesCipher {

    // ======================================== 变量 ========================================

    /**
     * 向量
     */
    private final static byte[] iv = new byte[] { (byte) 0x12, (byte) 0x34, (byte) 0x56, (byte) 0x78,
            (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF };

    // 向量规范,密钥
    private AlgorithmParameterSpec ivSpec = null;
    private Key key = null;

    // ======================================== 构造函数 ========================================

    /**
     * 构造函数
     * 
     * @param encryptPasswd 用于生成DES密钥的口令
     * @throws Exception 密钥无效或算法不可用时抛出
     */
    public DesCipher(String encryptPasswd) throws Exception {
        // DESKeySpec uses the first 8 bytes and throws InvalidKeyException for fewer; getBytes
        // uses the platform default charset.
        DESKeySpec dks = new DESKeySpec(encryptPasswd.getBytes());
        ivSpec = new IvParameterSpec(iv);

        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        key = factory.generateSecret(dks);
    }

    // ======================================== 解密 ========================================

    public final String decrypt(String userData) throws Exception {
        // A fresh Cipher per call keeps calls independent; doFinal throws, typically
        // BadPaddingException, on a wrong key or altered input.
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
        byte[] bytes = cipher.doFinal(Base64.decode(userData));
        return new String(bytes, "UTF-8");
    }

}
