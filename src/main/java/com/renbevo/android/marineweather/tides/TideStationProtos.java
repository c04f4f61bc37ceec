/*
 * Defines two protocol buffer message types: a tide station with a required text id and required
 * signed latitude and longitude integers, and a container holding a repeated list of such
 * stations. Each message is filled through its nested Builder, which writes into one private
 * result object and hands it over once on build. Parsing from bytes, streams or coded input runs
 * that same builder path and then checks required fields. Serialization writes set fields in
 * field-number order, then any preserved unknown fields, using a size cached on the first call.
 * Loading the outer class builds the descriptors and accessor tables that the base class's
 * reflective methods read.
 */
package com.renbevo.android.marineweather.tides;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

/**
 * Never instantiated; its static state is the file descriptor plus one descriptor and one accessor
 * table per message type.
 */
public final class TideStationProtos {
  private TideStationProtos() {}
  /**
   * The schema declares no extensions, so the registry is left unchanged.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Immutable once built. Per-field has-flags separate an unset field from one set to its default,
   * so a latitude explicitly set to 0 still counts as present.
   */
  public static final class TideStation extends
      GeneratedMessage {
    // Use TideStation.newBuilder() to construct.
    private TideStation() {
      initFields();
    }
    /**
     * Used only for the shared default instance in the static block below, where initFields runs
     * after the descriptors have been forced to load.
     */
    private TideStation(boolean noInit) {}
    
    /**
     * The default instance has every has-flag false, so it is not initialized and writes no fields
     * of its own.
     */
    private static final TideStation defaultInstance;
    public static TideStation getDefaultInstance() {
      return defaultInstance;
    }
    
    public TideStation getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    public static final Descriptors.Descriptor
        getDescriptor() {
      return TideStationProtos.internal_static_com_renbevo_android_marineweather_tides_TideStation_descriptor;
    }
    
    protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return TideStationProtos.internal_static_com_renbevo_android_marineweather_tides_TideStation_fieldAccessorTable;
    }
    
    // required string id = 1;
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * The flag is needed because the empty default string cannot be told apart from an explicitly
     * set empty id.
     */
    private boolean hasId;
    private String id_ = "";
    public boolean hasId() { return hasId; }
    public String getId() { return id_; }
    
    // required sint32 lat = 2;
    public static final int LAT_FIELD_NUMBER = 2;
    /**
     * Encoded as sint32, which uses ZigZag encoding: -3 maps to 5, so negative coordinates take as
     * few bytes as positive ones.
     */
    private boolean hasLat;
    private int lat_ = 0;
    public boolean hasLat() { return hasLat; }
    public int getLat() { return lat_; }
    
    // required sint32 lon = 3;
    public static final int LON_FIELD_NUMBER = 3;
    private boolean hasLon;
    private int lon_ = 0;
    public boolean hasLon() { return hasLon; }
    public int getLon() { return lon_; }
    
    private void initFields() {
    }
    /**
     * Checks the three required fields in order; any unset one returns false. Both build and
     * buildParsed rely on this check.
     */
    public final boolean isInitialized() {
      if (!hasId) return false;
      if (!hasLat) return false;
      if (!hasLon) return false;
      return true;
    }
    
    public void writeTo(CodedOutputStream output)
        throws java.io.IOException {
      // Computes and caches the total size before any bytes are written; the return value is not
      // needed here.
      getSerializedSize();
      // Fields go out only when set, so an unset required field is simply absent from the output
      // rather than written as a default.
      if (hasId()) {
        output.writeString(1, getId());
      }
      if (hasLat()) {
        output.writeSInt32(2, getLat());
      }
      if (hasLon()) {
        output.writeSInt32(3, getLon());
      }
      // Unknown fields kept from parsing are appended, so they survive a parse-then-write round
      // trip.
      getUnknownFields().writeTo(output);
    }
    
