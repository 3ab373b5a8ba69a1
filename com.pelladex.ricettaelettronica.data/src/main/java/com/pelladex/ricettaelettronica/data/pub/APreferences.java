/*
 * Base for preference holders that cache stored values: the loaded flag says whether the cache is
 * current, setDirty clears it so the next load rereads, and subclasses write back through save.
 * Each instance builds one AESenc, whose two ciphers share a fixed key and turn strings into
 * Base64 ciphertext and back.
 */
package com.pelladex.ricettaelettronica.data.pub;

import java.security.Key;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

import org.osgi.service.prefs.BackingStoreException;

public abstract class APreferences {

    protected boolean loaded = false;
    protected final AESenc encoder;

    public APreferences() {
        this.encoder = new AESenc();
    }

    public void setDirty() {
        this.loaded = false;
    }

    public abstract void save() throws BackingStoreException;

    protected void load() {
        this.loaded = true;
    }


    protected static class AESenc {

        private final static String ALGO = "AES";
        private final static byte[] keyValue =
                new byte[]{'C', 'H', 'A', 'N', 'G', 'E', '_', 'M', 'E', '_', '1', '6', 'B', 'Y', 'T', 'E'};

        private final Key key;
        private final Cipher encCipher;
        private final Cipher decCipher;

        /**
         * Both ciphers are initialized once here and reused by every encrypt and decrypt call; any
         * setup failure is rethrown unchecked, so building a preferences object fails too.
         */
        public AESenc() {
            super();
            this.key = generateKey();

            try {
                this.encCipher = Cipher.getInstance(ALGO);
                this.encCipher.init(Cipher.ENCRYPT_MODE, this.key);

                this.decCipher = Cipher.getInstance(ALGO);
                this.decCipher.init(Cipher.DECRYPT_MODE, this.key);

            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }

        /**
         * Encrypts the default-charset bytes and Base64-encodes them so the result can be stored
         * as text; null passes through unchanged.
         */
        public String encrypt(String value) {

            if (value == null) {
                return null;
            }
            try {
                return Base64.getEncoder().encodeToString(this.encCipher.doFinal(value.getBytes()));
            } catch (IllegalBlockSizeException | BadPaddingException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }

        }

        /**
         * Reverses encrypt; input that is not Base64 ciphertext made with the same key ends in an
         * unchecked exception. Null returns null.
         */
        public String decrypt(String encValue) {

            if (encValue == null) {
                return null;
            }
            try {
                return new String(this.decCipher.doFinal(Base64.getDecoder().decode(encValue)));
            } catch (IllegalBlockSizeException | BadPaddingException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }

        }

        private Key generateKey() {
            return new SecretKeySpec(keyValue, ALGO);
        }

    }

}
