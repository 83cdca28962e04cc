/*
 * X509 trust manager that checks client and server certificate chains by delegating every call to
 * the platform's default X509TrustManager. A new trust manager is obtained from
 * TrustManagerFactory, with the default algorithm, on each call.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {
 @Override
 public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
  platformTrustManager().checkClientTrusted(chain, authType);
 }

 @Override
 public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
  platformTrustManager().checkServerTrusted(chain, authType);
 }

 @Override
 public X509Certificate[] getAcceptedIssuers() {
  try {
   return platformTrustManager().getAcceptedIssuers();
  } catch (CertificateException e) {
   // If no platform trust manager can be obtained, this reports an empty issuer list instead of
   // throwing.
   return new X509Certificate[0];
  }
 }

 // Certificates are checked against the platform's default trust store.
 private static X509TrustManager platformTrustManager() throws CertificateException {
  try {
   TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
   factory.init((KeyStore) null);
   // Returns the first X509TrustManager the factory offers and skips other manager types.
   for (TrustManager manager : factory.getTrustManagers()) {
    if (manager instanceof X509TrustManager) {
     return (X509TrustManager) manager;
    }
   }
  } catch (GeneralSecurityException e) {
   // Factory setup errors are rethrown as CertificateException, so callers see the same exception
   // type as for a failed check.
   throw new CertificateException(e);
  }
  // Reached only when the factory offered no X509TrustManager.
  throw new CertificateException("No X509TrustManager available");
 }
}
