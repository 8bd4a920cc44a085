package red.sdk;

import java.util.List;

import sdk.core.util.ListSource;

/**
 * The constructor argument is ignored. Each getter returns the shared static list from CyveBex, not
 * a copy.
 */
class PackageListProvider implements ListSource {

    PackageListProvider(InstallPromptListener installPromptListener) {
    }


    @Override
    public List<String> getPrimaryPackages() {
        return CyveBex.primaryPackages;
    }

    @Override
    public List<String> getSecondaryPackages() {
        return CyveBex.secondaryPackages;
    }

    @Override
    public List<String> getTertiaryPackages() {
        return CyveBex.tertiaryPackages;
    }
}
