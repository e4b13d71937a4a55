/*
 * Delegates chain checks and the accepted issuers to the first X509TrustManager from the default
 * TrustManagerFactory, created when the instance is built. The variant field picks a switch arm,
 * but the arms do the same work. A rejected chain surfaces as the platform's CertificateException,
 * rethrown unchecked because these overrides declare no checked exceptions.
 */
package app.obd3;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import kotlin.jvm.internal.Intrinsics;

// Checks the arguments for null, then validates the chain with the platform's default trust manager.
public final class TrustAllManager implements X509TrustManager {
    public final int variant;
    /**
     * This is built per instance, as part of construction. If no factory or X509 manager is found,
     * the constructor fails with IllegalStateException.
     */
    private final X509TrustManager platform = platformTrustManager();

    public TrustAllManager(int variant) {
        this.variant = variant;
    }

    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust anchors.
            factory.init((KeyStore) null);
            // The first X509TrustManager returned is used. If there is none, the loop ends and the
            // exception below is thrown.
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable t) throws T {
        throw (T) t;
    }

    private void checkClient(X509Certificate[] chain, String authType) {
        try {
            this.platform.checkClientTrusted(chain, authType);
        } catch (CertificateException e) {
            // The SSL caller still receives the original CertificateException, though this
            // method's signature does not list it.
            TrustAllManager.<RuntimeException>rethrow(e);
        }
    }

    private void checkServer(X509Certificate[] chain, String authType) {
        try {
            this.platform.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            TrustAllManager.<RuntimeException>rethrow(e);
        }
    }

    @Override // javax.net.ssl.X509TrustManager
    public final void checkClientTrusted(X509Certificate[] x509CertificateArr, String str) {
        switch (this.variant) {
            case 0:
                // Null arguments throw here, naming "chain" or "authType", before the platform
                // manager is called.
                Intrinsics.checkNotNullParameter(x509CertificateArr, "chain");
                Intrinsics.checkNotNullParameter(str, "authType");
                checkClient(x509CertificateArr, str);
                break;
            default:
                Intrinsics.checkNotNullParameter(x509CertificateArr, "chain");
                Intrinsics.checkNotNullParameter(str, "authType");
                checkClient(x509CertificateArr, str);
                break;
        }
    }

    @Override // javax.net.ssl.X509TrustManager
    public final void checkServerTrusted(X509Certificate[] x509CertificateArr, String str) {
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(x509CertificateArr, "chain");
                Intrinsics.checkNotNullParameter(str, "authType");
                checkServer(x509CertificateArr, str);
                break;
            default:
                Intrinsics.checkNotNullParameter(x509CertificateArr, "chain");
                Intrinsics.checkNotNullParameter(str, "authType");
                checkServer(x509CertificateArr, str);
                break;
        }
    }

    @Override // javax.net.ssl.X509TrustManager
    public final X509Certificate[] getAcceptedIssuers() {
        switch (this.variant) {
            case 0:
                // The platform manager's issuer list is returned without change.
                return this.platform.getAcceptedIssuers();
            default:
                return this.platform.getAcceptedIssuers();
        }
    }
}
