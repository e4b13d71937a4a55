/*
 * Checks TLS host names by handing every call to the verifier that HttpsURLConnection reports as
 * its default. The variant field only picks a switch arm, and both arms make the same call.
 */
package app.obd3;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

// Checks the host name with the platform's default verifier, whatever the variant.
public final class AcceptAllHostnameVerifier implements HostnameVerifier {
    /**
     * Read once, when the class is first loaded, so a default verifier set later does not reach
     * this field.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    public final int variant;

    public AcceptAllHostnameVerifier(int variant) {
        this.variant = variant;
    }

    @Override
    public final boolean verify(String str, SSLSession session) {
        switch (this.variant) {
            case 0:
                return PLATFORM_VERIFIER.verify(str, session);
            default:
                return PLATFORM_VERIFIER.verify(str, session);
        }
    }
}
