package com.beltetix.parkinglot.payUtils;

/**
 * 描述：支付宝结果解析，原始串形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

    private static final String[] KEYS = {"resultStatus", "memo", "result"};

    private String resultStatus;
    private String result;
    private String memo;

    /**
     * Each value runs from "key={" to the "}" before the next ";key={" (or the end), so braces
     * and ";" inside a value (e.g. a JSON result) are kept. Missing keys stay null.
     */
    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        memo = getValue(rawResult, "memo");
        result = getValue(rawResult, "result");
    }

    private static String getValue(String raw, String key) {
        int keyStart = findKey(raw, key);
        if (keyStart < 0) {
            return null;
        }
        int valueStart = keyStart + key.length() + 2;
        int valueEnd = raw.length();
        for (String other : KEYS) {
            int otherStart = findKey(raw, other);
            if (otherStart > keyStart && otherStart < valueEnd) {
                valueEnd = otherStart;
            }
        }
        String value = raw.substring(valueStart, valueEnd).trim();
        if (value.endsWith(";")) {
            value = value.substring(0, value.length() - 1).trim();
        }
        if (value.endsWith("}")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    /**
     * Index of "key={" at the start of raw or right after a ";" (so "result" doesn't match inside
     * "resultStatus"), or -1.
     */
    private static int findKey(String raw, String key) {
        String token = key + "={";
        int from = 0;
        while (true) {
            int i = raw.indexOf(token, from);
            if (i < 0) {
                return -1;
            }
            if (raw.substring(0, i).trim().isEmpty() || raw.substring(0, i).trim().endsWith(";")) {
                return i;
            }
            from = i + 1;
        }
    }

    /**
     * "9000" paid, "8000" waiting for confirmation, anything else failed.
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
