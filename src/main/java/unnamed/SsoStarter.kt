package unnamed

/** The single sign-on step the team home is handed; the home screen starts no SSO flow itself. */
class SsoStarter
