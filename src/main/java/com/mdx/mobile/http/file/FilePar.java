package com.mdx.mobile.http.file;

/**
 * A multipart part of XcHttpRead: its name and its payload (a File or a byte[]).
 */
public class FilePar {
    /**
     * Name of the form field the part is sent under.
     */
    public String paramid;
    public Object object;
}
