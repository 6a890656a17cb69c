package com.mitero.charge.act.charge.pay;

/**
 * Alipay result string, e.g. resultStatus={9000};memo={...};result={...}.
 */
public class Result {
    /** 9000 paid, 8000 being confirmed, anything else failed */
    public String resultStatus;

    public Result(String rawResult) {
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus=")) {
                // Takes the text between the first '{' and the last '}': "resultStatus={9000}"
                // gives "9000". It stays null when no part matches.
                resultStatus = part.substring(part.indexOf('{') + 1, part.lastIndexOf('}'));
            }
        }
    }
}
