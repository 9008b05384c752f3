package io.growing.collector.tunnel.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class EventDto extends
        GeneratedMessageLite<EventDto, EventDto.Builder> implements
        EventDtoOrBuilder {
  private int bitField0_;
  /**
   * Strings start as "" rather than null. writeTo, getSerializedSize and the merge code call
   * isEmpty() on them directly, and the setters refuse null to keep that so.
   */
  private EventDto() {
    anonymousId_ = "";
    projectKey_ = "";
    userId_ = "";
    gioId_ = "";
    session_ = "";
    eventKey_ = "";
    version_ = "";
    ip_ = "";
    dataSourceId_ = "";
  }
  /**
   * Field numbers are part of the wire format. Changing one makes events already encoded decode
   * into a different field, or into none.
   */
  public static final int ANONYMOUS_ID_FIELD_NUMBER = 1;
  private String anonymousId_;
  /**
   * <code>string anonymous_id = 1;</code>
   * @return The anonymousId.
   */
  @Override
  public String getAnonymousId() {
    return anonymousId_;
  }
  /**
   * <code>string anonymous_id = 1;</code>
   * @return The bytes for anonymousId.
   */
  @Override
  public ByteString
      getAnonymousIdBytes() {
    // The string is encoded anew on every call; the bytes are not cached.
    return ByteString.copyFromUtf8(anonymousId_);
  }
  /**
   * <code>string anonymous_id = 1;</code>
   * @param value The anonymousId to set.
   */
  private void setAnonymousId(
      String value) {
    if (value == null) { throw new NullPointerException(); }

    anonymousId_ = value;
  }
  /**
   * <code>string anonymous_id = 1;</code>
   */
  private void clearAnonymousId() {

    // Resets the field to "" taken from the default instance.
    anonymousId_ = getDefaultInstance().getAnonymousId();
  }
  /**
   * <code>string anonymous_id = 1;</code>
   * @param value The bytes for anonymousId to set.
   */
  private void setAnonymousIdBytes(
      ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    // Bytes that are not valid UTF-8 are rejected with an exception. This matches the rule the
    // parser applies through readStringRequireUtf8.
    checkByteStringIsUtf8(value);
    anonymousId_ = value.toStringUtf8();

  }

  public static final int PROJECT_KEY_FIELD_NUMBER = 2;
  private String projectKey_;
  /**
   * <code>string project_key = 2;</code>
   * @return The projectKey.
   */
  @Override
  public String getProjectKey() {
    return projectKey_;
  }
  /**
   * <code>string project_key = 2;</code>
   * @return The bytes for projectKey.
   */
  @Override
  public ByteString
      getProjectKeyBytes() {
    return ByteString.copyFromUtf8(projectKey_);
  }
  /**
   * <code>string project_key = 2;</code>
   * @param value The projectKey to set.
   */
  private void setProjectKey(
      String value) {
    if (value == null) { throw new NullPointerException(); }

    projectKey_ = value;
  }
  /**
   * <code>string project_key = 2;</code>
   */
  private void clearProjectKey() {

    projectKey_ = getDefaultInstance().getProjectKey();
  }
  /**
   * <code>string project_key = 2;</code>
   * @param value The bytes for projectKey to set.
   */
  private void setProjectKeyBytes(
      ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    projectKey_ = value.toStringUtf8();

  }

  public static final int USER_ID_FIELD_NUMBER = 3;
  private String userId_;
  /**
   * <code>string user_id = 3;</code>
   * @return The userId.
   */
  @Override
  public String getUserId() {
    return userId_;
  }
  /**
   * <code>string user_id = 3;</code>
   * @return The bytes for userId.
   */
  @Override
  public ByteString
      getUserIdBytes() {
    return ByteString.copyFromUtf8(userId_);
  }
  /**
   * <code>string user_id = 3;</code>
   * @param value The userId to set.
   */
  private void setUserId(
      String value) {
    if (value == null) { throw new NullPointerException(); }

    userId_ = value;
  }
  /**
   * <code>string user_id = 3;</code>
   */
  private void clearUserId() {

    userId_ = getDefaultInstance().getUserId();
  }
  /**
   * <code>string user_id = 3;</code>
   * @param value The bytes for userId to set.
   */
  private void setUserIdBytes(
      ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    userId_ = value.toStringUtf8();

  }

  public static final int GIO_ID_FIELD_NUMBER = 4;
  private String gioId_;
  /**
   * <code>string gio_id = 4;</code>
   * @return The gioId.
   */
  @Override
  public String getGioId() {
    return gioId_;
  }
  /**
   * <code>string gio_id = 4;</code>
   * @return The bytes for gioId.
   */
  @Override
  public ByteString
      getGioIdBytes() {
    return ByteString.copyFromUtf8(gioId_);
  }
  /**
   * <code>string gio_id = 4;</code>
   * @param value The gioId to set.
   */
  private void setGioId(
      String value) {
    if (value == null) { throw new NullPointerException(); }

    gioId_ = value;
  }
  /**
   * <code>string gio_id = 4;</code>
   */
  private void clearGioId() {

    gioId_ = getDefaultInstance().getGioId();
  }
  /**
   * <code>string gio_id = 4;</code>
   * @param value The bytes for gioId to set.
   */
  private void setGioIdBytes(
      ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    gioId_ = value.toStringUtf8();

  }

  public static final int TIMESTAMP_FIELD_NUMBER = 5;
  private long timestamp_;
  /**
   * <code>int64 timestamp = 5;</code>
   * @return The timestamp.
   */
  @Override
  public long getTimestamp() {
    return timestamp_;
  }
  /**
   * <code>int64 timestamp = 5;</code>
   * @param value The timestamp to set.
   */
  private void setTimestamp(long value) {

    timestamp_ = value;
  }
  /**
   * <code>int64 timestamp = 5;</code>
   */
  private void clearTimestamp() {

    timestamp_ = 0L;
  }

  public static final int ESID_FIELD_NUMBER = 6;
  private int esid_;
  /**
   * <code>int32 esid = 6;</code>
   * @return The esid.
   */
  @Override
  public int getEsid() {
    return esid_;
  }
  /**
   * <code>int32 esid = 6;</code>
   * @param value The esid to set.
   */
  private void setEsid(int value) {

    esid_ = value;
  }
  /**
   * <code>int32 esid = 6;</code>
   */
  private void clearEsid() {

    esid_ = 0;
  }

  public static final int SESSION_FIELD_NUMBER = 7;
  private String session_;
  /**
   * <code>string session = 7;</code>
   * @return The session.
   */
  @Override
  public String getSession() {
    return session_;
  }
  /**
   * <code>string session = 7;</code>
   * @return The bytes for session.
   */
  @Override
  public ByteString
      getSessionBytes() {
    return ByteString.copyFromUtf8(session_);
  }
  /**
   * <code>string session = 7;</code>
   * @param value The session to set.
   */
  private void setSession(
      String value) {
    if (value == null) { throw new NullPointerException(); }

    session_ = value;
  }
  /**
   * <code>string session = 7;</code>
   */
  private void clearSession() {

    session_ = getDefaultInstance().getSession();
  }
  /**
   * <code>string session = 7;</code>
   * @param value The bytes for session to set.
   */
  private void setSessionBytes(
      ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    session_ = value.toStringUtf8();

  }

  public static final int EVENT_KEY_FIELD_NUMBER = 8;
  private String eventKey_;
  /**
   * <code>string event_key = 8;</code>
   * @return The eventKey.
   */
  @Override
  public String getEventKey() {
    return eventKey_;
  }
  /**
   * <code>string event_key = 8;</code>
   * @return The bytes for eventKey.
   */
  @Override
  public ByteString
      getEventKeyBytes() {
    return ByteString.copyFromUtf8(eventKey_);
  }
  /**
   * <code>string event_key = 8;</code>
   * @param value The eventKey to set.
   */
  private void setEventKey(
      String value) {
    if (value == null) { throw new NullPointerException(); }

    eventKey_ = value;
  }
  /**
   * <code>string event_key = 8;</code>
   */
  private void clearEventKey() {

    eventKey_ = getDefaultInstance().getEventKey();
  }
  /**
   * <code>string event_key = 8;</code>
   * @param value The bytes for eventKey to set.
   */
  private void setEventKeyBytes(
      ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    eventKey_ = value.toStringUtf8();

  }

  public static final int TYPE_FIELD_NUMBER = 9;
  private int type_;
  /**
   * <code>.io.growing.collector.tunnel.protocol.EventDto.EventType type = 9;</code>
   * @return The enum numeric value on the wire for type.
   */
  @Override
  public int getTypeValue() {
    return type_;
  }
  /**
   * <code>.io.growing.collector.tunnel.protocol.EventDto.EventType type = 9;</code>
   * @return The type.
   */
  @Override
  public EventType getType() {
    // forNumber returns null for numbers with no constant, and that null is reported as
    // UNRECOGNIZED. getTypeValue still gives the raw number.
    EventType result = EventType.forNumber(type_);
    return result == null ? EventType.UNRECOGNIZED : result;
  }
  /**
   * <code>.io.growing.collector.tunnel.protocol.EventDto.EventType type = 9;</code>
   * @param value The enum numeric value on the wire for type to set.
   */
  private void setTypeValue(int value) {
    // The int is stored as given, including numbers with no EventType constant, and is serialized
    // unchanged.
    type_ = value;
  }
  /**
   * <code>.io.growing.collector.tunnel.protocol.EventDto.EventType type = 9;</code>
   * @param value The type to set.
   */
  private void setType(EventType value) {
    if (value == null) {
      throw new NullPointerException();
    }

    type_ = value.getNumber();
  }
  /**
   * <code>.io.growing.collector.tunnel.protocol.EventDto.EventType type = 9;</code>
   */
  private void clearType() {

    type_ = 0;
  }

  public static final int VERSION_FIELD_NUMBER = 10;
  private String version_;
  /**
   * <code>string version = 10;</code>
   * @return The version.
   */
  @Override
  public String getVersion() {
    return version_;
  }
  /**
   * <code>string version = 10;</code>
   * @return The bytes for version.
   */
  @Override
  public ByteString
      getVersionBytes() {
    return ByteString.copyFromUtf8(version_);
  }
  /**
   * <code>string version = 10;</code>
   * @param value The version to set.
   */
  private void setVersion(
      String value) {
    if (value == null) { throw new NullPointerException(); }

    version_ = value;
  }
  /**
   * <code>string version = 10;</code>
   */
  private void clearVersion() {

    version_ = getDefaultInstance().getVersion();
  }
  /**
   * <code>string version = 10;</code>
   * @param value The bytes for version to set.
   */
  private void setVersionBytes(
      ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    version_ = value.toStringUtf8();

  }

  public static final int IP_FIELD_NUMBER = 11;
  private String ip_;
  /**
   * <code>string ip = 11;</code>
   * @return The ip.
   */
  @Override
  public String getIp() {
    return ip_;
  }
  /**
   * <code>string ip = 11;</code>
   * @return The bytes for ip.
   */
  @Override
  public ByteString
      getIpBytes() {
    return ByteString.copyFromUtf8(ip_);
  }
  /**
   * <code>string ip = 11;</code>
   * @param value The ip to set.
   */
  private void setIp(
      String value) {
    if (value == null) { throw new NullPointerException(); }

    ip_ = value;
  }
  /**
   * <code>string ip = 11;</code>
   */
  private void clearIp() {

    ip_ = getDefaultInstance().getIp();
  }
  /**
   * <code>string ip = 11;</code>
   * @param value The bytes for ip to set.
   */
  private void setIpBytes(
      ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    ip_ = value.toStringUtf8();

  }

  public static final int CONTEXT_FIELD_NUMBER = 12;
  private ContextDto context_;
  /**
   * <code>.io.growing.collector.tunnel.protocol.ContextDto context = 12;</code>
   */
  @Override
  public boolean hasContext() {
    // Presence is tracked only by null. An explicitly set but empty ContextDto counts as present
    // and is written as an empty nested record: 1 tag byte plus a 1-byte length of 0.
    return context_ != null;
  }
  /**
   * <code>.io.growing.collector.tunnel.protocol.ContextDto context = 12;</code>
   * @return The context.
   */
  @Override
  public ContextDto getContext() {
    // Never returns null. Callers that must tell an absent context from an empty one need
    // hasContext.
    return context_ == null ? ContextDto.getDefaultInstance() : context_;
  }
  /**
   * <code>.io.growing.collector.tunnel.protocol.ContextDto context = 12;</code>
   */
  private void setContext(ContextDto value) {
    if (value == null) {
      throw new NullPointerException();
    }
    context_ = value;
    
  }
  /**
   * <code>.io.growing.collector.tunnel.protocol.ContextDto context = 12;</code>
   */
  private void setContext(
      ContextDto.Builder builderForValue) {
    // The builder is built at once, so later changes to that builder do not reach this message. A
    // null builder fails at build().
    context_ = builderForValue.build();
    
  }
  /**
   * <code>.io.growing.collector.tunnel.protocol.ContextDto context = 12;</code>
   */
  private void mergeContext(ContextDto value) {
    // The comparison is by identity with the default instance. An absent or default context is
    // simply replaced by value. Otherwise the non-default fields of value are laid over the
    // current ones.
    if (context_ != null &&
        context_ != ContextDto.getDefaultInstance()) {
      context_ =
        ContextDto.newBuilder(context_).mergeFrom(value).buildPartial();
    } else {
      context_ = value;
    }
    
  }
  /**
   * <code>.io.growing.collector.tunnel.protocol.ContextDto context = 12;</code>
   */
  private void clearContext() {  context_ = null;
    
  }

  public static final int ATTRIBUTES_FIELD_NUMBER = 13;
  /**
   * The holder class delays creating the default entry until the map is first serialized or
   * parsed. Both the key and the value default to "".
   */
  private static final class AttributesDefaultEntryHolder {
    static final MapEntryLite<
        String, String> defaultEntry =
            MapEntryLite
            .<String, String>newDefaultInstance(
                WireFormat.FieldType.STRING,
                "",
                WireFormat.FieldType.STRING,
                "");
  }
  private MapFieldLite<
      String, String> attributes_ =
          MapFieldLite.emptyMapField();
  private MapFieldLite<String, String>
  internalGetAttributes() {
    return attributes_;
  }
  private MapFieldLite<String, String>
  internalGetMutableAttributes() {
    // After MAKE_IMMUTABLE the map refuses writes, so it is replaced by a mutable copy before the
    // first change.
    if (!attributes_.isMutable()) {
      attributes_ = attributes_.mutableCopy();
    }
    return attributes_;
  }

  @Override
  public int getAttributesCount() {
    return internalGetAttributes().size();
  }
  /**
   * <code>map&lt;string, string&gt; attributes = 13;</code>
   */

  @Override
  public boolean containsAttributes(
      String key) {
    if (key == null) { throw new NullPointerException(); }
    return internalGetAttributes().containsKey(key);
  }
  /**
   * Use {@link #getAttributesMap()} instead.
   */
  @Override
  @Deprecated
  public Map<String, String> getAttributes() {
    return getAttributesMap();
  }
  /**
   * <code>map&lt;string, string&gt; attributes = 13;</code>
   */
  @Override

  public Map<String, String> getAttributesMap() {
    // The view is read-only. Changes go through the builder's put, remove and clear methods.
    return Collections.unmodifiableMap(
        internalGetAttributes());
  }
  /**
   * <code>map&lt;string, string&gt; attributes = 13;</code>
   */
  @Override

  public String getAttributesOrDefault(
      String key,
      String defaultValue) {
    if (key == null) { throw new NullPointerException(); }
    Map<String, String> map =
        internalGetAttributes();
    // The map never holds null values, so containsKey decides the outcome. defaultValue is
    // returned as given, even when it is null.
    return map.containsKey(key)
        ? map.get(key)
        : defaultValue;
  }
  /**
   * <code>map&lt;string, string&gt; attributes = 13;</code>
   */
  @Override

  public String getAttributesOrThrow(
      String key) {
    if (key == null) { throw new NullPointerException(); }
    Map<String, String> map =
        internalGetAttributes();
    // An absent key throws IllegalArgumentException instead of returning null.
    if (!map.containsKey(key)) {
      throw new IllegalArgumentException();
    }
    return map.get(key);
  }

  private Map<String, String>
  getMutableAttributesMap() {
    return internalGetMutableAttributes();
  }

  public static final int SEND_TIME_FIELD_NUMBER = 14;
  private long sendTime_;
  /**
   * <pre>
   * 事件上报时间戳
   * </pre>
   *
   * <code>int64 send_time = 14;</code>
   * @return The sendTime.
   */
  @Override
  public long getSendTime() {
    return sendTime_;
  }
  /**
   * <pre>
   * 事件上报时间戳
   * </pre>
   *
   * <code>int64 send_time = 14;</code>
   * @param value The sendTime to set.
   */
  private void setSendTime(long value) {

    sendTime_ = value;
  }
  /**
   * <pre>
   * 事件上报时间戳
   * </pre>
   *
   * <code>int64 send_time = 14;</code>
   */
  private void clearSendTime() {

    sendTime_ = 0L;
  }

  public static final int EVENT_NUM_FIELD_NUMBER = 15;
  private double eventNum_;
  /**
   * <pre>
   * 事件所带数值
   * </pre>
   *
   * <code>double event_num = 15;</code>
   * @return The eventNum.
   */
  @Override
  public double getEventNum() {
    return eventNum_;
  }
  /**
   * <pre>
   * 事件所带数值
   * </pre>
   *
   * <code>double event_num = 15;</code>
   * @param value The eventNum to set.
   */
  private void setEventNum(double value) {

    eventNum_ = value;
  }
  /**
   * <pre>
   * 事件所带数值
   * </pre>
   *
   * <code>double event_num = 15;</code>
   */
  private void clearEventNum() {

    eventNum_ = 0D;
  }

  public static final int DATA_SOURCE_ID_FIELD_NUMBER = 16;
  private String dataSourceId_;
  /**
   * <pre>
   * 数据源 Id
   * </pre>
   *
   * <code>string data_source_id = 16;</code>
   * @return The dataSourceId.
   */
  @Override
  public String getDataSourceId() {
    return dataSourceId_;
  }
  /**
   * <pre>
   * 数据源 Id
   * </pre>
   *
   * <code>string data_source_id = 16;</code>
   * @return The bytes for dataSourceId.
   */
  @Override
  public ByteString
      getDataSourceIdBytes() {
    return ByteString.copyFromUtf8(dataSourceId_);
  }
  /**
   * <pre>
   * 数据源 Id
   * </pre>
   *
   * <code>string data_source_id = 16;</code>
   * @param value The dataSourceId to set.
   */
  private void setDataSourceId(
      String value) {
    if (value == null) { throw new NullPointerException(); }

    dataSourceId_ = value;
  }
  /**
   * <pre>
   * 数据源 Id
   * </pre>
   *
   * <code>string data_source_id = 16;</code>
   */
  private void clearDataSourceId() {

    dataSourceId_ = getDefaultInstance().getDataSourceId();
  }
  /**
   * <pre>
   * 数据源 Id
   * </pre>
   *
   * <code>string data_source_id = 16;</code>
   * @param value The bytes for dataSourceId to set.
   */
  private void setDataSourceIdBytes(
      ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    dataSourceId_ = value.toStringUtf8();

  }

  public static final int ITEM_FIELD_NUMBER = 17;
  private ItemDto item_;
  /**
   * <code>.io.growing.collector.tunnel.protocol.ItemDto item = 17;</code>
   */
  @Override
  public boolean hasItem() {
    return item_ != null;
  }
  /**
   * <code>.io.growing.collector.tunnel.protocol.ItemDto item = 17;</code>
   * @return The item.
   */
  @Override
  public ItemDto getItem() {
    return item_ == null ? ItemDto.getDefaultInstance() : item_;
  }
  /**
   * <code>.io.growing.collector.tunnel.protocol.ItemDto item = 17;</code>
   */
  private void setItem(ItemDto value) {
    if (value == null) {
      throw new NullPointerException();
    }
    item_ = value;
    
  }
  /**
   * <code>.io.growing.collector.tunnel.protocol.ItemDto item = 17;</code>
   */
  private void setItem(
      ItemDto.Builder builderForValue) {
    item_ = builderForValue.build();
    
  }
  /**
   * <code>.io.growing.collector.tunnel.protocol.ItemDto item = 17;</code>
   */
  private void mergeItem(ItemDto value) {
    if (item_ != null &&
        item_ != ItemDto.getDefaultInstance()) {
      item_ =
        ItemDto.newBuilder(item_).mergeFrom(value).buildPartial();
    } else {
      item_ = value;
    }
    
  }
  /**
   * <code>.io.growing.collector.tunnel.protocol.ItemDto item = 17;</code>
   */
  private void clearItem() {  item_ = null;
    
  }

  /**
   * Fields are written in field-number order, and only when they differ from their default. Empty
   * strings, zero numbers, VISIT for type and absent messages produce no bytes. An event with
   * every field at its default serializes to zero bytes.
   */
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {

    if (!this.anonymousId_.isEmpty()) {
      output.writeString(1, getAnonymousId());
    }
    if (!this.projectKey_.isEmpty()) {
      output.writeString(2, getProjectKey());
    }
    if (!this.userId_.isEmpty()) {
      output.writeString(3, getUserId());
    }
    if (!this.gioId_.isEmpty()) {
      output.writeString(4, getGioId());
    }
    // A negative timestamp likewise takes the full 10 varint bytes.
    if (this.timestamp_ != 0L) {
      output.writeInt64(5, this.timestamp_);
    }
    // A negative esid is sign-extended to a 10-byte varint. For example, -1 costs 10 bytes plus
    // the 1-byte tag, where 1 costs 1 byte plus the tag.
    if (this.esid_ != 0) {
      output.writeInt32(6, this.esid_);
    }
    if (!this.session_.isEmpty()) {
      output.writeString(7, getSession());
    }
    if (!this.eventKey_.isEmpty()) {
      output.writeString(8, getEventKey());
    }
    // VISIT has number 0, the default. An event of type VISIT therefore writes nothing for field 9
    // and still reads back as VISIT.
    if (this.type_ != EventType.VISIT.getNumber()) {
      output.writeEnum(9, this.type_);
    }
    if (!this.version_.isEmpty()) {
      output.writeString(10, getVersion());
    }
    if (!this.ip_.isEmpty()) {
      output.writeString(11, getIp());
    }
    if (context_ != null) {
      output.writeMessage(12, getContext());
    }
    // Every map entry is written as a separate nested record under field 13, in the map's
    // iteration order. An empty map writes nothing.
    for (Map.Entry<String, String> entry
         : internalGetAttributes().entrySet()) {
      AttributesDefaultEntryHolder.defaultEntry.serializeTo(output, 13, entry.getKey(), entry.getValue());
    }
    if (this.sendTime_ != 0L) {
      output.writeInt64(14, this.sendTime_);
    }
    // -0.0 compares equal to 0D and is not written, so it reads back as 0.0. NaN compares unequal
    // and is written.
    if (this.eventNum_ != 0D) {
      output.writeDouble(15, this.eventNum_);
    }
    if (!this.dataSourceId_.isEmpty()) {
      output.writeString(16, getDataSourceId());
    }
    if (item_ != null) {
      output.writeMessage(17, getItem());
    }
  }

  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize is -1 until the size is first computed. The cached value stays
    // correct only because a built instance is not changed afterwards: builders mutate a fresh
    // copy through copyOnWrite.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Each condition below must match its counterpart in writeTo exactly. A field counted here but
    // not written, or written but not counted, makes the length prefix of an enclosing message
    // disagree with the bytes actually produced.
    if (!this.anonymousId_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(1, getAnonymousId());
    }
    if (!this.projectKey_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(2, getProjectKey());
    }
    if (!this.userId_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(3, getUserId());
    }
    if (!this.gioId_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(4, getGioId());
    }
    if (this.timestamp_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(5, this.timestamp_);
    }
    if (this.esid_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(6, this.esid_);
    }
    if (!this.session_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(7, getSession());
    }
    if (!this.eventKey_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(8, getEventKey());
    }
    if (this.type_ != EventType.VISIT.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(9, this.type_);
    }
    if (!this.version_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(10, getVersion());
    }
    if (!this.ip_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(11, getIp());
    }
    if (context_ != null) {
      size += CodedOutputStream
        .computeMessageSize(12, getContext());
    }
    for (Map.Entry<String, String> entry
         : internalGetAttributes().entrySet()) {
      // Each entry adds its own tag and length prefix, so the size grows per entry rather than
      // once for the whole map.
      size += AttributesDefaultEntryHolder.defaultEntry
          .computeMessageSize(13, entry.getKey(), entry.getValue());
    }
    if (this.sendTime_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(14, this.sendTime_);
    }
    if (this.eventNum_ != 0D) {
      size += CodedOutputStream
        .computeDoubleSize(15, this.eventNum_);
    }
    if (!this.dataSourceId_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(16, getDataSourceId());
    }
    if (item_ != null) {
      size += CodedOutputStream
        .computeMessageSize(17, getItem());
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Every parse method uses the default instance as its prototype. Malformed input raises
   * InvalidProtocolBufferException.
   */
  public static EventDto parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static EventDto parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static EventDto parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static EventDto parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static EventDto parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static EventDto parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * First reads a varint length, then exactly that many bytes. This allows several events to be
   * read one after another from one stream.
   */
  public static EventDto parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static EventDto parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static EventDto parseFrom(
      CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static EventDto parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // The builder starts out sharing the frozen default instance. Its first mutation replaces that
    // with a private copy.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(EventDto prototype) {
    // Copies the prototype by merging it into a fresh builder. Fields left at their default in the
    // prototype stay at their default here.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code io.growing.collector.tunnel.protocol.EventDto}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        EventDto, Builder> implements
      EventDtoOrBuilder {
    // Construct using io.growing.collector.tunnel.protocol.EventDto.newBuilder()
    private Builder() {
      // The instance handed to the base class is the shared default, which is never mutated.
      // copyOnWrite swaps in a private copy before any change.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string anonymous_id = 1;</code>
     * @return The anonymousId.
     */
    @Override
    public String getAnonymousId() {
      return instance.getAnonymousId();
    }
    /**
     * <code>string anonymous_id = 1;</code>
     * @return The bytes for anonymousId.
     */
    @Override
    public ByteString
        getAnonymousIdBytes() {
      return instance.getAnonymousIdBytes();
    }
    /**
     * <code>string anonymous_id = 1;</code>
     * @param value The anonymousId to set.
     * @return This builder for chaining.
     */
    public Builder setAnonymousId(
        String value) {
      // copyOnWrite runs before every mutation, so messages already returned by build() are not
      // changed by later builder calls.
      copyOnWrite();
      instance.setAnonymousId(value);
      return this;
    }
    /**
     * <code>string anonymous_id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearAnonymousId() {
      copyOnWrite();
      instance.clearAnonymousId();
      return this;
    }
    /**
     * <code>string anonymous_id = 1;</code>
     * @param value The bytes for anonymousId to set.
     * @return This builder for chaining.
     */
    public Builder setAnonymousIdBytes(
        ByteString value) {
      copyOnWrite();
      instance.setAnonymousIdBytes(value);
      return this;
    }

    /**
     * <code>string project_key = 2;</code>
     * @return The projectKey.
     */
    @Override
    public String getProjectKey() {
      return instance.getProjectKey();
    }
    /**
     * <code>string project_key = 2;</code>
     * @return The bytes for projectKey.
     */
    @Override
    public ByteString
        getProjectKeyBytes() {
      return instance.getProjectKeyBytes();
    }
    /**
     * <code>string project_key = 2;</code>
     * @param value The projectKey to set.
     * @return This builder for chaining.
     */
    public Builder setProjectKey(
        String value) {
      copyOnWrite();
      instance.setProjectKey(value);
      return this;
    }
    /**
     * <code>string project_key = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearProjectKey() {
      copyOnWrite();
      instance.clearProjectKey();
      return this;
    }
    /**
     * <code>string project_key = 2;</code>
     * @param value The bytes for projectKey to set.
     * @return This builder for chaining.
     */
    public Builder setProjectKeyBytes(
        ByteString value) {
      copyOnWrite();
      instance.setProjectKeyBytes(value);
      return this;
    }

    /**
     * <code>string user_id = 3;</code>
     * @return The userId.
     */
    @Override
    public String getUserId() {
      return instance.getUserId();
    }
    /**
     * <code>string user_id = 3;</code>
     * @return The bytes for userId.
     */
    @Override
    public ByteString
        getUserIdBytes() {
      return instance.getUserIdBytes();
    }
    /**
     * <code>string user_id = 3;</code>
     * @param value The userId to set.
     * @return This builder for chaining.
     */
    public Builder setUserId(
        String value) {
      copyOnWrite();
      instance.setUserId(value);
      return this;
    }
    /**
     * <code>string user_id = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearUserId() {
      copyOnWrite();
      instance.clearUserId();
      return this;
    }
    /**
     * <code>string user_id = 3;</code>
     * @param value The bytes for userId to set.
     * @return This builder for chaining.
     */
    public Builder setUserIdBytes(
        ByteString value) {
      copyOnWrite();
      instance.setUserIdBytes(value);
      return this;
    }

    /**
     * <code>string gio_id = 4;</code>
     * @return The gioId.
     */
    @Override
    public String getGioId() {
      return instance.getGioId();
    }
    /**
     * <code>string gio_id = 4;</code>
     * @return The bytes for gioId.
     */
    @Override
    public ByteString
        getGioIdBytes() {
      return instance.getGioIdBytes();
    }
    /**
     * <code>string gio_id = 4;</code>
     * @param value The gioId to set.
     * @return This builder for chaining.
     */
    public Builder setGioId(
        String value) {
      copyOnWrite();
      instance.setGioId(value);
      return this;
    }
    /**
     * <code>string gio_id = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearGioId() {
      copyOnWrite();
      instance.clearGioId();
      return this;
    }
    /**
     * <code>string gio_id = 4;</code>
     * @param value The bytes for gioId to set.
     * @return This builder for chaining.
     */
    public Builder setGioIdBytes(
        ByteString value) {
      copyOnWrite();
      instance.setGioIdBytes(value);
      return this;
    }

    /**
     * <code>int64 timestamp = 5;</code>
     * @return The timestamp.
     */
    @Override
    public long getTimestamp() {
      return instance.getTimestamp();
    }
    /**
     * <code>int64 timestamp = 5;</code>
     * @param value The timestamp to set.
     * @return This builder for chaining.
     */
    public Builder setTimestamp(long value) {
      copyOnWrite();
      instance.setTimestamp(value);
      return this;
    }
    /**
     * <code>int64 timestamp = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearTimestamp() {
      copyOnWrite();
      instance.clearTimestamp();
      return this;
    }

    /**
     * <code>int32 esid = 6;</code>
     * @return The esid.
     */
    @Override
    public int getEsid() {
      return instance.getEsid();
    }
    /**
     * <code>int32 esid = 6;</code>
     * @param value The esid to set.
     * @return This builder for chaining.
     */
    public Builder setEsid(int value) {
      copyOnWrite();
      instance.setEsid(value);
      return this;
    }
    /**
     * <code>int32 esid = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearEsid() {
      copyOnWrite();
      instance.clearEsid();
      return this;
    }

    /**
     * <code>string session = 7;</code>
     * @return The session.
     */
    @Override
    public String getSession() {
      return instance.getSession();
    }
    /**
     * <code>string session = 7;</code>
     * @return The bytes for session.
     */
    @Override
    public ByteString
        getSessionBytes() {
      return instance.getSessionBytes();
    }
    /**
     * <code>string session = 7;</code>
     * @param value The session to set.
     * @return This builder for chaining.
     */
    public Builder setSession(
        String value) {
      copyOnWrite();
      instance.setSession(value);
      return this;
    }
    /**
     * <code>string session = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearSession() {
      copyOnWrite();
      instance.clearSession();
      return this;
    }
    /**
     * <code>string session = 7;</code>
     * @param value The bytes for session to set.
     * @return This builder for chaining.
     */
    public Builder setSessionBytes(
        ByteString value) {
      copyOnWrite();
      instance.setSessionBytes(value);
      return this;
    }

    /**
     * <code>string event_key = 8;</code>
     * @return The eventKey.
     */
    @Override
    public String getEventKey() {
      return instance.getEventKey();
    }
    /**
     * <code>string event_key = 8;</code>
     * @return The bytes for eventKey.
     */
    @Override
    public ByteString
        getEventKeyBytes() {
      return instance.getEventKeyBytes();
    }
    /**
     * <code>string event_key = 8;</code>
     * @param value The eventKey to set.
     * @return This builder for chaining.
     */
    public Builder setEventKey(
        String value) {
      copyOnWrite();
      instance.setEventKey(value);
      return this;
    }
    /**
     * <code>string event_key = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearEventKey() {
      copyOnWrite();
      instance.clearEventKey();
      return this;
    }
    /**
     * <code>string event_key = 8;</code>
     * @param value The bytes for eventKey to set.
     * @return This builder for chaining.
     */
    public Builder setEventKeyBytes(
        ByteString value) {
      copyOnWrite();
      instance.setEventKeyBytes(value);
      return this;
    }

    /**
     * <code>.io.growing.collector.tunnel.protocol.EventDto.EventType type = 9;</code>
     * @return The enum numeric value on the wire for type.
     */
    @Override
    public int getTypeValue() {
      return instance.getTypeValue();
    }
    /**
     * <code>.io.growing.collector.tunnel.protocol.EventDto.EventType type = 9;</code>
     * @param value The enum numeric value on the wire for type to set.
     * @return This builder for chaining.
     */
    public Builder setTypeValue(int value) {
      copyOnWrite();
      instance.setTypeValue(value);
      return this;
    }
    /**
     * <code>.io.growing.collector.tunnel.protocol.EventDto.EventType type = 9;</code>
     * @return The type.
     */
    @Override
    public EventType getType() {
      return instance.getType();
    }
    /**
     * <code>.io.growing.collector.tunnel.protocol.EventDto.EventType type = 9;</code>
     * @param value The type to set.
     * @return This builder for chaining.
     */
    public Builder setType(EventType value) {
      copyOnWrite();
      instance.setType(value);
      return this;
    }
    /**
     * <code>.io.growing.collector.tunnel.protocol.EventDto.EventType type = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearType() {
      copyOnWrite();
      instance.clearType();
      return this;
    }

    /**
     * <code>string version = 10;</code>
     * @return The version.
     */
    @Override
    public String getVersion() {
      return instance.getVersion();
    }
    /**
     * <code>string version = 10;</code>
     * @return The bytes for version.
     */
    @Override
    public ByteString
        getVersionBytes() {
      return instance.getVersionBytes();
    }
    /**
     * <code>string version = 10;</code>
     * @param value The version to set.
     * @return This builder for chaining.
     */
    public Builder setVersion(
        String value) {
      copyOnWrite();
      instance.setVersion(value);
      return this;
    }
    /**
     * <code>string version = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearVersion() {
      copyOnWrite();
      instance.clearVersion();
      return this;
    }
    /**
     * <code>string version = 10;</code>
     * @param value The bytes for version to set.
     * @return This builder for chaining.
     */
    public Builder setVersionBytes(
        ByteString value) {
      copyOnWrite();
      instance.setVersionBytes(value);
      return this;
    }

    /**
     * <code>string ip = 11;</code>
     * @return The ip.
     */
    @Override
    public String getIp() {
      return instance.getIp();
    }
    /**
     * <code>string ip = 11;</code>
     * @return The bytes for ip.
     */
    @Override
    public ByteString
        getIpBytes() {
      return instance.getIpBytes();
    }
    /**
     * <code>string ip = 11;</code>
     * @param value The ip to set.
     * @return This builder for chaining.
     */
    public Builder setIp(
        String value) {
      copyOnWrite();
      instance.setIp(value);
      return this;
    }
    /**
     * <code>string ip = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearIp() {
      copyOnWrite();
      instance.clearIp();
      return this;
    }
    /**
     * <code>string ip = 11;</code>
     * @param value The bytes for ip to set.
     * @return This builder for chaining.
     */
    public Builder setIpBytes(
        ByteString value) {
      copyOnWrite();
      instance.setIpBytes(value);
      return this;
    }

    /**
     * <code>.io.growing.collector.tunnel.protocol.ContextDto context = 12;</code>
     */
    @Override
    public boolean hasContext() {
      return instance.hasContext();
    }
    /**
     * <code>.io.growing.collector.tunnel.protocol.ContextDto context = 12;</code>
     * @return The context.
     */
    @Override
    public ContextDto getContext() {
      return instance.getContext();
    }
    /**
     * <code>.io.growing.collector.tunnel.protocol.ContextDto context = 12;</code>
     */
    public Builder setContext(ContextDto value) {
      copyOnWrite();
      instance.setContext(value);
      return this;
      }
    /**
     * <code>.io.growing.collector.tunnel.protocol.ContextDto context = 12;</code>
     */
    public Builder setContext(
        ContextDto.Builder builderForValue) {
      copyOnWrite();
      instance.setContext(builderForValue);
      return this;
    }
    /**
     * <code>.io.growing.collector.tunnel.protocol.ContextDto context = 12;</code>
     */
    public Builder mergeContext(ContextDto value) {
      copyOnWrite();
      instance.mergeContext(value);
      return this;
    }
    /**
     * <code>.io.growing.collector.tunnel.protocol.ContextDto context = 12;</code>
     */
    public Builder clearContext() {  copyOnWrite();
      instance.clearContext();
      return this;
    }

    @Override
    public int getAttributesCount() {
      // Reads through the current instance's map, so the count reflects every put and remove made
      // so far.
      return instance.getAttributesMap().size();
    }
    /**
     * <code>map&lt;string, string&gt; attributes = 13;</code>
     */
    @Override

    public boolean containsAttributes(
        String key) {
      if (key == null) { throw new NullPointerException(); }
      return instance.getAttributesMap().containsKey(key);
    }
    public Builder clearAttributes() {
      copyOnWrite();
      // The mutable map belongs to the private copy made by copyOnWrite, so clearing it leaves
      // earlier built messages untouched.
      instance.getMutableAttributesMap().clear();
      return this;
    }
    /**
     * <code>map&lt;string, string&gt; attributes = 13;</code>
     */

    public Builder removeAttributes(
        String key) {
      // The null check comes before copyOnWrite, so a rejected call leaves the builder as it was.
      if (key == null) { throw new NullPointerException(); }
      copyOnWrite();
      instance.getMutableAttributesMap().remove(key);
      return this;
    }
    /**
     * Use {@link #getAttributesMap()} instead.
     */
    @Override
    @Deprecated
    public Map<String, String> getAttributes() {
      return getAttributesMap();
    }
    /**
     * <code>map&lt;string, string&gt; attributes = 13;</code>
     */
    @Override
    public Map<String, String> getAttributesMap() {
      return Collections.unmodifiableMap(
          instance.getAttributesMap());
    }
    /**
     * <code>map&lt;string, string&gt; attributes = 13;</code>
     */
    @Override

    public String getAttributesOrDefault(
        String key,
        String defaultValue) {
      if (key == null) { throw new NullPointerException(); }
      Map<String, String> map =
          instance.getAttributesMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <code>map&lt;string, string&gt; attributes = 13;</code>
     */
    @Override

    public String getAttributesOrThrow(
        String key) {
      if (key == null) { throw new NullPointerException(); }
      Map<String, String> map =
          instance.getAttributesMap();
      if (!map.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return map.get(key);
    }

    public Builder putAttributes(
        String key,
        String value) {
      // Neither key nor value may be null. The map field has no representation for a missing
      // value.
      if (key == null) { throw new NullPointerException(); }
      if (value == null) { throw new NullPointerException(); }
      copyOnWrite();
      instance.getMutableAttributesMap().put(key, value);
      return this;
    }
    /**
     * <code>map&lt;string, string&gt; attributes = 13;</code>
     */
    public Builder putAllAttributes(
        Map<String, String> values) {
      copyOnWrite();
      // The values are added to this builder's own map, so later changes to the passed map are not
      // seen here.
      instance.getMutableAttributesMap().putAll(values);
      return this;
    }

    /**
     * <pre>
     * 事件上报时间戳
     * </pre>
     *
     * <code>int64 send_time = 14;</code>
     * @return The sendTime.
     */
    @Override
    public long getSendTime() {
      return instance.getSendTime();
    }
    /**
     * <pre>
     * 事件上报时间戳
     * </pre>
     *
     * <code>int64 send_time = 14;</code>
     * @param value The sendTime to set.
     * @return This builder for chaining.
     */
    public Builder setSendTime(long value) {
      copyOnWrite();
      instance.setSendTime(value);
      return this;
    }
    /**
     * <pre>
     * 事件上报时间戳
     * </pre>
     *
     * <code>int64 send_time = 14;</code>
     * @return This builder for chaining.
     */
    public Builder clearSendTime() {
      copyOnWrite();
      instance.clearSendTime();
      return this;
    }

    /**
     * <pre>
     * 事件所带数值
     * </pre>
     *
     * <code>double event_num = 15;</code>
     * @return The eventNum.
     */
    @Override
    public double getEventNum() {
      return instance.getEventNum();
    }
    /**
     * <pre>
     * 事件所带数值
     * </pre>
     *
     * <code>double event_num = 15;</code>
     * @param value The eventNum to set.
     * @return This builder for chaining.
     */
    public Builder setEventNum(double value) {
      copyOnWrite();
      instance.setEventNum(value);
      return this;
    }
    /**
     * <pre>
     * 事件所带数值
     * </pre>
     *
     * <code>double event_num = 15;</code>
     * @return This builder for chaining.
     */
    public Builder clearEventNum() {
      copyOnWrite();
      instance.clearEventNum();
      return this;
    }

    /**
     * <pre>
     * 数据源 Id
     * </pre>
     *
     * <code>string data_source_id = 16;</code>
     * @return The dataSourceId.
     */
    @Override
    public String getDataSourceId() {
      return instance.getDataSourceId();
    }
    /**
     * <pre>
     * 数据源 Id
     * </pre>
     *
     * <code>string data_source_id = 16;</code>
     * @return The bytes for dataSourceId.
     */
    @Override
    public ByteString
        getDataSourceIdBytes() {
      return instance.getDataSourceIdBytes();
    }
    /**
     * <pre>
     * 数据源 Id
     * </pre>
     *
     * <code>string data_source_id = 16;</code>
     * @param value The dataSourceId to set.
     * @return This builder for chaining.
     */
    public Builder setDataSourceId(
        String value) {
      copyOnWrite();
      instance.setDataSourceId(value);
      return this;
    }
    /**
     * <pre>
     * 数据源 Id
     * </pre>
     *
     * <code>string data_source_id = 16;</code>
     * @return This builder for chaining.
     */
    public Builder clearDataSourceId() {
      copyOnWrite();
      instance.clearDataSourceId();
      return this;
    }
    /**
     * <pre>
     * 数据源 Id
     * </pre>
     *
     * <code>string data_source_id = 16;</code>
     * @param value The bytes for dataSourceId to set.
     * @return This builder for chaining.
     */
    public Builder setDataSourceIdBytes(
        ByteString value) {
      copyOnWrite();
      instance.setDataSourceIdBytes(value);
      return this;
    }

    /**
     * <code>.io.growing.collector.tunnel.protocol.ItemDto item = 17;</code>
     */
    @Override
    public boolean hasItem() {
      return instance.hasItem();
    }
    /**
     * <code>.io.growing.collector.tunnel.protocol.ItemDto item = 17;</code>
     * @return The item.
     */
    @Override
    public ItemDto getItem() {
      return instance.getItem();
    }
    /**
     * <code>.io.growing.collector.tunnel.protocol.ItemDto item = 17;</code>
     */
    public Builder setItem(ItemDto value) {
      copyOnWrite();
      instance.setItem(value);
      return this;
      }
    /**
     * <code>.io.growing.collector.tunnel.protocol.ItemDto item = 17;</code>
     */
    public Builder setItem(
        ItemDto.Builder builderForValue) {
      copyOnWrite();
      instance.setItem(builderForValue);
      return this;
    }
    /**
     * <code>.io.growing.collector.tunnel.protocol.ItemDto item = 17;</code>
     */
    public Builder mergeItem(ItemDto value) {
      copyOnWrite();
      instance.mergeItem(value);
      return this;
    }
    /**
     * <code>.io.growing.collector.tunnel.protocol.ItemDto item = 17;</code>
     */
    public Builder clearItem() {  copyOnWrite();
      instance.clearItem();
      return this;
    }

  }
  /**
   * Every lifecycle operation of the message reaches this one method through the message base
   * class: creating instances and builders, freezing, merging, parsing and parser lookup.
   */
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      // The fresh instance starts with empty strings, so copies and parse targets hold the same
      // invariants as the default instance.
      case NEW_MUTABLE_INSTANCE: {
        return new EventDto();
      }
      // A non-null result means the message counts as initialized. No field here is checked, so
      // every instance passes.
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // Only the attributes map holds mutable state. The other fields are immutable strings,
      // primitives or messages, so freezing the map is enough to make the instance read-only.
      case MAKE_IMMUTABLE: {
        attributes_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      // Copies or merges every field from other. The flags passed with each value say whether that
      // side holds a non-default value. When merging, a default value in other never overwrites a
      // set value here.
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        EventDto other = (EventDto) arg1;
        anonymousId_ = visitor.visitString(!anonymousId_.isEmpty(), anonymousId_,
            !other.anonymousId_.isEmpty(), other.anonymousId_);
        projectKey_ = visitor.visitString(!projectKey_.isEmpty(), projectKey_,
            !other.projectKey_.isEmpty(), other.projectKey_);
        userId_ = visitor.visitString(!userId_.isEmpty(), userId_,
            !other.userId_.isEmpty(), other.userId_);
        gioId_ = visitor.visitString(!gioId_.isEmpty(), gioId_,
            !other.gioId_.isEmpty(), other.gioId_);
        timestamp_ = visitor.visitLong(timestamp_ != 0L, timestamp_,
            other.timestamp_ != 0L, other.timestamp_);
        esid_ = visitor.visitInt(esid_ != 0, esid_,
            other.esid_ != 0, other.esid_);
        session_ = visitor.visitString(!session_.isEmpty(), session_,
            !other.session_.isEmpty(), other.session_);
        eventKey_ = visitor.visitString(!eventKey_.isEmpty(), eventKey_,
            !other.eventKey_.isEmpty(), other.eventKey_);
        // Type 0 is VISIT. Merging an event whose type is VISIT therefore leaves this event's type
        // unchanged.
        type_ = visitor.visitInt(type_ != 0, type_,
            other.type_ != 0, other.type_);
        version_ = visitor.visitString(!version_.isEmpty(), version_,
            !other.version_.isEmpty(), other.version_);
        ip_ = visitor.visitString(!ip_.isEmpty(), ip_,
            !other.ip_.isEmpty(), other.ip_);
        // Nested messages are combined through the visitor rather than simply assigned, so a merge
        // keeps fields that other does not set.
        context_ = visitor.visitMessage(context_, other.context_);
        // Maps are combined by key. When merging, an entry in other replaces an entry here with
        // the same key.
        attributes_ = visitor.visitMap(
            attributes_, other.internalGetAttributes());
        sendTime_ = visitor.visitLong(sendTime_ != 0L, sendTime_,
            other.sendTime_ != 0L, other.sendTime_);
        eventNum_ = visitor.visitDouble(eventNum_ != 0D, eventNum_,
            other.eventNum_ != 0D, other.eventNum_);
        dataSourceId_ = visitor.visitString(!dataSourceId_.isEmpty(), dataSourceId_,
            !other.dataSourceId_.isEmpty(), other.dataSourceId_);
        item_ = visitor.visitMessage(item_, other.item_);
        // Presence bits are combined only when merging. Other visitors leave bitField0_ as it is.
        if (visitor == MergeFromVisitor.INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // tag = (field number << 3) | wire type
            int tag = input.readTag();
            switch (tag) {
              // readTag returns 0 at the end of the input, which ends the loop normally.
              case 0:
                done = true;
                break;
              case 10:
                anonymousId_ = input.readStringRequireUtf8();
                break;
              case 18:
                projectKey_ = input.readStringRequireUtf8();
                break;
              case 26:
                userId_ = input.readStringRequireUtf8();
                break;
              case 34:
                gioId_ = input.readStringRequireUtf8();
                break;
              case 40:
                timestamp_ = input.readInt64();
                break;
              case 48:
                esid_ = input.readInt32();
                break;
              case 58:
                session_ = input.readStringRequireUtf8();
                break;
              case 66:
                eventKey_ = input.readStringRequireUtf8();
                break;
              // Any int read here is kept, including numbers with no EventType constant. getType
              // then reports UNRECOGNIZED, while getTypeValue still returns the raw number.
              case 72:
                type_ = input.readEnum();
                break;
              case 82:
                version_ = input.readStringRequireUtf8();
                break;
              case 90:
                ip_ = input.readStringRequireUtf8();
                break;
              case 98: {
                ContextDto.Builder subBuilder = null;
                // If field 12 appears more than once in the input, the later occurrence is merged
                // into the one already read instead of replacing it. Values split over several
                // records therefore accumulate.
                if (context_ != null) {
                  subBuilder = context_.toBuilder();
                }
                context_ = input.readMessage(ContextDto.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(context_);
                  context_ = subBuilder.buildPartial();
                }
                break;
              }
              // Tag 106 is field 13 with wire type 2. Each map entry arrives as its own
              // length-delimited record. A key seen twice keeps the value read last.
              case 106:
                // The map may have been frozen by MAKE_IMMUTABLE, so it is replaced by a mutable
                // copy before entries are added.
                if (!attributes_.isMutable()) {
                  attributes_ = attributes_.mutableCopy();
                }
                AttributesDefaultEntryHolder.defaultEntry.parseInto(
                    attributes_, input, extensionRegistry);
                break;
              case 112:
                sendTime_ = input.readInt64();
                break;
              // Tag 121 is field 15 with wire type 1 (15 << 3 | 1 = 121). A double is read as a
              // fixed 8-byte value, not as a varint, so this case cannot share code with the int64
              // cases.
              case 121:
                eventNum_ = input.readDouble();
                break;
              // Tag 130 is field 16 with wire type 2 (16 << 3 | 2 = 130). From field 16 on, the
              // tag no longer fits in one varint byte and takes two bytes on the wire.
              case 130:
                dataSourceId_ = input.readStringRequireUtf8();
                break;
              // Tag 138 is field 17 with wire type 2 (17 << 3 | 2). Like context, a repeated
              // occurrence merges into the item already read.
              case 138: {
                ItemDto.Builder subBuilder = null;
                if (item_ != null) {
                  subBuilder = item_.toBuilder();
                }
                item_ = input.readMessage(ItemDto.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(item_);
                  item_ = subBuilder.buildPartial();
                }
                break;
              }
              // Unknown tags are skipped and not stored anywhere, so writeTo never emits them
              // again. skipField returns false on an end-group tag, which also ends this message.
              default:
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // dynamicMethod declares no checked exceptions, so a parse failure is wrapped in
          // RuntimeException. The fields read so far travel with it as the unfinished message.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // Other I/O failures are first turned into InvalidProtocolBufferException, so every
          // failed read carries the same exception type and the partial message.
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
        // Only a non-null result is needed here. The parsed data already sits in this instance's
        // fields.
        return DEFAULT_INSTANCE;
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked lazy creation. Because PARSER is volatile, a thread that sees it non-null
        // also sees a fully built parser.
        Parser<EventDto> parser = PARSER;
        if (parser == null) {
          synchronized (EventDto.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<EventDto>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final EventDto DEFAULT_INSTANCE;
  static {
    // The default instance is built and frozen while the class loads. The clear methods,
    // newBuilder and all parse methods rely on it, so it exists before any other instance.
    DEFAULT_INSTANCE = new EventDto();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static EventDto getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<EventDto> PARSER;

  public static Parser<EventDto> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  /**
   * The numbers are the values carried on the wire. UNRECOGNIZED is not sent as such; it stands in
   * for any number outside the list.
   */
  public enum EventType
      implements Internal.EnumLite {
    VISIT(0),
    CUSTOM_EVENT(1),
    PAGE(2),
    VISIT_CLOSE(3),
    UNRECOGNIZED(-1),
    ;

    /**
     * These constants must equal the numbers given to the constructors. Unlike the enum constants,
     * they can appear in switch statements on raw ints.
     */
    public static final int VISIT_VALUE = 0;
    public static final int CUSTOM_EVENT_VALUE = 1;
    public static final int PAGE_VALUE = 2;
    public static final int VISIT_CLOSE_VALUE = 3;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static EventType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Unknown numbers yield null, not UNRECOGNIZED. getType makes that mapping itself.
     */
    public static EventType forNumber(int value) {
      switch (value) {
        case 0: return VISIT;
        case 1: return CUSTOM_EVENT;
        case 2: return PAGE;
        case 3: return VISIT_CLOSE;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<EventType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * The protobuf library uses this table to look up constants by number. It delegates to
     * forNumber, so both always agree.
     */
    private static final Internal.EnumLiteMap<
        EventType> internalValueMap =
          new Internal.EnumLiteMap<EventType>() {
            @Override
            public EventType findValueByNumber(int number) {
              return EventType.forNumber(number);
            }
          };

    private final int value;

    EventType(int value) {
      this.value = value;
    }
  }
}
