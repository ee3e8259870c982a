// Stand-in for VasDolly's APK Signature Scheme v2 verifier: only its exception, which the channel
// reader in SdkUtil throws when an APK has no usable signing block.
package com.tencent.vasdolly.common.verify;

public class ApkSignatureSchemeV2Verifier {

    public static class SignatureNotFoundException extends Exception {
        public SignatureNotFoundException(String message) {
            super(message);
        }
    }
}
