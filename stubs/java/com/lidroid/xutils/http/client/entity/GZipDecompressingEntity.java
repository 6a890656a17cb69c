// Stand-in for xUtils 2 (not served): a response entity whose gzip-encoded content is read decompressed.
package com.lidroid.xutils.http.client.entity;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class GZipDecompressingEntity extends HttpEntityWrapper {

    public GZipDecompressingEntity(HttpEntity entity) {
        super(entity);
    }

    @Override
    public InputStream getContent() throws IOException {
        return new GZIPInputStream(wrappedEntity.getContent());
    }

    /** The decompressed length is not known in advance. */
    @Override
    public long getContentLength() {
        return -1;
    }
}
