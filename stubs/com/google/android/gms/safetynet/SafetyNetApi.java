// Stand-in for Play services' SafetyNet API types.
package com.google.android.gms.safetynet;

import java.util.UUID;

public interface SafetyNetApi {
    class RecaptchaTokenResponse {
        private final String tokenResult = UUID.randomUUID().toString();

        public String getTokenResult() {
            return tokenResult;
        }
    }
}
