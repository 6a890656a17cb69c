/*
 * Defines the protobuf message Msg_Retn, a reply envelope holding an int32 error code, two strings
 * and a raw byte payload, together with its builder and reflection metadata. The static
 * initializer builds the file descriptor from encoded descriptor data and fills the shared
 * descriptor and field-accessor-table statics, which both the message and the builder return, so
 * these are ready once Retn is initialized. Callers fill a Builder through setters or through
 * mergeFrom on encoded input. Then build or buildPartial copies the fields and a presence bitmask
 * into a Msg_Retn. That message's writeTo and getSerializedSize encode it back, emitting only
 * fields whose presence bit is set.
 */
package com.mdx.mobile.http.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class Retn
{
  /**
   * Descriptor of the single message type, taken as the first entry of the file descriptor's
   * message types; it is null until the static initializer's assigner runs.
   */
  private static Descriptors.Descriptor internal_static_com_mdx_mobile_base_Msg_Retn_descriptor;
  /**
   * Maps the four field names to accessor methods of Msg_Retn and its Builder for reflective get
   * and set; the names are matched to descriptor fields by position, so their order must follow
   * the field order.
   */
  private static GeneratedMessage.FieldAccessorTable internal_static_com_mdx_mobile_base_Msg_Retn_fieldAccessorTable;
  private static Descriptors.FileDescriptor descriptor;

  public static Descriptors.FileDescriptor getDescriptor()
  {
    return descriptor;
  }

  /**
   * No extensions are declared, so there is nothing to register.
   */
  public static void registerAllExtensions(ExtensionRegistry paramExtensionRegistry)
  {
  }

  private Retn()
  {
  }

  static
  {
    // Serialized file descriptor kept as escaped string data that the protobuf runtime parses; it
    // must agree with the field numbers and types that the code below reads and writes.
    String[] arrayOfString = { "\n\013mretn.proto\022\023com.mdx.mobile.base\"Z\n\bMsg_Retn\022\021\n\terrorCode\030\001 \001(\005\022\020\n\berrorMsg\030\002 \001(\t\022\024\n\freturnMethod\030\003 \001(\t\022\023\n\013retnMessage\030\004 \001(\fB\006B\004Retn" };

    // Called back by the runtime once the descriptor is built; it publishes the descriptor statics
    // and returns null because there are no extensions to resolve.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner()
    {
      public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor paramAnonymousFileDescriptor)
      {
        Retn.descriptor = paramAnonymousFileDescriptor;
        Retn.internal_static_com_mdx_mobile_base_Msg_Retn_descriptor = (Descriptors.Descriptor)Retn.getDescriptor().getMessageTypes().get(0);
        Retn.internal_static_com_mdx_mobile_base_Msg_Retn_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Retn.internal_static_com_mdx_mobile_base_Msg_Retn_descriptor, new String[] { "ErrorCode", "ErrorMsg", "ReturnMethod", "RetnMessage" }, Msg_Retn.class, Msg_Retn.Builder.class);
        return null;
      }
    };
    // The empty array means no other descriptor files are imported; the assigner runs inside this
    // call, so the statics are set when the initializer finishes.
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(arrayOfString, new Descriptors.FileDescriptor[0], assigner);
  }

  /**
   * Each optional field has a presence bit in bitField0_: errorCode 0x1, errorMsg 0x2,
   * returnMethod 0x4, retnMessage 0x8. A field whose bit is clear still reads as the default value
   * it was built with.
   */
  public static final class Msg_Retn extends GeneratedMessage
    implements Retn.Msg_RetnOrBuilder
  {
    /**
     * Shared empty instance, used as the type prototype and as an identity sentinel in
     * Builder.mergeFrom; its field values come from initFields in the static block below, because
     * this constructor sets nothing.
     */
    private static final Msg_Retn defaultInstance = new Msg_Retn(true);
    private static final long serialVersionUID = 0L;
    /**
     * Presence bits as listed above; only fields with a set bit are counted in the size and
     * written.
     */
    private int bitField0_;
    public static final int ERRORCODE_FIELD_NUMBER = 1;
    private int errorCode_;
    public static final int ERRORMSG_FIELD_NUMBER = 2;
    /**
     * Holds either a String or the raw ByteString read from the wire; the getters convert between
     * the two forms and cache the result, and returnMethod_ works the same way.
     */
    private Object errorMsg_;
    public static final int RETURNMETHOD_FIELD_NUMBER = 3;
    private Object returnMethod_;
    public static final int RETNMESSAGE_FIELD_NUMBER = 4;
    private ByteString retnMessage_;
    /**
     * -1 means not yet computed; otherwise it is 1, because every check passes.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Cached encoded size, -1 until first computed; it stays valid because no public method
     * changes field values after build.
     */
    private int memoizedSerializedSize = -1;

    /**
     * Used by buildPartial, which then assigns the builder's field values and bits directly.
     */
    private Msg_Retn(Builder paramBuilder)
    {
      super(paramBuilder);
    }

    private Msg_Retn(boolean paramBoolean)
    {
    }

    public static Msg_Retn getDefaultInstance()
    {
      return defaultInstance;
    }

    public Msg_Retn getDefaultInstanceForType()
    {
      return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor()
    {
      return Retn.internal_static_com_mdx_mobile_base_Msg_Retn_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
    {
      return Retn.internal_static_com_mdx_mobile_base_Msg_Retn_fieldAccessorTable;
    }

    /**
     * Bit 0x1 is set when errorCode was given or parsed; getErrorCode still returns 0 when the bit
     * is clear.
     */
    public boolean hasErrorCode()
    {
      return (0x1 & this.bitField0_) == 1;
    }

    public int getErrorCode()
    {
      return this.errorCode_;
    }

    public boolean hasErrorMsg()
    {
      return (0x2 & this.bitField0_) == 2;
    }

    /**
     * Decodes the bytes as UTF-8 on first call, but caches the String only when the bytes are
     * valid UTF-8, so invalid input keeps its original bytes for re-encoding while each call
     * returns text with replacement characters.
     */
    public String getErrorMsg()
    {
      Object localObject = this.errorMsg_;
      if ((localObject instanceof String))
        return (String)localObject;
      ByteString localByteString = (ByteString)localObject;
      String str = localByteString.toStringUtf8();
      if (Internal.isValidUtf8(localByteString))
        this.errorMsg_ = str;
      return str;
    }

    /**
     * Encodes a cached String to UTF-8 once and keeps the ByteString, so writeTo and
     * getSerializedSize reuse it; getErrorMsg then decodes again on its next call.
     */
    private ByteString getErrorMsgBytes()
    {
      Object localObject = this.errorMsg_;
      if ((localObject instanceof String))
      {
        ByteString localByteString = ByteString.copyFromUtf8((String)localObject);
        this.errorMsg_ = localByteString;
        return localByteString;
      }
      return (ByteString)localObject;
    }

    public boolean hasReturnMethod()
    {
      return (0x4 & this.bitField0_) == 4;
    }

    /**
     * Same lazy String and ByteString caching as getErrorMsg, for field 3.
     */
    public String getReturnMethod()
    {
      Object localObject = this.returnMethod_;
      if ((localObject instanceof String))
        return (String)localObject;
      ByteString localByteString = (ByteString)localObject;
      String str = localByteString.toStringUtf8();
      if (Internal.isValidUtf8(localByteString))
        this.returnMethod_ = str;
      return str;
    }

    /**
     * Same as getErrorMsgBytes, for field 3.
     */
    private ByteString getReturnMethodBytes()
    {
      Object localObject = this.returnMethod_;
      if ((localObject instanceof String))
      {
        ByteString localByteString = ByteString.copyFromUtf8((String)localObject);
        this.returnMethod_ = localByteString;
        return localByteString;
      }
      return (ByteString)localObject;
    }

    public boolean hasRetnMessage()
    {
      return (0x8 & this.bitField0_) == 8;
    }

    public ByteString getRetnMessage()
    {
      return this.retnMessage_;
    }

    /**
     * Sets the default field values; in this class it is called only for defaultInstance.
     */
    private void initFields()
    {
      this.errorCode_ = 0;
      this.errorMsg_ = "";
      this.returnMethod_ = "";
      this.retnMessage_ = ByteString.EMPTY;
    }

    /**
     * No field is required, so the check always passes; the result is memoized as 1.
     */
    public final boolean isInitialized()
    {
      byte b = this.memoizedIsInitialized;
      if (b != -1)
        return b == 1;
      this.memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes the set fields in ascending field-number order, followed by any unknown fields kept
     * from parsing.
     */
    public void writeTo(CodedOutputStream paramCodedOutputStream)
      throws IOException
    {
      // Computes and memoizes the size up front, which also converts cached Strings to ByteStrings
      // before they are written.
      getSerializedSize();
      if ((0x1 & this.bitField0_) == 1)
        paramCodedOutputStream.writeInt32(1, this.errorCode_);
      if ((0x2 & this.bitField0_) == 2)
        paramCodedOutputStream.writeBytes(2, getErrorMsgBytes());
      if ((0x4 & this.bitField0_) == 4)
        paramCodedOutputStream.writeBytes(3, getReturnMethodBytes());
      if ((0x8 & this.bitField0_) == 8)
        paramCodedOutputStream.writeBytes(4, this.retnMessage_);
      getUnknownFields().writeTo(paramCodedOutputStream);
    }

    /**
     * Sums tag and value bytes for each set field, adds the unknown fields and memoizes the total.
     * For example, with only errorCode = 5 set, computeInt32Size gives 1 tag byte and 1 varint
     * byte, so 2. A negative code such as -1 is sign-extended to a 10-byte varint, giving 11.
     */
    public int getSerializedSize()
    {
      int i = this.memoizedSerializedSize;
      if (i != -1)
        return i;
      i = 0;
      if ((0x1 & this.bitField0_) == 1)
        i += CodedOutputStream.computeInt32Size(1, this.errorCode_);
      if ((0x2 & this.bitField0_) == 2)
        i += CodedOutputStream.computeBytesSize(2, getErrorMsgBytes());
      if ((0x4 & this.bitField0_) == 4)
        i += CodedOutputStream.computeBytesSize(3, getReturnMethodBytes());
      if ((0x8 & this.bitField0_) == 8)
        i += CodedOutputStream.computeBytesSize(4, this.retnMessage_);
      i += getUnknownFields().getSerializedSize();
      this.memoizedSerializedSize = i;
      return i;
    }

    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    /**
     * Each parseFrom overload merges the input into a fresh builder and finishes with buildParsed,
     * so failures surface as InvalidProtocolBufferException or IOException.
     */
    public static Msg_Retn parseFrom(ByteString paramByteString)
      throws InvalidProtocolBufferException
    {
      return ((Builder)newBuilder().mergeFrom(paramByteString)).buildParsed();
    }

    public static Msg_Retn parseFrom(ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite)
      throws InvalidProtocolBufferException
    {
      return ((Builder)newBuilder().mergeFrom(paramByteString, paramExtensionRegistryLite)).buildParsed();
    }

    public static Msg_Retn parseFrom(byte[] paramArrayOfByte)
      throws InvalidProtocolBufferException
    {
      return ((Builder)newBuilder().mergeFrom(paramArrayOfByte)).buildParsed();
    }

    public static Msg_Retn parseFrom(byte[] paramArrayOfByte, ExtensionRegistryLite paramExtensionRegistryLite)
      throws InvalidProtocolBufferException
    {
      return ((Builder)newBuilder().mergeFrom(paramArrayOfByte, paramExtensionRegistryLite)).buildParsed();
    }

    public static Msg_Retn parseFrom(InputStream paramInputStream)
      throws IOException
    {
      return ((Builder)newBuilder().mergeFrom(paramInputStream)).buildParsed();
    }

    public static Msg_Retn parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      return ((Builder)newBuilder().mergeFrom(paramInputStream, paramExtensionRegistryLite)).buildParsed();
    }

    /**
     * Reads a varint length prefix and then that many bytes; it returns null when the stream is
     * already at its end, because mergeDelimitedFrom then reports false.
     */
    public static Msg_Retn parseDelimitedFrom(InputStream paramInputStream)
      throws IOException
    {
      Builder localBuilder = newBuilder();
      return localBuilder.mergeDelimitedFrom(paramInputStream) ? localBuilder.buildParsed() : null;
    }

    public static Msg_Retn parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      Builder localBuilder = newBuilder();
      return localBuilder.mergeDelimitedFrom(paramInputStream, paramExtensionRegistryLite) ? localBuilder.buildParsed() : null;
    }

    public static Msg_Retn parseFrom(CodedInputStream paramCodedInputStream)
      throws IOException
    {
      return ((Builder)newBuilder().mergeFrom(paramCodedInputStream)).buildParsed();
    }

    public static Msg_Retn parseFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
      throws IOException
    {
      return ((Builder)newBuilder().mergeFrom(paramCodedInputStream, paramExtensionRegistryLite)).buildParsed();
    }

    /**
     * Each call gives a new builder holding default values and no presence bits.
     */
    public static Builder newBuilder()
    {
      return Builder.create();
    }

    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    /**
     * Copies into a fresh builder only the fields whose presence bits are set in the given
     * message.
     */
    public static Builder newBuilder(Msg_Retn paramMsg_Retn)
    {
      return newBuilder().mergeFrom(paramMsg_Retn);
    }

    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    /**
     * Used by the runtime for builders nested under a parent, which is told of changes through
     * onChanged.
     */
    protected Builder newBuilderForType(GeneratedMessage.BuilderParent paramBuilderParent)
    {
      return new Builder(paramBuilderParent);
    }

    /**
     * Runs after defaultInstance is created above and gives it the default field values.
     */
    static
    {
      defaultInstance.initFields();
    }

    /**
     * Mutable staging area with its own presence bits, using the same masks as Msg_Retn and
     * starting from the same defaults as initFields.
     */
    public static final class Builder extends GeneratedMessage.Builder<Builder>
      implements Retn.Msg_RetnOrBuilder
    {
      private int bitField0_;
      private int errorCode_;
      private Object errorMsg_ = "";
      private Object returnMethod_ = "";
      private ByteString retnMessage_ = ByteString.EMPTY;

      public static final Descriptors.Descriptor getDescriptor()
      {
        return Retn.internal_static_com_mdx_mobile_base_Msg_Retn_descriptor;
      }

      protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
      {
        return Retn.internal_static_com_mdx_mobile_base_Msg_Retn_fieldAccessorTable;
      }

      private Builder()
      {
        maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessage.BuilderParent paramBuilderParent)
      {
        super(paramBuilderParent);
        maybeForceBuilderInitialization();
      }

      /**
       * There are no message-typed fields, so nothing is pre-created whatever
       * alwaysUseFieldBuilders holds.
       */
      private void maybeForceBuilderInitialization()
      {
        if (Retn.Msg_Retn.alwaysUseFieldBuilders);
      }

      private static Builder create()
      {
        return new Builder();
      }

      /**
       * Each AND with a negative constant clears one presence bit: -2 is ~0x1, -3 is ~0x2, -5 is
       * ~0x4 and -9 is ~0x8. For example, bits 0b1011 & -3 leave 0b1001.
       */
      public Builder clear()
      {
        super.clear();
        this.errorCode_ = 0;
        this.bitField0_ &= -2;
        this.errorMsg_ = "";
        this.bitField0_ &= -3;
        this.returnMethod_ = "";
        this.bitField0_ &= -5;
        this.retnMessage_ = ByteString.EMPTY;
        this.bitField0_ &= -9;
        return this;
      }

      /**
       * Copies through buildPartial, so the clone gets the current field values and the same
       * presence bits but changes independently afterwards.
       */
      public Builder clone()
      {
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor getDescriptorForType()
      {
        return Retn.Msg_Retn.getDescriptor();
      }

      public Retn.Msg_Retn getDefaultInstanceForType()
      {
        return Retn.Msg_Retn.getDefaultInstance();
      }

      /**
       * isInitialized is always true here, so the throw is not reached.
       */
      public Retn.Msg_Retn build()
      {
        Retn.Msg_Retn localMsg_Retn = buildPartial();
        if (!localMsg_Retn.isInitialized())
          throw newUninitializedMessageException(localMsg_Retn);
        return localMsg_Retn;
      }

      /**
       * Like build, but reports a failure as the checked InvalidProtocolBufferException that
       * parseFrom declares.
       */
      private Retn.Msg_Retn buildParsed()
        throws InvalidProtocolBufferException
      {
        Retn.Msg_Retn localMsg_Retn = buildPartial();
        if (!localMsg_Retn.isInitialized())
          throw newUninitializedMessageException(localMsg_Retn).asInvalidProtocolBufferException();
        return localMsg_Retn;
      }

      /**
       * All four values are copied whether or not their bit is set; only the mask j decides which
       * ones count as present. For example, builder bits 0b0101 give j = 0b0101, so errorCode and
       * returnMethod are present, while errorMsg reads as the builder's default.
       */
      public Retn.Msg_Retn buildPartial()
      {
        Retn.Msg_Retn localMsg_Retn = new Retn.Msg_Retn(this);
        int i = this.bitField0_;
        int j = 0;
        if ((i & 0x1) == 1)
          j |= 1;
        localMsg_Retn.errorCode_ = this.errorCode_;
        if ((i & 0x2) == 2)
          j |= 2;
        localMsg_Retn.errorMsg_ = this.errorMsg_;
        if ((i & 0x4) == 4)
          j |= 4;
        localMsg_Retn.returnMethod_ = this.returnMethod_;
        if ((i & 0x8) == 8)
          j |= 8;
        localMsg_Retn.retnMessage_ = this.retnMessage_;
        localMsg_Retn.bitField0_ = j;
        onBuilt();
        return localMsg_Retn;
      }

      /**
       * Takes the typed path for a Msg_Retn and otherwise falls back to reflective field-by-field
       * merging.
       */
      public Builder mergeFrom(Message paramMessage)
      {
        if ((paramMessage instanceof Retn.Msg_Retn))
          return mergeFrom((Retn.Msg_Retn)paramMessage);
        super.mergeFrom(paramMessage);
        return this;
      }

      /**
       * An identity check against the default instance skips work. Otherwise each present field
       * overwrites this builder's value, fields absent in the argument are left as they are, and
       * unknown fields are merged in.
       */
      public Builder mergeFrom(Retn.Msg_Retn paramMsg_Retn)
      {
        if (paramMsg_Retn == Retn.Msg_Retn.getDefaultInstance())
          return this;
        if (paramMsg_Retn.hasErrorCode())
          setErrorCode(paramMsg_Retn.getErrorCode());
        if (paramMsg_Retn.hasErrorMsg())
          setErrorMsg(paramMsg_Retn.getErrorMsg());
        if (paramMsg_Retn.hasReturnMethod())
          setReturnMethod(paramMsg_Retn.getReturnMethod());
        if (paramMsg_Retn.hasRetnMessage())
          setRetnMessage(paramMsg_Retn.getRetnMessage());
        mergeUnknownFields(paramMsg_Retn.getUnknownFields());
        return this;
      }

      /**
       * Reads tags until end of input (tag 0) or an end-group tag that parseUnknownField declines.
       * A tag is the field number shifted left 3 and ORed with the wire type: 8 is field 1 as a
       * varint, and 18, 26 and 34 are fields 2 to 4 length-delimited, e.g. (2 << 3) | 2 = 18. Any
       * other tag, including a known field with an unexpected wire type, goes to the unknown-field
       * set.
       */
      public Builder mergeFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
        throws IOException
      {
        // Starts from the existing unknown fields, so repeated merges accumulate them.
        UnknownFieldSet.Builder localBuilder = UnknownFieldSet.newBuilder(getUnknownFields());
        while (true)
        {
          int i = paramCodedInputStream.readTag();
          switch (i)
          {
          default:
            if (!parseUnknownField(paramCodedInputStream, localBuilder, paramExtensionRegistryLite, i))
            {
              setUnknownFields(localBuilder.build());
              onChanged();
              return this;
            }
            break;
          case 0:
            setUnknownFields(localBuilder.build());
            onChanged();
            return this;
          case 8:
            this.bitField0_ |= 1;
            this.errorCode_ = paramCodedInputStream.readInt32();
            break;
          case 18:
            this.bitField0_ |= 2;
            // Kept as raw bytes without a UTF-8 check; the getters decode it on demand.
            this.errorMsg_ = paramCodedInputStream.readBytes();
            break;
          case 26:
            this.bitField0_ |= 4;
            this.returnMethod_ = paramCodedInputStream.readBytes();
            break;
          case 34:
            this.bitField0_ |= 8;
            this.retnMessage_ = paramCodedInputStream.readBytes();
            break;
          }
        }
      }

      public boolean hasErrorCode()
      {
        return (0x1 & this.bitField0_) == 1;
      }

      public int getErrorCode()
      {
        return this.errorCode_;
      }

      public Builder setErrorCode(int paramInt)
      {
        this.bitField0_ |= 1;
        this.errorCode_ = paramInt;
        onChanged();
        return this;
      }

      public Builder clearErrorCode()
      {
        this.bitField0_ &= -2;
        this.errorCode_ = 0;
        onChanged();
        return this;
      }

      public boolean hasErrorMsg()
      {
        return (0x2 & this.bitField0_) == 2;
      }

      /**
       * Unlike Msg_Retn.getErrorMsg, it caches the decoded String even for bytes that are not
       * valid UTF-8, so a later build carries the decoded text.
       */
      public String getErrorMsg()
      {
        Object localObject = this.errorMsg_;
        if (!(localObject instanceof String))
        {
          String str = ((ByteString)localObject).toStringUtf8();
          this.errorMsg_ = str;
          return str;
        }
        return (String)localObject;
      }

      /**
       * Rejects null with NullPointerException; an empty string still sets the presence bit, so it
       * will be written.
       */
      public Builder setErrorMsg(String paramString)
      {
        if (paramString == null)
          throw new NullPointerException();
        this.bitField0_ |= 2;
        this.errorMsg_ = paramString;
        onChanged();
        return this;
      }

      /**
       * Clears the presence bit and resets the value to the default instance's empty string.
       */
      public Builder clearErrorMsg()
      {
        this.bitField0_ &= -3;
        this.errorMsg_ = Retn.Msg_Retn.getDefaultInstance().getErrorMsg();
        onChanged();
        return this;
      }

      /**
       * Stores the bytes as given, to be decoded by getErrorMsg; unlike the String setter it does
       * not return the builder.
       */
      void setErrorMsg(ByteString paramByteString)
      {
        this.bitField0_ |= 2;
        this.errorMsg_ = paramByteString;
        onChanged();
      }

      public boolean hasReturnMethod()
      {
        return (0x4 & this.bitField0_) == 4;
      }

      /**
       * Same decode-and-cache behaviour as the builder's getErrorMsg, for field 3.
       */
      public String getReturnMethod()
      {
        Object localObject = this.returnMethod_;
        if (!(localObject instanceof String))
        {
          String str = ((ByteString)localObject).toStringUtf8();
          this.returnMethod_ = str;
          return str;
        }
        return (String)localObject;
      }

      public Builder setReturnMethod(String paramString)
      {
        if (paramString == null)
          throw new NullPointerException();
        this.bitField0_ |= 4;
        this.returnMethod_ = paramString;
        onChanged();
        return this;
      }

      public Builder clearReturnMethod()
      {
        this.bitField0_ &= -5;
        this.returnMethod_ = Retn.Msg_Retn.getDefaultInstance().getReturnMethod();
        onChanged();
        return this;
      }

      void setReturnMethod(ByteString paramByteString)
      {
        this.bitField0_ |= 4;
        this.returnMethod_ = paramByteString;
        onChanged();
      }

      public boolean hasRetnMessage()
      {
        return (0x8 & this.bitField0_) == 8;
      }

      public ByteString getRetnMessage()
      {
        return this.retnMessage_;
      }

      /**
       * Rejects null; an empty ByteString still sets the presence bit and is written as a
       * zero-length field.
       */
      public Builder setRetnMessage(ByteString paramByteString)
      {
        if (paramByteString == null)
          throw new NullPointerException();
        this.bitField0_ |= 8;
        this.retnMessage_ = paramByteString;
        onChanged();
        return this;
      }

      public Builder clearRetnMessage()
      {
        this.bitField0_ &= -9;
        this.retnMessage_ = Retn.Msg_Retn.getDefaultInstance().getRetnMessage();
        onChanged();
        return this;
      }

      /**
       * No field is required, so a builder is always complete.
       */
      public final boolean isInitialized()
      {
        return true;
      }
    }
  }

  /**
   * Read-only view shared by Msg_Retn and its Builder, so callers can read from either; each has
   * method reports the presence bit, and each get method returns the value or its default.
   */
  public static abstract interface Msg_RetnOrBuilder extends MessageOrBuilder
  {
    public abstract boolean hasErrorCode();

    public abstract int getErrorCode();

    public abstract boolean hasErrorMsg();

    public abstract String getErrorMsg();

    public abstract boolean hasReturnMethod();

    public abstract String getReturnMethod();

    public abstract boolean hasRetnMessage();

    public abstract ByteString getRetnMessage();
  }
}
