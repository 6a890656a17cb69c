/*
 * Turns a raw server response into the fields of Son: it decodes the Msg_Retn envelope, copies its
 * error code, message and method name, and decodes the nested payload into a protobuf builder.
 */
package com.mdx.mobile.http.protobuf;

import com.google.protobuf.GeneratedMessage;
import com.mdx.mobile.Frame;
import com.mdx.mobile.cache.disc.StoreCacheManage;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.tasks.data.Method;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

import javax.crypto.IllegalBlockSizeException;

public class Son2protobuf extends Son {

	private static final long serialVersionUID = 1L;

	/**
	 * A builder passed by the caller is used first; with none, one is looked up by the method name
	 * from the reply, and if none is found build stays unset. The response is cached under
	 * cacheKey only when decoding succeeds and error is 0; any exception skips caching and sets
	 * error to 97 for IllegalBlockSizeException or 98 otherwise, replacing any code already read.
	 */
	public Son2protobuf(byte[] result, String method, String cacheKey, GeneratedMessage.Builder<?> build, int type, int errorType, HashMap<String, String> mapp) {
		this.requestMethod = method;
		this.errorType = errorType;
		this.type = type;
		this.mapp = mapp;
		Retn.Msg_Retn.Builder data = Retn.Msg_Retn.newBuilder();
		try {
			Method.unprotobufSerializeDes(new ByteArrayInputStream(result), data);
			error = data.getErrorCode();
			msg = data.getErrorMsg();
			this.method = data.getReturnMethod();
			if (data.getRetnMessage() != null && data.getRetnMessage().size() > 0) {
				byte[] rets = data.getRetnMessage().toByteArray();
				if (rets.length > 0) {
					if (build == null) {
						// no builder supplied: look one up by the returned method name
						GeneratedMessage.Builder builder = Frame.INITCONFIG.getGMsg(this.method);
						if (builder != null) {
							Method.unprotobufSerialize(new ByteArrayInputStream(rets), builder);
							this.build = builder;
						}
					} else {
						Method.unprotobufSerialize(new ByteArrayInputStream(rets), build);
						this.build = build;
					}
				}
			}
			if (cacheKey != null && cacheKey.length() > 0 && error == 0) {
				StoreCacheManage.save(cacheKey, result);
			}

		} catch (Exception e) {
			if (e instanceof IllegalBlockSizeException) {
				error = 97;
				msg = e.toString();
			} else {
				error = 98;
				msg = e.toString();
			}
			e.printStackTrace();
		}

	}

}
