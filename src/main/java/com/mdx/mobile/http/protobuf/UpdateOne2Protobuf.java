package com.mdx.mobile.http.protobuf;

import com.google.protobuf.GeneratedMessage;
import com.mdx.mobile.Frame;
import com.mdx.mobile.http.Updateone;

/**
 * Convenience constructors for protobuf requests. Those without a builder argument look one up by
 * the method name, so they may pass null when none is registered.
 */
public class UpdateOne2Protobuf extends Updateone
{
  public UpdateOne2Protobuf()
  {
  }

  public UpdateOne2Protobuf(String paramString, Object paramObject, int paramInt, GeneratedMessage.Builder<?> paramBuilder)
  {
    // Here the second Object argument is given as null.
    super(paramString, paramObject, null, paramInt, paramBuilder);
  }

  public UpdateOne2Protobuf(String paramString, Object paramObject1, Object paramObject2, int paramInt, GeneratedMessage.Builder<?> paramBuilder)
  {
    super(paramString, paramObject1, paramObject2, paramInt, paramBuilder);
  }

  public UpdateOne2Protobuf(String paramString, Object paramObject, int paramInt)
  {
    super(paramString, paramObject, null, paramInt, Frame.INITCONFIG.getGMsg(paramString));
  }

  public UpdateOne2Protobuf(String paramString, Object paramObject)
  {
    super(paramString, paramObject, null, Frame.INITCONFIG.getGMsg(paramString));
  }

  public UpdateOne2Protobuf(String paramString, Object paramObject, GeneratedMessage.Builder<?> paramBuilder)
  {
    super(paramString, paramObject, null, paramBuilder);
  }

  public UpdateOne2Protobuf(String paramString, Object paramObject1, Object paramObject2, GeneratedMessage.Builder<?> paramBuilder)
  {
    super(paramString, paramObject1, paramObject2, paramBuilder);
  }
}
