// Stand-in for xUtils 2 (not served): the body HttpUtils.send posts, either multipart file parts or one given entity.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.File;

public class RequestParams {

    private final MultipartEntityBuilder multipart = MultipartEntityBuilder.create();
    private HttpEntity bodyEntity;

    /** Adds a multipart file part (sent with the file's name). */
    public void addBodyParameter(String name, File file) {
        multipart.addBinaryBody(name, file);
    }

    /** Sends this entity as the whole body instead of the multipart parts. */
    public void setBodyEntity(HttpEntity entity) {
        bodyEntity = entity;
    }

    public HttpEntity getEntity() {
        return bodyEntity != null ? bodyEntity : multipart.build();
    }
}
