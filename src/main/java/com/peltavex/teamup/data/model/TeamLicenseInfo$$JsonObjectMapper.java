package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import unnamed.a10;
import unnamed.c10;
import unnamed.i10;
import unnamed.x10;
import unnamed.y00;

/**
 * Maps all eight annotated fields. Keys are accepted in any order, and unknown ones are ignored.
 */
public final class TeamLicenseInfo$$JsonObjectMapper extends JsonMapper<TeamLicenseInfo> {
	@Override
	public TeamLicenseInfo parse(final a10 jsonParser) throws IOException {
		TeamLicenseInfo instance = new TeamLicenseInfo();
		if (((i10) jsonParser).e == null) {
			jsonParser.X();
		}
		// Returns null for non-object input rather than a license with zeroed fields.
		if (((i10) jsonParser).e != c10.START_OBJECT) {
			jsonParser.Y();
			return null;
		}
		while (jsonParser.X() != c10.END_OBJECT) {
			final String fieldName = jsonParser.o();
			jsonParser.X();
			parseField(instance, fieldName, jsonParser);
			jsonParser.Y();
		}
		return instance;
	}

	@Override
	public void parseField(final TeamLicenseInfo instance, final String fieldName, final a10 jsonParser) throws IOException {
		// Longs whose key is absent stay at 0, the Java default.
		if ("user_disk_size".equals(fieldName)) {
			instance.userDiskSize = jsonParser.S();
		} else if ("end_date".equals(fieldName)) {
			instance.endDate = (jsonParser.V(null));
		} else if ("license_type".equals(fieldName)) {
			instance.licenseType = (jsonParser.V(null));
		} else if ("start_date".equals(fieldName)) {
			instance.startDate = (jsonParser.V(null));
		} else if ("team_index".equals(fieldName)) {
			instance.teamIndex = jsonParser.S();
		} else if ("upload_limit".equals(fieldName)) {
			instance.uploadLimit = jsonParser.S();
		} else if ("user_count".equals(fieldName)) {
			instance.userCount = jsonParser.S();
		} else if ("user_idx".equals(fieldName)) {
			instance.userIdx = jsonParser.S();
		}
	}

	@Override
	public void serialize(final TeamLicenseInfo object, final y00 jsonGenerator, final boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.V();
		}
		// Longs are always written, even when 0, so a round trip turns a missing key into an
		// explicit 0.
		long userDiskSize = object.userDiskSize;
		jsonGenerator.u("user_disk_size");
		jsonGenerator.P(userDiskSize);
		String endDate = object.endDate;
		// Null strings omit their key, so a round trip keeps absent dates absent.
		if (endDate != null) {
			((x10)jsonGenerator).u("end_date");
			((x10)jsonGenerator).W(endDate);
		}
		String licenseType = object.licenseType;
		if (licenseType != null) {
			((x10)jsonGenerator).u("license_type");
			((x10)jsonGenerator).W(licenseType);
		}
		String startDate = object.startDate;
		if (startDate != null) {
			((x10)jsonGenerator).u("start_date");
			((x10)jsonGenerator).W(startDate);
		}
		long teamIndex = object.teamIndex;
		jsonGenerator.u("team_index");
		jsonGenerator.P(teamIndex);
		long uploadLimit = object.uploadLimit;
		jsonGenerator.u("upload_limit");
		jsonGenerator.P(uploadLimit);
		long userCount = object.userCount;
		jsonGenerator.u("user_count");
		jsonGenerator.P(userCount);
		long userIdx = object.userIdx;
		jsonGenerator.u("user_idx");
		jsonGenerator.P(userIdx);
		if (writeStartAndEnd) {
			jsonGenerator.s();
		}
	}
}
