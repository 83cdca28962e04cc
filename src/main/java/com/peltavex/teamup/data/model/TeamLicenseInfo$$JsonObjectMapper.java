/*
 * Converts TeamLicenseInfo to and from JSON for LoganSquare. parse loops over an object's keys and
 * hands each value to parseField, which fills five long fields and three strings. serialize writes
 * them back, always emitting the longs and emitting each string only when it is non-null.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

public final class TeamLicenseInfo$$JsonObjectMapper extends JsonMapper<TeamLicenseInfo> {
	@Override
	public TeamLicenseInfo parse(final JsonParser jsonParser) throws IOException {
		TeamLicenseInfo instance = new TeamLicenseInfo();
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// A non-object value, such as JSON null, is skipped and yields null instead of a license.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			final String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// Unknown keys holding objects or arrays are skipped here, so the loop lands on the
			// next key.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(final TeamLicenseInfo instance, final String fieldName, final JsonParser jsonParser) throws IOException {
		if ("user_disk_size".equals(fieldName)) {
			// getValueAsLong yields 0 for JSON null or for text it cannot parse as a number, so
			// such values look the same as an absent key.
			instance.userDiskSize = jsonParser.getValueAsLong();
		} else if ("end_date".equals(fieldName)) {
			// Dates are stored as the raw strings received, and no format is checked.
			instance.endDate = (jsonParser.getValueAsString(null));
		} else if ("license_type".equals(fieldName)) {
			instance.licenseType = (jsonParser.getValueAsString(null));
		} else if ("start_date".equals(fieldName)) {
			instance.startDate = (jsonParser.getValueAsString(null));
		} else if ("team_index".equals(fieldName)) {
			instance.teamIndex = jsonParser.getValueAsLong();
		} else if ("upload_limit".equals(fieldName)) {
			instance.uploadLimit = jsonParser.getValueAsLong();
		} else if ("user_count".equals(fieldName)) {
			instance.userCount = jsonParser.getValueAsLong();
		} else if ("user_idx".equals(fieldName)) {
			instance.userIdx = jsonParser.getValueAsLong();
		}
	}

	@Override
	public void serialize(final TeamLicenseInfo object, final JsonGenerator jsonGenerator, final boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		// Primitive longs cannot be null, so these keys are always written, as 0 when never set.
		long userDiskSize = object.userDiskSize;
		jsonGenerator.writeFieldName("user_disk_size");
		jsonGenerator.writeNumber(userDiskSize);
		String endDate = object.endDate;
		// A null string omits its key, so parsing the output leaves that field null again.
		if (endDate != null) {
			jsonGenerator.writeFieldName("end_date");
			jsonGenerator.writeString(endDate);
		}
		String licenseType = object.licenseType;
		if (licenseType != null) {
			jsonGenerator.writeFieldName("license_type");
			jsonGenerator.writeString(licenseType);
		}
		String startDate = object.startDate;
		if (startDate != null) {
			jsonGenerator.writeFieldName("start_date");
			jsonGenerator.writeString(startDate);
		}
		long teamIndex = object.teamIndex;
		jsonGenerator.writeFieldName("team_index");
		jsonGenerator.writeNumber(teamIndex);
		long uploadLimit = object.uploadLimit;
		jsonGenerator.writeFieldName("upload_limit");
		jsonGenerator.writeNumber(uploadLimit);
		long userCount = object.userCount;
		jsonGenerator.writeFieldName("user_count");
		jsonGenerator.writeNumber(userCount);
		long userIdx = object.userIdx;
		jsonGenerator.writeFieldName("user_idx");
		jsonGenerator.writeNumber(userIdx);
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
