package unnamed;

import com.peltavex.teamup.data.model.TeamLicenseInfo;

import io.reactivex.functions.Function;

/**
 * The disk size a team's license allows, in MB.
 */
public final class LicenseMapper implements Function<TeamLicenseInfo, Long> {
    public static final LicenseMapper instance = new LicenseMapper();

    @Override
    public Long apply(TeamLicenseInfo license) {
        return license.userDiskSize;
    }
}
