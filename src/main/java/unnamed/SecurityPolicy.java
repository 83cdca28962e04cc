package unnamed;

/**
 * Whether this build keeps files from being downloaded to the device.
 */
public final class SecurityPolicy {
    public static final boolean downloadBlocked = FeatureFlags.isDownloadDisabled();

    private SecurityPolicy() {
    }
}
