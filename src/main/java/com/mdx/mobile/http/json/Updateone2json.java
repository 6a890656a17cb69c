package com.mdx.mobile.http.json;

import com.mdx.mobile.Frame;
import com.mdx.mobile.entity.statistic.Report2json;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A form POST of a method to Frame.INITCONFIG.getUri() + method, with INITCONFIG.getParams()
 * added; the answer is read as JSON (Report2json.getSon).
 */
public class Updateone2json extends Report2json {

    public Updateone2json(String method, String[][] params) {
        // Frame.init must have run and the uri must be set, or the URL starts with "null".
        super(Frame.INITCONFIG.getUri() + method, withConfigParams(params), null);
        this.id = method;
    }

    private static String[][] withConfigParams(String[][] params) {
        // Copied because Arrays.asList is fixed-size and adding to it throws. params must not be
        // null.
        List<String[]> list = new ArrayList<String[]>(Arrays.asList(params));
        for (Map.Entry<String, String> e : Frame.INITCONFIG.getParams().entrySet()) {
            // Config params follow the caller's, so a name in both is sent twice.
            list.add(new String[]{e.getKey(), e.getValue()});
        }
        return list.toArray(new String[0][]);
    }
}
