package com.belrebex.qoffice.common;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Which of the app's modules are on (module "1": the cloud disk). A module is on unless the
 * organisation's settings turned it off.
 */
public class ConfigManager {

    private final Set<String> disabled = new HashSet<>();

    public boolean isEnabled(String moduleId) {
        return !disabled.contains(moduleId);
    }

    /** The modules the organisation turned off. */
    public void setDisabled(Collection<String> moduleIds) {
        disabled.clear();
        disabled.addAll(moduleIds);
    }
}
