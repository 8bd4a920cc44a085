package sdk.core.util;

import java.util.List;

/**
 * The three package lists of the cross-promotion, most wanted first.
 */
public interface ListSource {
    List<String> getPrimaryPackages();

    List<String> getSecondaryPackages();

    List<String> getTertiaryPackages();
}
