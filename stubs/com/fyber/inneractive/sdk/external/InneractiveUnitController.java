// Stand-in for the Fyber Marketplace SDK's unit controller base.
package com.fyber.inneractive.sdk.external;

public class InneractiveUnitController {
    public static class AdDisplayError extends Exception {
    }

    InneractiveAdSpot spot;
}
