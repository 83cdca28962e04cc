package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Per-user settings keyed by user id, as RoomRepository.applyUserSettings copies them onto users.
 */
public class UserSettings {
    public Map<Long, UserSetting> settings = new LinkedHashMap<>();
}
