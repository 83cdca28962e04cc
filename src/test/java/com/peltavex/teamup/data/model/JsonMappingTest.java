/*
 * Checks that app models survive both JSON libraries in use: LoganSquare reads a message status
 * payload into MessageStatusResponse, and Moshi with KotlinJsonAdapterFactory reads CmcUserExtra.
 * Each test parses, checks the mapped fields, serializes, and checks that the output keeps the
 * wire key names.
 */
package com.peltavex.teamup.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bluelinelabs.logansquare.LoganSquare;
import com.peltavex.teamup.api.retrofit.response.MessageStatusResponse;
import com.peltavex.teamup.data.model.extra.user.CmcUserExtra;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import org.junit.Test;

public class JsonMappingTest {

    @Test
    public void messageStatusPayloadParsesThroughMappersAndWritesBack() throws Exception {
        // An unknown key holding nested values must be skipped whole, without derailing the parse.
        String payload = "{\"counts\":[{\"cnt\":3,\"extra\":{\"a\":[1,{\"b\":2}]},\"msgstart\":10,\"msgend\":12},"
                + "{\"cnt\":0,\"msgstart\":20,\"msgend\":20}],\"time\":5}";
        // The wire keys cnt, msgstart and msgend land in count, msgStart and msgEnd of each
        // ChatStatusInfo.
        MessageStatusResponse response = LoganSquare.parse(payload, MessageStatusResponse.class);
        // Two entries means the nested extra object in the first entry did not end or shift the
        // list.
        assertEquals(2, response.counts.size());
        ChatStatusInfo first = response.counts.get(0);
        assertEquals(3, first.count);
        assertEquals(10, first.msgStart);
        assertEquals(12, first.msgEnd);
        assertEquals(20, response.counts.get(1).msgStart);

        String written = LoganSquare.serialize(response);
        // Checked by substring, so key order and extra output fields don't matter; the written
        // text is the failure message.
        assertTrue(written, written.contains("\"cnt\":3") && written.contains("\"msgstart\":10")
                && written.contains("\"msgend\":12"));
        // Parsing the output again shows that the written form is readable, not just present.
        MessageStatusResponse again = LoganSquare.parse(written, MessageStatusResponse.class);
        assertEquals(2, again.counts.size());
        assertEquals(12, again.counts.get(0).msgEnd);
    }

    @Test
    public void kotlinModelReadsThroughTheAppsMoshiBuilderWithoutGeneratedAdapter() throws Exception {
        // Built as the app builds its Moshi: KotlinJsonAdapterFactory on a plain builder. The class
        // asks for a generated adapter that the build does not make; reflection must take over.
        Moshi moshi = new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build();
        JsonAdapter<CmcUserExtra> adapter = moshi.adapter(CmcUserExtra.class);
        // company_id, company_host and android_rtls map to companyId, companyHost and rtls.
        CmcUserExtra extra = adapter.fromJson("{\"company_id\":\"c7\",\"company_host\":\"h.example\",\"android_rtls\":\"on\"}");
        assertEquals("c7", extra.getCompanyId());
        assertEquals("h.example", extra.getCompanyHost());
        assertEquals("on", extra.getRtls());
        // A property absent from the JSON reads as null.
        assertNull(extra.getMindTalk());

        String written = adapter.toJson(extra);
        assertTrue(written, written.contains("\"company_id\":\"c7\"") && written.contains("\"android_rtls\":\"on\""));
    }
}
