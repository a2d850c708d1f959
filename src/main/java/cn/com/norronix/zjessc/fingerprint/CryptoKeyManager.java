/*
 * Owns the AES key in the Android keystore that guards fingerprint authentication and hands out
 * ciphers for it. ensureKey creates the key and marks in shared preferences that it exists. The
 * key requires user authentication and, from Android N on, is invalidated when a new biometric is
 * enrolled. isKeyInvalidated detects that invalidation by trying to initialise a cipher with the
 * key. The lazily built singleton holds the keystore and generator that both steps use, so
 * getInstance has to run before either of them.
 */
package cn.com.norronix.zjessc.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

//安全密钥工厂类实现成单例模式
class CryptoKeyManager {
  //单例
  private static CryptoKeyManager instance;
  //KeyStore是一个保护密钥和证书的容器
  private KeyStore keyStore;
  //密钥生成器keygenerator:提供生成安全对称密钥的功能
  private KeyGenerator keyGenerator;

  //密钥工厂私有构造方法
  private CryptoKeyManager() {
    try {
      // A KeyStoreException here is only printed, whereas a missing keystore AES generator aborts
      // construction with a RuntimeException.
      keyStore = KeyStore.getInstance("AndroidKeyStore");
    } catch (KeyStoreException e) {
      e.printStackTrace();
    }

    try {
      keyGenerator =
              KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
    } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
      throw new RuntimeException("Failed to get an instance of KeyGenerator", e);
    }
  }

  //生成加密算法cipher:算法，算法操作模式，算法填充模式
  static Cipher createCipher() {
    //加密器cipher
    Cipher cipher = null;
    try {
      // The transformation is AES/CBC/PKCS7Padding, the same block mode and padding the key is
      // created with in ensureKey. The keystore only lets a key be used with modes it was
      // generated for. On failure the cipher stays null and is returned as null.
      cipher = Cipher.getInstance(
              KeyProperties.KEY_ALGORITHM_AES + "/"
                      + KeyProperties.BLOCK_MODE_CBC + "/"
                      + KeyProperties.ENCRYPTION_PADDING_PKCS7);
    } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
      e.printStackTrace();
    }
    return cipher;
  }

  //单例
  static CryptoKeyManager getInstance() {
    // The instance is created on first use, and the class lock keeps two threads from both
    // constructing it.
    if (instance == null) {
      synchronized (CryptoKeyManager.class) {
        if (instance == null) {
          instance = new CryptoKeyManager();
        }
      }
    }
    return instance;
  }

  /**
   * These are the preference file name, the keystore alias of the key, and the preference entry
   * whose non-empty value marks that a key was generated.
   */
  private static final String KEY_DEFAULT_STORE = "mDefaultKey";
  private static final String KEY_KEY_STORE_ALIAS = "mKeyStoreAlias";
  private static final String KEY_HAS_FINGER_KEY = "mHasFingerKey";

  /**
   * Passing true regenerates the key even when the marker exists; preload does this. authenticate
   * passes false, so the key is made only when the marker is missing. A null context is rejected
   * before any preferences are read.
   */
  final void ensureKey(Context context, boolean generateKetForce) {
    if (context == null) {
      throw new RuntimeException("context can not be null");
    }

    SharedPreferences sp = context.getSharedPreferences(KEY_DEFAULT_STORE, Context.MODE_PRIVATE);

    try {
      //密钥标志为空或者需要强制刷新时生成密钥
      if (TextUtils.isEmpty(sp.getString(KEY_HAS_FINGER_KEY, "")) || generateKetForce) {

        //keyGenParameterSpec:密钥构建对象,设置密钥名称，密钥加解密模式，是否需要用户认证，填充模式
        KeyGenParameterSpec.Builder builder =
                new KeyGenParameterSpec.Builder(KEY_KEY_STORE_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
        // setInvalidatedByBiometricEnrollment is only available from API 24, so a key created on
        // older devices is not tied to enrolment changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          builder.setInvalidatedByBiometricEnrollment(true);
        }

        //根据密钥属性初始化密钥生成器
        keyGenerator.init(builder.build());

        // Generating under an alias that already exists replaces the old key, which is what turns
        // a forced call into a key reset. Setting the marker and clearing the fallback flag happen
        // only after this succeeds.
        keyGenerator.generateKey();
        //设置密钥是否空标志
        sp.edit().putString(KEY_HAS_FINGER_KEY, "KEY").apply();

        //重置降级标志位
        PromptSettings.save(context, PromptSettings.FALLBACK_FLAG, "");
      }
    } catch (InvalidAlgorithmParameterException e) {
      // Only a rejected key spec is caught and wrapped here.
      throw new RuntimeException(e);
    }
  }

  //判断密钥是否已失效
  final boolean isKeyInvalidated(Cipher cipher) {
    // The answer comes from an encrypt-mode init. Success returns false.
    // KeyPermanentlyInvalidatedException, which the platform throws for example after a new
    // enrolment on a key created with invalidation on, returns true. Any other keystore or key
    // failure becomes a RuntimeException. A cipher passed in is left initialised as a side effect.
    SecretKey key;
    try {
      // AndroidKeyStore must be loaded before entries can be read; it takes no input stream.
      keyStore.load(null);
      // Keystore entries have no password. ensureKey must already have created a key under this
      // alias.
      key = (SecretKey) keyStore.getKey(KEY_KEY_STORE_ALIAS, null);
      if (cipher == null) {
        cipher = CryptoKeyManager.createCipher();
      }
      cipher.init(Cipher.ENCRYPT_MODE, key);
      return false;
    } catch (KeyPermanentlyInvalidatedException e) {
      return true;
    } catch (KeyStoreException
            | CertificateException
            | UnrecoverableKeyException
            | IOException
            | NoSuchAlgorithmException
            | InvalidKeyException e) {
      throw new RuntimeException("Failed to init Cipher", e);
    }
  }
}
