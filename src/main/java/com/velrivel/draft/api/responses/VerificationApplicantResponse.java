/*
 * Holds a verification applicant whose only data is an external id, reached through
 * getVerificationApplicant and then getExternalId.
 */
package com.velrivel.draft.api.responses;

public class VerificationApplicantResponse {

    private VerificationApplicant verificationApplicant;

    public VerificationApplicant getVerificationApplicant(){
        return verificationApplicant;
    }

    public class VerificationApplicant {

        String externalId;

        public String getExternalId() {
            return externalId;
        }

    }

}
