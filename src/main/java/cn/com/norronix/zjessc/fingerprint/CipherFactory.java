package cn.com.norronix.zjessc.fingerprint;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * The cipher a fingerprint check unlocks: AES/CBC/PKCS7 on the key CryptoKeyManager keeps in the
 * Android key store, set for encryption, or for decryption with the IV the encryption used (its getIV()).
 */
class CipherFactory {
    private static final String KEY_ALIAS = "mKeyStoreAlias";

    Cipher getCipher(boolean encrypt, byte[] iv) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        Cipher cipher = CryptoKeyManager.createCipher();
        cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, (SecretKey) keyStore.getKey(KEY_ALIAS, null), encrypt ? null : new IvParameterSpec(iv));
        return cipher;
    }
}
