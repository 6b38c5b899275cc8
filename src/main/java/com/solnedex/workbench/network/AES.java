package com.solnedex.workbench.network;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求体 AES 加密（AES/ECB/PKCS5Padding，密钥为口令的 MD5，结果为 Base64 文本）
 */
public class AES {
    private final SecretKeySpec key;

    /**
     * @param password 口令（IMSI、授权码或登录密码），为 null 时抛出异常
     */
    public AES(String password) throws Exception {
        key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8")), "AES");
    }

    public String encrypt(String content) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
