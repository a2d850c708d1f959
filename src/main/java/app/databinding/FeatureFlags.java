/*
 * Holds one flag, enabled, which parseBoolean sets to true at class load.
 */
package app.databinding;

public final class FeatureFlags {
    public static final boolean enabled = Boolean.parseBoolean("true");
}
