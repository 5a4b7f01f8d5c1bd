// Stand-in for Play services' SafetyNet client: answers each call with a fresh token, as when the
// person solves the challenge, or fails with the exception a test sets.
package com.google.android.gms.safetynet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SafetyNetClient {
    public static Exception failure;

    public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
        return failure != null ? Tasks.forException(failure)
                : Tasks.forResult(new SafetyNetApi.RecaptchaTokenResponse());
    }
}
