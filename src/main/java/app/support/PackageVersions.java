/*
 * Looks up an installed package's version code and returns -1 when the lookup fails or throws. For
 * the vending package it also loads the signing certificates and compares a URL-safe Base64 digest
 * of each against a fixed string, so that callers can tell a verified install from an unverified
 * one by the sign of the result.
 */
package app.support;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class PackageVersions {
    /**
     * Package-name prefixes wrapped as unmodifiable, so the shared list cannot be changed through
     * this reference.
     */
    public static final List<String> KNOWN_PREFIXES = Collections.unmodifiableList(
            Arrays.asList(
                    "com.appspot.swisscodemonkeys.",
                    "com.apptornado.",
                    "com.appbrain.",
                    "com.swiss_codemonkeys."));

    public static int getVersionCode(String packageName) {
        PackageInfo info = null;
        try {
            boolean isVendingPackage = packageName.equals("com.android.vending");
            int flags = 0;
            if (isVendingPackage) {
                // From API 28 (P) certificates are requested with GET_SIGNING_CERTIFICATES; older
                // releases only offer GET_SIGNATURES, and the same version check picks the
                // matching field below.
                flags |= Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                        ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES;
            }
            info = MarketUtil.getPackageManager().getPackageInfo(packageName, flags);
            // For the vending package the version code is negated unless a signer matches the expected digest.
            if (isVendingPackage) {
                boolean hasRealSignature = false;
                // With several signers the current APK signers are checked; with one signer its
                // whole certificate history is checked, so an earlier certificate in the rotation
                // lineage can also match.
                Signature[] signatures = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                        ? (info.signingInfo.hasMultipleSigners() ? info.signingInfo.getApkContentsSigners()
                                : info.signingInfo.getSigningCertificateHistory())
                        : info.signatures;
                for (Signature signature : signatures) {
                    byte[] digest = Platform.digest(signature.toByteArray());
                    String signatureDigest = Base64.encodeToString(digest, Base64.URL_SAFE
                            | Base64.NO_PADDING | Base64.NO_WRAP);
                    if ("zen2II1nK1Sx2swLcCn16w".equals(signatureDigest)) {
                        hasRealSignature = true;
                        break;
                    }
                }
                int versionCode = info.versionCode;
                // Example: version code 80 stays 80 when a digest matches and becomes -80 when
                // none does; a version code of 0 comes out the same either way.
                return hasRealSignature ? versionCode : versionCode * -1;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            info = null;
        }
        return info == null ? -1 : info.versionCode;
    }
}
