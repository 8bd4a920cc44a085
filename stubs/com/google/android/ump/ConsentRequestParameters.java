// Stand-in for the consent SDK's request parameters.
package com.google.android.ump;

public class ConsentRequestParameters {
    final boolean underAge;

    ConsentRequestParameters(boolean underAge) {
        this.underAge = underAge;
    }

    public static class ConsentRequestBuilder {
        private boolean underAge;

        public ConsentRequestBuilder setUnderAge(boolean underAge) {
            this.underAge = underAge;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(underAge);
        }
    }
}
