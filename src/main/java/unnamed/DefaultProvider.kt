package unnamed

/** A state or event of the login screen's one-time-code step, handed to LoginActivity.onLoginResult. */
interface DefaultProvider
