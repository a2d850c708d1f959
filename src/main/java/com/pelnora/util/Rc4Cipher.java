package com.pelnora.util;

/**
 * RC4 with the key's UTF-8 bytes; encrypting and decrypting are the same operation.
 */
public class Rc4Cipher {

    private final byte[] key;

    public Rc4Cipher(String key) {
        this.key = key.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    public byte[] encrypt(byte[] data) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int n = 0, i = 0, j = 0; n < data.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }

    public byte[] decrypt(byte[] data) {
        return encrypt(data);
    }
}
