package ch.sbb.swisspass;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * The device's "AndroidKeyStore" provider, which Robolectric lacks: AES keys generated with a
 * KeyGenParameterSpec and kept in memory under their alias.
 */
final class TestKeyStore {
    /**
     * Shared by every Generator and Store; a ConcurrentHashMap rejects null keys, so a null alias
     * fails on put.
     */
    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    static void install() {
        // Security.addProvider does nothing and returns -1 when a provider of the same name is
        // installed, so without this removal the older one would keep answering.
        Security.removeProvider("AndroidKeyStore"); // one installed by another sandbox
        Security.addProvider(new DeviceProvider());
    }

    private static final class DeviceProvider extends Provider {
        DeviceProvider() {
            super("AndroidKeyStore", "1.0", "key store of the device");
            // newInstance is overridden to build the object directly, so the class name given here
            // is not used to load it by reflection.
            putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null) {
                @Override
                public Object newInstance(Object parameter) {
                    return new Store();
                }
            });
            putService(new Service(this, "KeyGenerator", "AES", Generator.class.getName(), null, null) {
                @Override
                public Object newInstance(Object parameter) {
                    return new Generator();
                }
            });
        }
    }

    static final class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override
        protected void engineInit(SecureRandom random) {
            // Only the spec form of init is accepted; init with just a SecureRandom or a key size
            // ends here.
            throw new IllegalStateException("needs a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // A parameter spec of any other type fails with ClassCastException.
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new IllegalStateException("needs a KeyGenParameterSpec");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                // The provider is named so the request cannot resolve back to this provider's own
                // AES generator.
                KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
                // The spec's key size is not read: keys are always 256-bit.
                generator.init(256);
                SecretKey key = generator.generateKey();
                // An alias used before is overwritten. Without a prior spec init, alias is null,
                // the put throws NullPointerException, and the catch below turns it into
                // IllegalStateException.
                KEYS.put(alias, key);
                return key;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // The password is ignored; an unknown alias gives null.
            return KEYS.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            // Entries are secret keys only, so there are never certificates, chains or creation
            // dates.
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Lets a test place an existing key under an alias; password and chain are ignored.
            KEYS.put(alias, key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            // Enumerates the live key set, so entries added or removed meanwhile may or may not
            // appear.
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            // Every entry is a key entry, so this is the same as containsAlias.
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        /**
         * Nothing is persisted; the map is the only storage.
         */
        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        /**
         * KeyStore.load must still be called before use, as the KeyStore class demands, but it
         * reads nothing here.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
