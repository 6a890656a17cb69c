/*
 * Moves protobuf messages between builders and streams. Writing builds the message and writes its
 * bytes; reading merges the bytes into the caller's builder, optionally after DES decryption.
 */
package com.mdx.mobile.tasks.data;

import com.google.protobuf.GeneratedMessage;
import com.mdx.mobile.http.protobuf.Retn;
import com.mdx.mobile.utils.verify.DES;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Protobuf (de)serialisation of builders.
 */
public class Method {

    public static void protobufSerialize(GeneratedMessage.Builder<?> builder, OutputStream out) throws IOException {
        // build() throws when a required field is unset, so the builder must be complete.
        builder.build().writeTo(out);
    }

    public static void unprotobufSerialize(InputStream in, GeneratedMessage.Builder<?> builder) throws IOException {
        // Merges into what the builder already holds, so clear it first for a fresh read.
        builder.mergeFrom(in);
    }

    /** The data is DES-encrypted (utils.verify.DES). */
    public static void unprotobufSerializeDes(ByteArrayInputStream in, Retn.Msg_Retn.Builder builder) throws Exception {
        // Reads the rest of the stream, decrypts it whole, then merges it like
        // unprotobufSerialize.
        builder.mergeFrom(new DES().desDecrypt(in.readAllBytes()));
    }
}
