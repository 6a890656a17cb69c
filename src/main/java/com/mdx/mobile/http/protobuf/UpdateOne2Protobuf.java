/*
 * Adapts Updateone to protobuf replies through constructors that forward to its overloads; when no
 * builder is given, the one registered for the method name is fetched from Frame.INITCONFIG, and a
 * missing body is passed as null.
 */
package com.mdx.mobile.http.protobuf;

import com.google.protobuf.GeneratedMessage;
import com.mdx.mobile.Frame;
import com.mdx.mobile.http.Updateone;

public class UpdateOne2Protobuf extends Updateone
{
  public UpdateOne2Protobuf()
  {
  }

  public UpdateOne2Protobuf(String method, Object param, int type, GeneratedMessage.Builder<?> build)
  {
    super(method, param, null, type, build);
  }

  public UpdateOne2Protobuf(String method, Object param, Object body, int type, GeneratedMessage.Builder<?> build)
  {
    super(method, param, body, type, build);
  }

  /**
   * Passing type selects the five-argument superclass overload; the constructors without type use
   * the four-argument one.
   */
  public UpdateOne2Protobuf(String method, Object param, int type)
  {
    super(method, param, null, type, Frame.INITCONFIG.getGMsg(method));
  }

  public UpdateOne2Protobuf(String method, Object param)
  {
    super(method, param, null, Frame.INITCONFIG.getGMsg(method));
  }

  public UpdateOne2Protobuf(String method, Object param, GeneratedMessage.Builder<?> build)
  {
    super(method, param, null, build);
  }

  public UpdateOne2Protobuf(String method, Object param, Object body, GeneratedMessage.Builder<?> build)
  {
    super(method, param, body, build);
  }
}