    /**
     * -1 means not yet computed. Every real size is zero or more, so even an empty message's size
     * of 0 gets cached. Caching stays valid because buildPartial detaches the built message from
     * its builder, so its fields can no longer change.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      // computeStringSize counts the tag, the length prefix and the UTF-8 bytes of the id.
      if (hasId()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getId());
      }
      if (hasLat()) {
        // Each sint32 field costs a one-byte tag plus a ZigZag varint; a lat of -3 encodes as 5 in
        // one byte, so the field costs two bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeSInt32Size(2, getLat());
      }
      if (hasLon()) {
        size += com.google.protobuf.CodedOutputStream
          .computeSInt32Size(3, getLon());
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    public static TideStation parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Merges all input into a fresh builder; buildParsed then throws
      // InvalidProtocolBufferException if id, lat or lon never appeared.
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static TideStation parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static TideStation parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static TideStation parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static TideStation parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static TideStation parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    public static TideStation parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      // The stream must start with a varint length prefix; a false result means no message was
      // read, and the method returns null instead of throwing.
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static TideStation parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static TideStation parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static TideStation parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies the prototype's set fields and unknown fields into a new builder; fields the
     * prototype left unset remain unset.
     */
    public static Builder newBuilder(TideStation prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Holds a single mutable result whose fields the setters write directly. After build or
     * buildPartial, result is null and the builder can no longer produce a message.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> {
      private TideStation result;
      
      // Construct using TideStation.newBuilder()
      private Builder() {}
      
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new TideStation();
        return builder;
      }
      
      protected TideStation internalGetResult() {
        return result;
      }
      
      /**
       * Swaps in a fresh instance instead of resetting fields one by one, so every has-flag starts
       * false again.
       */
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new TideStation();
        return this;
      }
      
      /**
       * Builds a separate result by merging the current one into a new builder, so the two
       * builders share no state.
       */
      public Builder clone() {
        return create().mergeFrom(result);
      }
      
      public Descriptors.Descriptor
          getDescriptorForType() {
        return TideStation.getDescriptor();
      }
      
      public TideStation getDefaultInstanceForType() {
        return TideStation.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      /**
       * A missing required field raises an unchecked exception. When result is already null, the
       * check is skipped so that buildPartial can report the reuse with IllegalStateException.
       */
      public TideStation build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }
      
      /**
       * Same check as build, but converted to the checked parse exception, so the parse methods
       * report missing required fields as malformed input.
       */
      private TideStation buildParsed()
          throws InvalidProtocolBufferException {
        if (!isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return buildPartial();
      }
      
      /**
       * Nulls result after handing it out, so no later setter can mutate the returned message and
       * invalidate its memoized size.
       */
      public TideStation buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        TideStation returnMe = result;
        result = null;
        return returnMe;
      }
      
