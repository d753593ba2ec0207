/*
 * Encrypts text to Base64 and back using SM4 in ECB mode with PKCS#7 padding. secretKey is used as
 * raw UTF-8 bytes, or as hex when hexString is true. Both public methods go through crypt, which
 * builds a fresh cipher on every call, so the key fields can change between calls.
 */
package com.app.ffcs.utils;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * SM4 ECB模式(PKCS#7填充)加解密，密文为Base64；算法由BouncyCastle的SM4Engine完成
 */
public class SM4Utils {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    public String secretKey = "";
    // 密钥是否为十六进制字符串
    public boolean hexString = false;

    public String EncryptData_ECB(String plainText) {
        byte[] out = crypt(true, plainText.getBytes(UTF_8));
        return out == null ? null : Base64.toBase64String(out);
    }

    public String DecryptData_ECB(String cipherText) {
        byte[] out = crypt(false, Base64.decode(cipherText));
        return out == null ? null : new String(out, UTF_8);
    }

    private byte[] crypt(boolean encrypt, byte[] input) {
        // SM4 uses a 128-bit key, so secretKey must yield 16 bytes: 16 ASCII characters, or 32 hex
        // digits.
        byte[] key = hexString ? Hex.decode(secretKey) : secretKey.getBytes(UTF_8);
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
        cipher.init(encrypt, new KeyParameter(key));
        // getOutputSize is an upper bound, and copyOf trims the result to the bytes actually
        // written. PKCS#7 always adds at least one byte, so 20 plaintext bytes become 32, and
        // exactly 16 also become 32.
        byte[] out = new byte[cipher.getOutputSize(input.length)];
        try {
            int len = cipher.processBytes(input, 0, input.length, out, 0);
            len += cipher.doFinal(out, len);
            return Arrays.copyOf(out, len);
        } catch (InvalidCipherTextException e) {
            e.printStackTrace();
            // Padding that fails its check on decryption yields null instead of an exception.
            return null;
        }
    }
}
