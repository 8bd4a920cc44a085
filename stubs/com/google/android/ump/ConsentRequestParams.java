// Stand-in for the consent SDK's request parameters.
package com.google.android.ump;

public class ConsentRequestParams {
    final boolean underAge;

    ConsentRequestParams(boolean underAge) {
        this.underAge = underAge;
    }

    public static class ConsentRequestBuilder {
        private boolean underAge;

        public ConsentRequestBuilder setUnderAge(boolean underAge) {
            this.underAge = underAge;
            return this;
        }

        public ConsentRequestParams build() {
            return new ConsentRequestParams(underAge);
        }
    }
}
