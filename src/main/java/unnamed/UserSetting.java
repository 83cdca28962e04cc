package unnamed;

/**
 * One user's primary and secondary setting (see UserSettings).
 */
public class UserSetting {
    public String primary;
    public String secondary;
}
