package unnamed;

/**
 * Why a file list could not be loaded.
 */
public enum NetworkErrorType {
    NETWORK_NOT_CONNECTED
}
