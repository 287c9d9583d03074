/*
 * Checks that a certificate names the host being connected to, looking only at its subject
 * alternative names. Hosts matching NetUtil.IP_ADDRESS are compared, ignoring case, with
 * IP-address entries (type 7). Any other host is lowercased and compared with DNS-name entries
 * (type 2), where one leading wildcard label is allowed. verify applies this to the first peer
 * certificate and returns false when reading the peer certificates throws SSLException.
 */
package certs;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import util.NetUtil;

public final class OkHostnameVerifier implements HostnameVerifier {
    public static final OkHostnameVerifier INSTANCE = new OkHostnameVerifier();

    public final boolean verify(String host, SSLSession session) {
        try {
            return verifyHostname(host, (X509Certificate)session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    /**
     * IP-address names come first, then DNS names, in a list sized to hold both.
     */
    public static ArrayList getAllSubjectAltNames(X509Certificate certificate) {
        List altIpaNames = getSubjectAltNamesOfType(certificate, 7);
        List altDnsNames = getSubjectAltNamesOfType(certificate, 2);
        int size = altIpaNames.size();
        int capacity = altDnsNames.size() + size;
        ArrayList allSubjectAltNames = new ArrayList(capacity);
        allSubjectAltNames.addAll(altIpaNames);
        allSubjectAltNames.addAll(altDnsNames);
        return allSubjectAltNames;
    }

    public static boolean verifyHostname(String hostname, X509Certificate certificate) {
        if (NetUtil.IP_ADDRESS.matcher(hostname).matches()) {
            List altNames = getSubjectAltNamesOfType(certificate, 7);
            int size = altNames.size();

            for(int i = 0; i < size; ++i) {
                if (hostname.equalsIgnoreCase((String)altNames.get(i))) {
                    return true;
                }
            }
        } else {
            // Locale.US keeps the lowercasing free of locale-specific case rules.
            String normalizedHostname = hostname.toLowerCase(Locale.US);
            Iterator altNameIterator = getSubjectAltNamesOfType(certificate, 2).iterator();

            while(altNameIterator.hasNext()) {
                String altName = (String)altNameIterator.next();
                if (verifyDnsName(normalizedHostname, altName)) {
                    return true;
                }
            }
        }

        return false;
    }

    private static boolean verifyDnsName(String hostname, String pattern) {
        // Empty names, names starting with a dot and names ending in two dots are rejected, for
        // the hostname and the pattern alike.
        if (hostname != null && hostname.length() != 0 && !hostname.startsWith(".") && !hostname.endsWith("..")) {
            if (pattern != null && pattern.length() != 0 && !pattern.startsWith(".") && !pattern.endsWith("..")) {
                // A trailing dot is added when absent, so "example.com" and "example.com." compare
                // as the same name.
                String canonicalHostname = hostname.endsWith(".") ? hostname : hostname + '.';
                String canonicalPattern = pattern.endsWith(".") ? pattern : pattern + '.';
                canonicalPattern = canonicalPattern.toLowerCase(Locale.US);
                if (canonicalPattern.contains("*")) {
                    // Only a single leading wildcard label is accepted.
                    if (!canonicalPattern.startsWith("*.") || canonicalPattern.indexOf(42, 1) != -1 || canonicalHostname.length() < canonicalPattern.length() || "*.".equals(canonicalPattern)) {
                        return false;
                    }

                    canonicalPattern = canonicalPattern.substring(1);
                    if (!canonicalHostname.endsWith(canonicalPattern)) {
                        return false;
                    }

                    // The wildcard covers exactly one label. For "a.example.com." against
                    // ".example.com.", lengthDiff is 1 and no dot lies before index 1, so it
                    // matches. For "b.a.example.com.", lengthDiff is 3 and a dot sits at index 1,
                    // so it is rejected.
                    int lengthDiff = canonicalHostname.length() - canonicalPattern.length();
                    if (lengthDiff > 0 && canonicalHostname.lastIndexOf('.', lengthDiff - 1) != -1) {
                        return false;
                    }
                } else {
                    // Without a wildcard the canonical names must be equal; the caller has already
                    // lowercased the hostname.
                    return canonicalHostname.equals(canonicalPattern);
                }

                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Each alternative-name entry is a list holding an Integer type and a value. Null entries,
     * entries shorter than two and entries with a null type are skipped, and null values are not
     * added.
     */
    public static List<String> getSubjectAltNamesOfType(X509Certificate certificate, int type) {
        ArrayList<String> result = new ArrayList<>();

        try {
            Collection subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                // A certificate without alternative names, or one whose names cannot be parsed,
                // yields an empty list, so no host matches it.
                return Collections.emptyList();
            } else {
                Iterator iterator = subjectAltNames.iterator();

                while(true) {
                    List entry;
                    do {
                        do {
                            do {
                                if (!iterator.hasNext()) {
                                    return result;
                                }

                                entry = (List)iterator.next();
                            } while(entry == null);
                        } while(entry.size() < 2);
                    } while(entry.get(0) == null);

                    int altNameType = (Integer)entry.get(0);
                    if (altNameType == type) {
                        String altName = (String)entry.get(1);
                        if (altName != null) {
                            result.add(altName);
                        }
                    }
                }
            }
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }
}
