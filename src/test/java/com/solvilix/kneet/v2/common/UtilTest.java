/*
 * Checks Util's conversions on fixed inputs: JSON text to lists of maps and back through nested
 * arrays and null fields, GET query strings, POST bodies and path templates with their encoding,
 * and 17-digit yyyyMMddHHmmssSSS timestamps shifted between UTC and the default zone. Robolectric
 * supplies the Android classes, org.json among them, at test time.
 */
package com.solvilix.kneet.v2.common;

import com.solvilix.kneet.v2.common.util.Util;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The conversions every screen's requests and replies go through. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private final Util util = new Util();

    @Test
    @SuppressWarnings("unchecked")
    public void jsonConvertsBothWaysWithNestedLists() throws Exception {
        // The null memo and the two nested arrays check that nested JSON arrays come back as
        // nested ArrayLists of HashMaps.
        ArrayList<HashMap<String, Object>> rules = util.jsonToArrayListMap(
                "[{\"rule_name\":\"Door\",\"use_yn\":\"Y\",\"memo\":null,"
                        + "\"item_sub\":[{\"source_id\":\"400002\",\"cmdcls_value_list\":[{\"v\":\"OPEN\"}]}]}]");
        assertEquals(1, rules.size());
        HashMap<String, Object> rule = rules.get(0);
        // A JSON null is read as an empty string, not as null.
        assertEquals("", rule.get("memo"));
        ArrayList<HashMap<String, Object>> sub = (ArrayList<HashMap<String, Object>>) rule.get("item_sub");
        assertEquals("400002", sub.get(0).get("source_id"));
        ArrayList<HashMap<String, Object>> values = (ArrayList<HashMap<String, Object>>) sub.get(0).get("cmdcls_value_list");
        assertEquals("OPEN", values.get(0).get("v"));

        // The round trip only reaches "OPEN" if MapToJson writes the nested lists back as JSON
        // arrays.
        JSONObject back = new JSONObject(util.MapToJson(rule));
        assertEquals("OPEN", back.getJSONArray("item_sub").getJSONObject(0)
                .getJSONArray("cmdcls_value_list").getJSONObject(0).getString("v"));
        assertEquals("Door", back.getString("rule_name"));

        // Empty text gives an empty list instead of a parse exception.
        assertTrue(util.jsonToArrayListMap("").isEmpty());
    }

    @Test
    public void queriesAndPathsAreBuiltEncoded() {
        // No parameters give an empty string, not a lone "?".
        assertEquals("", util.convGetParam(new ArrayList<HashMap<String, Object>>()));
        ArrayList<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();
        params.add(pair("ids", "400001_1,400002_1"));
        params.add(pair("paging_type", "D"));
        params.add(pair("q", "a&b c"));
        // Keys keep their insertion order and values are form-encoded: a comma becomes %2C, &
        // becomes %26 and a space becomes +.
        assertEquals("?ids=400001_1%2C400002_1&paging_type=D&q=a%26b+c", util.convGetParam(params));
        // The POST body carries the same pairs in the same order, but with raw, unencoded values.
        assertEquals("{\"ids\":\"400001_1,400002_1\",\"paging_type\":\"D\",\"q\":\"a&b c\"}",
                util.convPostBodyJson(params).toString());

        // Path values are encoded differently from query values: a space becomes %20, not +. The
        // second call works on the first call's result.
        String path = util.convGetRestReplace("/devices/{device_id}/nodes/{node_id}/commands", "device_id", "400 1");
        assertEquals("/devices/400%201/nodes/7/commands", util.convGetRestReplace(path, "node_id", "7"));
    }

    @Test
    public void timesAgreeOnOneDigitsFormat() {
        // The default zone is process-wide, so it is put back in the finally block to keep other
        // tests unaffected.
        TimeZone before = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
        try {
            // Seoul is UTC+9 with no daylight saving, so 10:00 UTC becomes 19:00 local.
            assertEquals("20261217190000000", util.UTCtoLocal4("20261217100000000Z".replaceAll("Z", "")));
            assertEquals("20261217100000000", util.LocaltoUTC2("20261217190000000"));
            assertEquals("2026-12-17 19:00", util.UTCtoLocal5("20261217100000000"));
            // The offset is in milliseconds: 23:59:59.500 plus 10000 ms crosses midnight to
            // 00:00:09.500 on the next day.
            assertEquals("20261218000009500", util.stringDateAddTime("20261217235959500", 10000));
            assertTrue(util.str2long(util.stringDateAddTime(util.getRealTime1(), 10000)) > util.str2long(util.getRealTime1()));
            // The later date comes first: 30 Dec 2026 to 2 Jan 2027 is 3 days across the year
            // boundary.
            assertEquals(3, util.getDiffDate1("2027-01-02", "2026-12-30"));
            assertEquals("12", util.formattedDate("2026-12-17", "yyyy-MM-dd", "MM"));
        } finally {
            TimeZone.setDefault(before);
        }
    }

    /**
     * Each parameter entry is a map holding a single key.
     */
    private static HashMap<String, Object> pair(String key, String value) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(key, value);
        return map;
    }
}
