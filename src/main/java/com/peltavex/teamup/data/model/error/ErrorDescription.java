package com.peltavex.teamup.data.model.error;

/**
 * The error_description of a refused token request (read by unnamed.ErrorDescriptionConverter):
 * its message and detail, and for privacy_policy_required the policy to accept.
 */
public class ErrorDescription {
    public String message;

    public String detail;

    public PrivacyPolicy privacyPolicy = new PrivacyPolicy();

    public static class PrivacyPolicy {
        public String content;
    }
}