      /**
       * A Message of any other type is copied through the base class's descriptor-driven merge.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof TideStation) {
          return mergeFrom((TideStation)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      /**
       * Only fields set in other overwrite this builder's values. For example, a builder holding
       * lat 10 merged with a message that sets only id "a" keeps lat 10 and gains id "a". The
       * default instance has nothing set, so the identity check skips it.
       */
      public Builder mergeFrom(TideStation other) {
        if (other == TideStation.getDefaultInstance()) return this;
        if (other.hasId()) {
          setId(other.getId());
        }
        if (other.hasLat()) {
          setLat(other.getLat());
        }
        if (other.hasLon()) {
          setLon(other.getLon());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Starts from the unknown fields already held, so parsing adds to them rather than
        // replacing them.
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          // A tag is the field number shifted left three bits, ORed with the wire type; 0 means
          // the input has ended.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              this.setUnknownFields(unknownFields.build());
              return this;
            default: {
              // Unrecognized tags are stored in the unknown set. A false return means an end-group
              // tag closed this message.
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                return this;
              }
              break;
            }
            // 10 is field 1 with wire type 2 (length-delimited), 16 is field 2 with wire type 0
            // (varint), and 24 is field 3 with varint. A field that repeats in the input keeps its
            // last value.
            case 10: {
              setId(input.readString());
              break;
            }
            case 16: {
              setLat(input.readSInt32());
              break;
            }
            case 24: {
              setLon(input.readSInt32());
              break;
            }
          }
        }
      }
      
      
      // required string id = 1;
      public boolean hasId() {
        return result.hasId();
      }
      public String getId() {
        return result.getId();
      }
      /**
       * Null is rejected because absence is expressed through clearId and the has-flag, not
       * through a null string.
       */
      public Builder setId(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasId = true;
        result.id_ = value;
        return this;
      }
      public Builder clearId() {
        result.hasId = false;
        // Resets the id to the same value a new message starts with.
        result.id_ = getDefaultInstance().getId();
        return this;
      }
      
      // required sint32 lat = 2;
      public boolean hasLat() {
        return result.hasLat();
      }
      public int getLat() {
        return result.getLat();
      }
      public Builder setLat(int value) {
        result.hasLat = true;
        result.lat_ = value;
        return this;
      }
      public Builder clearLat() {
        result.hasLat = false;
        result.lat_ = 0;
        return this;
      }
      
      // required sint32 lon = 3;
      public boolean hasLon() {
        return result.hasLon();
      }
      public int getLon() {
        return result.getLon();
      }
      public Builder setLon(int value) {
        result.hasLon = true;
        result.lon_ = value;
        return this;
      }
      public Builder clearLon() {
        result.hasLon = false;
        result.lon_ = 0;
        return this;
      }
    }
    
    static {
      defaultInstance = new TideStation(true);
      TideStationProtos.internalForceInit();
      defaultInstance.initFields();
    }
  }
  
  /**
   * A message whose single repeated field holds tide stations in insertion order. It has no
   * required fields of its own, but it is valid only if every element is.
   */
  public static final class TideStations extends
      GeneratedMessage {
    // Use TideStations.newBuilder() to construct.
    private TideStations() {
      initFields();
    }
    private TideStations(boolean noInit) {}
    
    private static final TideStations defaultInstance;
    public static TideStations getDefaultInstance() {
      return defaultInstance;
    }
    
    public TideStations getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    public static final Descriptors.Descriptor
        getDescriptor() {
      return TideStationProtos.internal_static_com_renbevo_android_marineweather_tides_TideStations_descriptor;
    }
    
    protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return TideStationProtos.internal_static_com_renbevo_android_marineweather_tides_TideStations_fieldAccessorTable;
    }
    
    // repeated .com.renbevo.android.marineweather.tides.TideStation tideStation = 1;
    public static final int TIDESTATION_FIELD_NUMBER = 1;
    /**
     * Starts as the shared immutable empty list. Builders swap in an ArrayList before the first
     * add, and buildPartial wraps the list as unmodifiable.
     */
    private java.util.List<TideStation> tideStation_ =
      java.util.Collections.emptyList();
    public java.util.List<TideStation> getTideStationList() {
      return tideStation_;
    }
    public int getTideStationCount() { return tideStation_.size(); }
    public TideStation getTideStation(int index) {
      return tideStation_.get(index);
    }
    
    private void initFields() {
    }
    /**
     * Returns true for an empty list. Otherwise one element with a missing required field makes
     * the whole container invalid.
     */
    public final boolean isInitialized() {
      for (TideStation element : getTideStationList()) {
        if (!element.isInitialized()) return false;
      }
      return true;
    }
    
    public void writeTo(CodedOutputStream output)
        throws java.io.IOException {
      getSerializedSize();
      for (TideStation element : getTideStationList()) {
        // Each element is written as its own length-delimited field 1, in list order.
        output.writeMessage(1, element);
      }
      getUnknownFields().writeTo(output);
    }
    
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      for (TideStation element : getTideStationList()) {
        // computeMessageSize counts the tag, the length prefix and the element's own size, which
        // each element memoizes.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, element);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    public static TideStations parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static TideStations parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static TideStations parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static TideStations parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static TideStations parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static TideStations parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    public static TideStations parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static TideStations parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static TideStations parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static TideStations parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(TideStations prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> {
      private TideStations result;
      
      // Construct using TideStations.newBuilder()
      private Builder() {}
      
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new TideStations();
        return builder;
      }
      
      protected TideStations internalGetResult() {
        return result;
      }
      
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new TideStations();
        return this;
      }
      
      public Builder clone() {
        return create().mergeFrom(result);
      }
      
      public Descriptors.Descriptor
          getDescriptorForType() {
        return TideStations.getDescriptor();
      }
      
      public TideStations getDefaultInstanceForType() {
        return TideStations.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      public TideStations build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }
      
      private TideStations buildParsed()
          throws InvalidProtocolBufferException {
        if (!isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return buildPartial();
      }
      
      public TideStations buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        // The identity test against EMPTY_LIST, which is what Collections.emptyList returns,
        // leaves the shared empty list as it is. Any other list is wrapped so the built message's
        // list cannot be changed.
        if (result.tideStation_ != java.util.Collections.EMPTY_LIST) {
          result.tideStation_ =
            java.util.Collections.unmodifiableList(result.tideStation_);
        }
        TideStations returnMe = result;
        result = null;
        return returnMe;
      }
      
      public Builder mergeFrom(Message other) {
        if (other instanceof TideStations) {
          return mergeFrom((TideStations)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      public Builder mergeFrom(TideStations other) {
        if (other == TideStations.getDefaultInstance()) return this;
        // Repeated fields merge by appending: a builder with 2 stations merged with a message
        // holding 3 ends with 5 in order, and duplicates are kept.
        if (!other.tideStation_.isEmpty()) {
          // Replaces the immutable empty list with a growable one before adding; an already empty
          // ArrayList is simply replaced as well.
          if (result.tideStation_.isEmpty()) {
            result.tideStation_ = new java.util.ArrayList<TideStation>();
          }
          result.tideStation_.addAll(other.tideStation_);
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              this.setUnknownFields(unknownFields.build());
              return this;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                return this;
              }
              break;
            }
            case 10: {
              // Each occurrence of tag 10 becomes one element. buildPartial skips the
              // required-field check here, so a station missing fields is still added and only the
              // outer buildParsed rejects it.
              TideStation.Builder subBuilder = TideStation.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addTideStation(subBuilder.buildPartial());
              break;
            }
          }
        }
      }
      
      
      // repeated .com.renbevo.android.marineweather.tides.TideStation tideStation = 1;
      public java.util.List<TideStation> getTideStationList() {
        // Returns a read-only view of the current list; it reflects later adds made through this
        // builder.
        return java.util.Collections.unmodifiableList(result.tideStation_);
      }
      public int getTideStationCount() {
        return result.getTideStationCount();
      }
      public TideStation getTideStation(int index) {
        return result.getTideStation(index);
      }
      /**
       * Replaces the element at an existing position, so the index must be below the current
       * count.
       */
      public Builder setTideStation(int index, TideStation value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.tideStation_.set(index, value);
        return this;
      }
      public Builder setTideStation(int index, TideStation.Builder builderForValue) {
        // build on the element builder throws if that station lacks a required field, before
        // anything is stored.
        result.tideStation_.set(index, builderForValue.build());
        return this;
      }
      public Builder addTideStation(TideStation value) {
        if (value == null) {
          throw new NullPointerException();
        }
        // The growable list is allocated lazily, so a builder that never adds anything keeps the
        // shared empty list.
        if (result.tideStation_.isEmpty()) {
          result.tideStation_ = new java.util.ArrayList<TideStation>();
        }
        result.tideStation_.add(value);
        return this;
      }
      public Builder addTideStation(TideStation.Builder builderForValue) {
        if (result.tideStation_.isEmpty()) {
          result.tideStation_ = new java.util.ArrayList<TideStation>();
        }
        result.tideStation_.add(builderForValue.build());
        return this;
      }
      public Builder addAllTideStation(
          Iterable<? extends TideStation> values) {
        if (result.tideStation_.isEmpty()) {
          result.tideStation_ = new java.util.ArrayList<TideStation>();
        }
        // Appends each value in iteration order through the base class helper, after the same lazy
        // list allocation.
        super.addAll(values, result.tideStation_);
        return this;
      }
      public Builder clearTideStation() {
        // Restores the shared empty list; the next add allocates a fresh ArrayList.
        result.tideStation_ = java.util.Collections.emptyList();
        return this;
      }
    }
    
    static {
      defaultInstance = new TideStations(true);
      TideStationProtos.internalForceInit();
      defaultInstance.initFields();
    }
  }
  
  /**
   * Set once by the descriptor assigner during static initialization and read by each message's
   * getDescriptor and accessor-table methods.
   */
  private static Descriptors.Descriptor
    internal_static_com_renbevo_android_marineweather_tides_TideStation_descriptor;
  private static
    GeneratedMessage.FieldAccessorTable
      internal_static_com_renbevo_android_marineweather_tides_TideStation_fieldAccessorTable;
  private static Descriptors.Descriptor
    internal_static_com_renbevo_android_marineweather_tides_TideStations_descriptor;
  private static
    GeneratedMessage.FieldAccessorTable
      internal_static_com_renbevo_android_marineweather_tides_TideStations_fieldAccessorTable;
  
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized description of the schema, split across string literals; it is parsed once at
    // class load.
    String[] descriptorData = {
      "\n9com/renbevo/android/marineweath" +
      "er/tides/tidestation.proto\022'com.renbevo" +
      ".android.marineweather.tides\"3\n" +
      "\013TideStation\022\n\n\002id\030\001 \002(\t\022\013\n\003lat\030\002 \002(\021\022\013\n" +
      "\003lon\030\003 \002(\021\"Y\n\014TideStations\022I\n\013tideStatio" +
      "n\030\001 \003(\01324.com.renbevo.android" +
      ".marineweather.tides.TideStationB<\n'com." +
      "renbevo.android.marineweather." +
      "tidesB\021TideStationProtos"
    };
    // Runs after the file descriptor is built. It stores the root and looks up message types by
    // declaration index, so index 0 must match TideStation and index 1 must match TideStations.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public ExtensionRegistry assignDescriptors(
            Descriptors.FileDescriptor root) {
          descriptor = root;
          internal_static_com_renbevo_android_marineweather_tides_TideStation_descriptor =
            getDescriptor().getMessageTypes().get(0);
          internal_static_com_renbevo_android_marineweather_tides_TideStation_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              internal_static_com_renbevo_android_marineweather_tides_TideStation_descriptor,
              new String[] { "Id", "Lat", "Lon", },
              TideStation.class,
              TideStation.Builder.class);
          internal_static_com_renbevo_android_marineweather_tides_TideStations_descriptor =
            getDescriptor().getMessageTypes().get(1);
          internal_static_com_renbevo_android_marineweather_tides_TideStations_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              internal_static_com_renbevo_android_marineweather_tides_TideStations_descriptor,
              new String[] { "TideStation", },
              TideStations.class,
              TideStations.Builder.class);
          // Returning null signals that there are no extensions to register.
          return null;
        }
      };
    // Builds the file descriptor with no dependencies and then invokes the assigner above.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
  }
  
  /**
   * Empty on purpose: calling it forces the JVM to initialize this class, which runs the static
   * block that builds the descriptors.
   */
  public static void internalForceInit() {}
}
