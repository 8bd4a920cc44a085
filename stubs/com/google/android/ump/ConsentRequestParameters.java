// Stand-in for Google's User Messaging Platform request parameters.
package com.google.android.ump;

/**
 * Only the under-age tag is kept; the User Messaging Platform builder also takes debug settings.
 */
public class ConsentRequestParameters {
    final boolean underAge;

    ConsentRequestParameters(boolean underAge) {
        this.underAge = underAge;
    }

    public static class Builder {
        private boolean underAge;

        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            this.underAge = underAge;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(underAge);
        }
    }
}
