/*
 * Pins down SignUtil's signing format by checking sign against signByStr over hand-written
 * canonical strings. The tests pass unordered HashMaps, so they also show that sign sorts the
 * headers and the parameters itself. The other tests check verification of a request and of a
 * response body, the sn_fields restriction, and signBySignData's removal of the signature from the
 * map it is given.
 */
package com.ralbenor.carloud.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralbenor.carloud.Response;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SignUtilTest {

    /**
     * Reads the arguments as key, value pairs. An odd count throws ArrayIndexOutOfBoundsException
     * on the last key.
     */
    private static Map<String, String> map(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void signsSnHeadersThenSortedParameters() {
        Map<String, String> headers = map("sn_b", "2", "sn_a", "1", "other", "x");
        // Traced: headers sn_b=2, sn_a=1, other=x give "sn_a=1\nsn_b=2", with other dropped for
        // lacking the sn_ prefix. A blank line follows, then "?x=2&y=3", sorted even though y was
        // given first.
        assertEquals(SignUtil.signByStr("secret", "sn_a=1\nsn_b=2\n\n?x=2&y=3"),
                SignUtil.sign("secret", headers, map("y", "3", "x", "2")));
        // A 44-character Base64 string encodes 31 to 33 bytes, so every signature has this fixed
        // length whatever the input.
        assertEquals(44, SignUtil.sign("secret", headers, map("x", "2")).length());
    }

    @Test
    public void verifiesRequestAndRejectsChangedParameter() {
        Map<String, String> headers = map("sn_a", "1");
        // signData lacks the sn_ prefix, so adding it to the headers does not change the text that
        // verification re-signs.
        headers.put("signData", SignUtil.sign("secret", headers, map("x", "2")));
        assertTrue(SignUtil.signVerification("secret", headers, map("x", "2")));
        assertFalse(SignUtil.signVerification("secret", headers, map("x", "3")));
        assertFalse(SignUtil.signVerification("other", headers, map("x", "2")));
    }

    @Test
    public void signsOnlyTheFieldsThatSnFieldsNames() {
        // The sn_fields header is signed like any sn_ header, and only the named fields go into
        // the query. z is missing from the parameters, so it appears bare, with no "=".
        Map<String, String> headers = map("sn_fields", "x,z");
        String signed = SignUtil.sign("secret", headers, map("x", "2", "y", "3"));
        assertEquals(SignUtil.signByStr("secret", "sn_fields=x,z\n\n?x=2&z"), signed);
        // y is not listed in sn_fields, so changing its value leaves the signature unchanged.
        assertEquals(signed, SignUtil.sign("secret", headers, map("x", "2", "y", "changed")));
    }

    @Test
    public void signBySignDataRemovesTheSignatureAndChecksTheRest() {
        Map<String, String> params = map("x", "2");
        // Null headers are accepted when signing.
        params.put("signData", SignUtil.sign("key", null, map("x", "2")));
        assertTrue(SignUtil.signBySignData("key", params));
        // The signature is removed from the caller's own map, not from a copy.
        assertFalse(params.containsKey("signData"));
    }

    @Test
    public void verifiesResponseBody() {
        Map<String, String> headers = map("sn_t", "9");
        // For a response, the body text takes the place of the query after the blank line.
        headers.put("signData", SignUtil.signByStr("secret", "sn_t=9\n\n{\"code\":\"0\"}"));
        assertTrue(SignUtil.returnSignVerification("secret", new Response(headers, "{\"code\":\"0\"}")));
        assertFalse(SignUtil.returnSignVerification("secret", new Response(headers, "{\"code\":\"1\"}")));
    }
}
