/*
 * Computes and checks Base64-encoded HMAC-SHA256 signatures over a canonical string built from
 * selected headers and parameters. buildHeaders writes each header whose name starts with "sn_" as
 * sorted name=value lines, and buildResource writes the chosen parameters as a sorted query
 * string. buildStringToSign joins the two with a newline. sign and signByStr apply the key. The
 * verify methods recompute the signature and compare it with the signData value using
 * MessageDigest.isEqual, returning false on a mismatch or on a caught exception.
 */
package com.ralbenor.carloud.util;

import com.ralbenor.carloud.Response;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;

public class SignUtil {

    /**
     * Treats the whole map as parameters with no headers, so the signed text is only the query
     * string built from it.
     */
    public static boolean signBySignData(String key, Map<String, String> headers) {

        String signData = headers.get("signData");

        if (key == null || signData == null)
            throw new RuntimeException("secret,headers,params 不能为空!");

        // signData is removed from the caller's map before signing, so the received signature is
        // not part of its own input; the map stays changed after the method returns.
        headers.remove("signData");

        try {

            // An sn_fields entry in the map, if present, selects which entries are signed.
            String newSignData = "" + sign(key, null, headers);
            if (MessageDigest.isEqual(newSignData.getBytes("UTF-8"), signData.getBytes("UTF-8")))
                return true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Signs a raw string, such as a response body, instead of a parameter map. The newline
     * separator is added only when both the header part and params are non-empty.
     */
    public static String buildStringToSign(Map<String, String> headers, String params){

        StringBuilder result = new StringBuilder();

        String headersString = null;
        if (headers != null) {
            headersString = SignUtil.buildHeaders(headers);
            result.append(headersString);
        }

        if (!StringUtils.isEmpty(params)) {
            if (result.length() > 0)
                result.append("\n");
        }
        result.append(params);

        return result.toString();
    }


    public static String signByStr(String key, String params){

        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            byte[] keyByte = key.getBytes("UTF-8");
            mac.init(new SecretKeySpec(keyByte, 0, keyByte.length, "HmacSHA256"));
            byte[] macBytes = mac.doFinal(params.getBytes("UTF-8"));
            return new String(Base64.encodeBase64(macBytes), "UTF-8");

        } catch (Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    /**
     * The signData header itself is not signed over, because its name lacks the "sn_" prefix.
     */
    public static boolean returnSignVerification(String secret,Response response){

        Map<String, String> headers = response.getHeaders();
        String localSignData = "" + signByStr(secret, buildStringToSign(headers, response.getBody()));

        // Concatenating with "" turns a missing signData into the text "null", which cannot equal
        // a Base64 MAC, so the check returns false instead of throwing.
        String remoteSignData = "" + headers.get("signData");
        if (MessageDigest.isEqual(remoteSignData.getBytes(StandardCharsets.UTF_8), localSignData.getBytes(StandardCharsets.UTF_8))) {

            return true;
        }
        return false;
    }

    /**
     * signData can stay in headers because buildHeaders skips every name without the "sn_" prefix.
     */
    public static boolean signVerification(String secret, Map<String, String> headers, Map<String, String> params){

        if (secret == null || headers == null || params == null)
            throw new RuntimeException("secret,headers,params 不能为空!");

        try {
            String localSignData = "" + sign(secret, headers, params);
            String remoteSignData = "" + headers.get("signData");
            if (MessageDigest.isEqual(remoteSignData.getBytes("UTF-8"), localSignData.getBytes("UTF-8"))) {

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static String sign(String secret, Map<String, String> headers, Map<String, String> params){

        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            byte[] keyByte = secret.getBytes("UTF-8");
            mac.init(new SecretKeySpec(keyByte, 0, keyByte.length, "HmacSHA256"));
            byte[] macBytes = mac.doFinal(buildStringToSign(headers, params).getBytes("UTF-8"));
            return new String(Base64.encodeBase64(macBytes), "UTF-8");

        } catch (Exception e){
            // Any failure is rethrown unchecked; signVerification and signBySignData catch it and
            // return false.
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    /**
     * Example: headers {sn_fields=a,b, x=y} and params {a=1, b=2, c=3} give "sn_fields=a,b\n" from
     * the headers, then a newline, then "?a=1&b=2", so the result is "sn_fields=a,b\n\n?a=1&b=2".
     */
    private static String buildStringToSign(Map<String, String> headers, Map<String, String> params){

        StringBuilder result = new StringBuilder();

        String headersString = null;
        if (headers != null) {
            headersString = SignUtil.buildHeaders(headers);
            result.append(headersString);
        }

        String paramsString = SignUtil.buildResource(headers, params);

        if (!StringUtils.isEmpty(paramsString)) {
            if (result.length() > 0)
                result.append("\n");
            result.append(paramsString);
        }
        return result.toString();
    }

    private static String buildHeaders(Map<String, String> headers){

        StringBuilder result = new StringBuilder();

        if (headers != null) {
            // The TreeMap sorts names in natural, case-sensitive String order, so the output does
            // not depend on the caller map's iteration order.
            Map<String, String> sortMap = new TreeMap();
            sortMap.putAll(headers);
            StringBuilder signParramName = new StringBuilder();
            Iterator iterator = sortMap.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry)iterator.next();
                String name = entry.getKey();
                String value = entry.getValue();
                if (isHeaderToSign(name)) {
                    result.append(name);
                    result.append("=");
                    if (value != null)
                        result.append(value);
                    result.append("\n");
                    if (signParramName.length() > 0)
                        signParramName.append("&");

                    signParramName.append(entry.getKey());
                }
            }
        }
        return result.toString();
    }

    private static String buildResource(Map<String, String> headers, Map<String, String> param){

        StringBuilder resource = new StringBuilder();

        Map<String, String> selectedParams = new HashMap();
        // The sn_fields header takes priority; the one in params is read only when the header
        // value is missing or empty.
        String signParamName = headers!=null?headers.get("sn_fields"):null;
        if(StringUtils.isEmpty(signParamName))
        {
            signParamName = param.get("sn_fields");
        }
        if(!StringUtils.isEmpty(signParamName)){
            String[] signParamNames = signParamName.split(",");
            for(String str:signParamNames){
                // Listed names that are missing from params are still kept, with a null value, and
                // then appear as a bare name without "=".
                selectedParams.put(str, param.get(str));
            }
            param = selectedParams;
        }
        Map<String, String> sortedParams = new TreeMap();

        if (param != null) {
            Iterator iterator = param.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry) iterator.next();
                String paramName = entry.getKey();
                // Blank names are dropped. If no names remain, the method returns an empty string
                // and adds no "?".
                if (!StringUtils.isBlank(paramName)) {
                    sortedParams.put(entry.getKey(), entry.getValue());
                }
            }
        }

        StringBuilder paramNames = new StringBuilder();

        for (Map.Entry entry : sortedParams.entrySet()) {
            if (!StringUtils.isBlank((String)entry.getKey())) {
                if (paramNames.length() > 0) {
                    paramNames.append("&");
                }

                paramNames.append((String)entry.getKey());

                // Example: {b=null, a=1} gives "?a=1&b".
                if (entry.getValue() != null) {
                    paramNames.append("=");
                    paramNames.append((String)entry.getValue());
                }
            }
        }

        if (paramNames.length() > 0) {
            resource.append("?");
            resource.append(paramNames);
        }

        return resource.toString();

    }

    private static boolean isHeaderToSign(String str){

        if (StringUtils.isBlank(str)) {
            return false;
        } else {
            // The prefix check is case-sensitive, so a name such as "SN_x" is not signed.
            if (str.startsWith("sn_")) {
                return true;
            }
            return false;
        }
    }
}
