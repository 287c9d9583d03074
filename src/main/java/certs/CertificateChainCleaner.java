/*
 * Rebuilds a peer's certificate chain from its leaf toward a trust anchor. Each round looks at the
 * last certificate in the result. If the trust index knows a trusted issuer for it, that issuer is
 * appended, and a self-signed issuer ends the walk. Otherwise the remaining presented certificates
 * are searched for one whose key verifies the last certificate's signature. The walk fails with
 * SSLPeerUnverifiedException when no signer is found and no trusted certificate was reached, or
 * after nine rounds.
 */
package certs;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class CertificateChainCleaner extends TrustRootIndex {
    public final ListenerHost trustRootIndex;

    @Override
    public final List clean(String hostname, List chain) throws SSLPeerUnverifiedException {
        ArrayDeque queue = new ArrayDeque(chain);
        List result = new ArrayList();
        // The first presented certificate is taken as the leaf; an empty chain makes removeFirst
        // throw NoSuchElementException.
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;
        for(int i = 0; i < 9; ++i) {
            X509Certificate toVerify = (X509Certificate)result.get(result.size() - 1);
            X509Certificate trustedCert = this.trustRootIndex.findTrustedIssuer(toVerify);
            Iterator iterator;
            nextCertificate: {
                if (trustedCert != null) {
                    // When the leaf is itself the trusted certificate, it is not added a second
                    // time.
                    if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                        result.add(trustedCert);
                    }

                    // A self-signed trusted certificate ends the chain.
                    if (verifySignature(trustedCert, trustedCert)) {
                        return result;
                    }

                    // A trusted issuer that is not self-signed lets the walk continue. If no
                    // signer is found after that, the chain built so far is returned instead of
                    // failing.
                    foundTrustedCertificate = true;
                } else {
                    for(iterator = queue.iterator(); iterator.hasNext(); ) {
                        trustedCert = (X509Certificate)iterator.next();
                        if (verifySignature(toVerify, trustedCert)) {
                            // The signer is removed from the queue, so each presented certificate
                            // is used at most once.
                            iterator.remove();
                            result.add(trustedCert);
                            break nextCertificate;
                        }
                    }

                    if (foundTrustedCertificate) {
                        return result;
                    }

                    StringBuilder builder = new StringBuilder();
                    builder.append("Failed to find a trusted cert that signed ");
                    builder.append(toVerify);
                    throw new SSLPeerUnverifiedException(builder.toString());
                }
            }
        }

        StringBuilder builder = new StringBuilder();
        builder.append("Certificate chain too long: ");
        builder.append(result);
        throw new SSLPeerUnverifiedException(builder.toString());
    }

    private boolean verifySignature(X509Certificate toVerify, X509Certificate signingCert) {
        if (toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) {
            try {
                toVerify.verify(signingCert.getPublicKey());
                return true;
            } catch (GeneralSecurityException e) {
            }
        }

        return false;
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            return other instanceof CertificateChainCleaner && ((CertificateChainCleaner)other).trustRootIndex.equals(this.trustRootIndex);
        }
    }

    public final int hashCode() {
        return this.trustRootIndex.hashCode();
    }

    public CertificateChainCleaner(ListenerHost trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
    }
}
