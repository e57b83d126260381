/*
 * Pulls resultStatus, result_code and auth_code out of an authorization reply map. The constructor
 * cleans resultStatus and result, splits result on "&" into key=value pairs and keeps only the two
 * keys it knows, skipping pairs without "=". When removeBrackets is set, clean strips matching
 * outer braces or quotes, layer by layer. Any field that is not found stays null.
 */
package com.beltetix.parkinglot.utils;

import java.util.Map;

/**
 * 描述：支付宝授权结果解析。map 含 resultStatus、memo、result，
 * result 形如 success=true&auth_code=xxx&result_code=200&...
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets strip the braces or quotes that may wrap each value
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = clean(rawResult.get("resultStatus"), removeBrackets);
        String result = clean(rawResult.get("result"), removeBrackets);
        // Without a result, resultStatus is still set but resultCode and authCode stay null.
        if (result == null) {
            return;
        }
        // E.g. "success=true&auth_code=A1&result_code=200" sets authCode to "A1" and resultCode to
        // "200"; a repeated key keeps its last value.
        for (String pair : result.split("&")) {
            // Only the first "=" splits the pair, so a value that itself contains "=" stays whole.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = clean(pair.substring(eq + 1), removeBrackets);
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    private static String clean(String value, boolean removeBrackets) {
        if (value == null || !removeBrackets) {
            return value;
        }
        String v = value.trim();
        // Peels one matching pair per pass, e.g. {"200"} becomes "200" and then 200; the length
        // check keeps a lone "{" or quote from being stripped.
        while (v.length() >= 2 && ((v.startsWith("{") && v.endsWith("}"))
                || (v.startsWith("\"") && v.endsWith("\"")))) {
            v = v.substring(1, v.length() - 1);
        }
        return v;
    }

    /**
     * "9000" when the authorization went through.
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * "200" when the authorization succeeded.
     */
    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
