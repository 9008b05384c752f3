/*
 * Holds nine optional nested messages (app, device, screen, operation system, page, referrer,
 * location, network, locale) and converts them to and from the protobuf wire format through
 * GeneratedMessageLite. Each field is present exactly when its reference is non-null. Getters
 * substitute the sub-type's default instance for a missing field, while writeTo and
 * getSerializedSize skip null fields entirely. The message's own setters are private, so all
 * changes go through the nested Builder, which calls copyOnWrite before each change. The static
 * parseFrom overloads hand a template to the base class, which fills a new instance by calling
 * dynamicMethod with MERGE_FROM_STREAM and reading tag by tag.
 */
package io.growing.collector.tunnel.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * The state is just the nine reference fields below. Type-specific behaviour such as creating
 * instances, visiting fields and parsing is supplied to GeneratedMessageLite through the
 * dynamicMethod switch near the end.
 */
public final class ContextDto extends GeneratedMessageLite<ContextDto, ContextDto.Builder> implements ContextDtoOrBuilder {
    /**
     * Leaves every field null, so a new instance has no sub-message present. It is called only by
     * the static initializer and the NEW_MUTABLE_INSTANCE case.
     */
    private ContextDto() {
    }

    /**
     * Field number 1 on the wire. With wire type 2 (length-delimited) it gives the tag 10 matched
     * in MERGE_FROM_STREAM, because 1 << 3 | 2 = 10.
     */
    public static final int APP_FIELD_NUMBER = 1;
    /**
     * Null means absent. Any non-null value counts as present, even one equal to the default
     * AppDto, and is then written out.
     */
    private AppDto app_;

    /**
     * Presence is this null check alone, so storing AppDto.getDefaultInstance() still reports
     * true.
     */
    @Override
    public boolean hasApp() {
        return app_ != null;
    }

    /**
     * Never returns null, because an absent field reads as the shared default AppDto. Callers need
     * hasApp to tell a missing field from an empty one.
     */
    @Override
    public AppDto getApp() {
        return app_ == null ? AppDto.getDefaultInstance() : app_;
    }

    /**
     * A null value throws NullPointerException before any assignment; clearApp is the way to
     * remove the field. The value is stored by reference.
     */
    private void setApp(AppDto value) {
        Objects.requireNonNull(value);
        app_ = value;
    }

    /**
     * Stores whatever builder.build() returns at the moment of the call. A null builder throws
     * NullPointerException at that call.
     */
    private void setApp(AppDto.Builder builder) {
        app_ = builder.build();
    }

    /**
     * Identity comparison with the shared default instance treats an unset or default-only field
     * as empty, and the incoming value is then taken by reference. Otherwise a builder seeded with
     * the current value has value merged on top, and buildPartial builds without an initialization
     * check. Example: the current app sets fields a and b, value sets only b; the result keeps a
     * and takes b from value.
     */
    @SuppressWarnings("ConstantConditions")
    private void mergeApp(AppDto value) {
        if (app_ == null || app_ == AppDto.getDefaultInstance()) {
            app_ = value;
        } else {
            app_ = AppDto.newBuilder(app_).mergeFrom(value).buildPartial();
        }
    }

    /**
     * After this, hasApp is false and field 1 is left out of both writeTo and getSerializedSize.
     */
    private void clearApp() {
        app_ = null;
    }

    /**
     * Field 2; its tag is 2 << 3 | 2 = 18.
     */
    public static final int DEVICE_FIELD_NUMBER = 2;
    private DeviceDto device_;

    @Override
    public boolean hasDevice() {
        return device_ != null;
    }

    @Override
    public DeviceDto getDevice() {
        return device_ == null ? DeviceDto.getDefaultInstance() : device_;
    }

    private void setDevice(DeviceDto value) {
        Objects.requireNonNull(value);
        device_ = value;
    }

    private void setDevice(DeviceDto.Builder builder) {
        device_ = builder.build();
    }

    @SuppressWarnings("ConstantConditions")
    private void mergeDevice(DeviceDto value) {
        if (device_ == null || device_ == DeviceDto.getDefaultInstance()) {
            device_ = value;
        } else {
            device_ = DeviceDto.newBuilder(device_).mergeFrom(value).buildPartial();
        }
    }

    private void clearDevice() {
        device_ = null;
    }

    /**
     * Field 3; its tag is 3 << 3 | 2 = 26.
     */
    public static final int SCREEN_FIELD_NUMBER = 3;
    private ScreenDto screen_;

    @Override
    public boolean hasScreen() {
        return screen_ != null;
    }

    @Override
    public ScreenDto getScreen() {
        return screen_ == null ? ScreenDto.getDefaultInstance() : screen_;
    }

    private void setScreen(ScreenDto value) {
        Objects.requireNonNull(value);
        screen_ = value;
    }

    private void setScreen(ScreenDto.Builder builder) {
        screen_ = builder.build();
    }

    /**
     * The same identity test as for app applies: a screen that is the shared default is replaced
     * rather than merged.
     */
    @SuppressWarnings("ConstantConditions")
    private void mergeScreen(ScreenDto value) {
        if (screen_ == null || screen_ == ScreenDto.getDefaultInstance()) {
            screen_ = value;
        } else {
            screen_ = ScreenDto.newBuilder(screen_).mergeFrom(value).buildPartial();
        }
    }

    private void clearScreen() {
        screen_ = null;
    }

    /**
     * Field 4; its tag is 4 << 3 | 2 = 34.
     */
    public static final int OPERATIONSYSTEM_FIELD_NUMBER = 4;
    private OperationSystemDto operationSystem_;

    @Override
    public boolean hasOperationSystem() {
        return operationSystem_ != null;
    }

    @Override
    public OperationSystemDto getOperationSystem() {
        return operationSystem_ == null ? OperationSystemDto.getDefaultInstance() : operationSystem_;
    }

    private void setOperationSystem(OperationSystemDto value) {
        Objects.requireNonNull(value);
        operationSystem_ = value;
    }

    private void setOperationSystem(OperationSystemDto.Builder builder) {
        operationSystem_ = builder.build();
    }

    @SuppressWarnings("ConstantConditions")
    private void mergeOperationSystem(OperationSystemDto value) {
        if (operationSystem_ == null || operationSystem_ == OperationSystemDto.getDefaultInstance()) {
            operationSystem_ = value;
        } else {
            operationSystem_ = OperationSystemDto.newBuilder(operationSystem_).mergeFrom(value).buildPartial();
        }
    }

    private void clearOperationSystem() {
        operationSystem_ = null;
    }

    /**
     * Field 5; its tag is 5 << 3 | 2 = 42.
     */
    public static final int PAGE_FIELD_NUMBER = 5;
    private PageDto page_;

    @Override
    public boolean hasPage() {
        return page_ != null;
    }

    @Override
    public PageDto getPage() {
        return page_ == null ? PageDto.getDefaultInstance() : page_;
    }

    private void setPage(PageDto value) {
        Objects.requireNonNull(value);
        page_ = value;
    }

    private void setPage(PageDto.Builder builder) {
        page_ = builder.build();
    }

    @SuppressWarnings("ConstantConditions")
    private void mergePage(PageDto value) {
        if (page_ == null || page_ == PageDto.getDefaultInstance()) {
            page_ = value;
        } else {
            page_ = PageDto.newBuilder(page_).mergeFrom(value).buildPartial();
        }
    }

    private void clearPage() {
        page_ = null;
    }

    /**
     * Field 6; its tag is 6 << 3 | 2 = 50.
     */
    public static final int REFERRER_FIELD_NUMBER = 6;
    private ReferrerDto referrer_;

    @Override
    public boolean hasReferrer() {
        return referrer_ != null;
    }

    @Override
    public ReferrerDto getReferrer() {
        return referrer_ == null ? ReferrerDto.getDefaultInstance() : referrer_;
    }

    private void setReferrer(ReferrerDto value) {
        Objects.requireNonNull(value);
        referrer_ = value;
    }

    private void setReferrer(ReferrerDto.Builder builder) {
        referrer_ = builder.build();
    }

    @SuppressWarnings("ConstantConditions")
    private void mergeReferrer(ReferrerDto value) {
        if (referrer_ == null || referrer_ == ReferrerDto.getDefaultInstance()) {
            referrer_ = value;
        } else {
            referrer_ = ReferrerDto.newBuilder(referrer_).mergeFrom(value).buildPartial();
        }
    }

    private void clearReferrer() {
        referrer_ = null;
    }

    /**
     * Field 7; its tag is 7 << 3 | 2 = 58.
     */
    public static final int LOCATION_FIELD_NUMBER = 7;
    private LocationDto location_;

    @Override
    public boolean hasLocation() {
        return location_ != null;
    }

    @Override
    public LocationDto getLocation() {
        return location_ == null ? LocationDto.getDefaultInstance() : location_;
    }

    private void setLocation(LocationDto value) {
        Objects.requireNonNull(value);
        location_ = value;
    }

    private void setLocation(LocationDto.Builder builder) {
        location_ = builder.build();
    }

    @SuppressWarnings("ConstantConditions")
    private void mergeLocation(LocationDto value) {
        if (location_ == null || location_ == LocationDto.getDefaultInstance()) {
            location_ = value;
        } else {
            location_ = LocationDto.newBuilder(location_).mergeFrom(value).buildPartial();
        }
    }

    private void clearLocation() {
        location_ = null;
    }

    /**
     * Field 8; its tag is 8 << 3 | 2 = 66.
     */
    public static final int NETWORK_FIELD_NUMBER = 8;
    private NetworkDto network_;

    @Override
    public boolean hasNetwork() {
        return network_ != null;
    }

    @Override
    public NetworkDto getNetwork() {
        return network_ == null ? NetworkDto.getDefaultInstance() : network_;
    }

    private void setNetwork(NetworkDto value) {
        Objects.requireNonNull(value);
        network_ = value;
    }

    private void setNetwork(NetworkDto.Builder builder) {
        network_ = builder.build();
    }

    @SuppressWarnings("ConstantConditions")
    private void mergeNetwork(NetworkDto value) {
        if (network_ == null || network_ == NetworkDto.getDefaultInstance()) {
            network_ = value;
        } else {
            network_ = NetworkDto.newBuilder(network_).mergeFrom(value).buildPartial();
        }
    }

    private void clearNetwork() {
        network_ = null;
    }

    /**
     * Field 9; its tag is 9 << 3 | 2 = 74, the highest tag matched when parsing.
     */
    public static final int LOCALE_FIELD_NUMBER = 9;
    private LocaleDto locale_;

    @Override
    public boolean hasLocale() {
        return locale_ != null;
    }

    @Override
    public LocaleDto getLocale() {
        return locale_ == null ? LocaleDto.getDefaultInstance() : locale_;
    }

    private void setLocale(LocaleDto value) {
        Objects.requireNonNull(value);
        locale_ = value;
    }

    private void setLocale(LocaleDto.Builder builder) {
        locale_ = builder.build();
    }

    /**
     * When a locale is already present, value is combined into it field by field instead of
     * replacing it.
     */
    @SuppressWarnings("ConstantConditions")
    private void mergeLocale(LocaleDto value) {
        if (locale_ == null || locale_ == LocaleDto.getDefaultInstance()) {
            locale_ = value;
        } else {
            locale_ = LocaleDto.newBuilder(locale_).mergeFrom(value).buildPartial();
        }
    }

    private void clearLocale() {
        locale_ = null;
    }

    /**
     * Emits the present fields in ascending field-number order, each as tag, length and the
     * sub-message bytes. An instance with no field set therefore writes zero bytes. The getters
     * below always return the stored field, because each call sits behind its own null check.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (app_ != null) {
            output.writeMessage(1, getApp());
        }
        if (device_ != null) {
            output.writeMessage(2, getDevice());
        }
        if (screen_ != null) {
            output.writeMessage(3, getScreen());
        }
        if (operationSystem_ != null) {
            output.writeMessage(4, getOperationSystem());
        }
        if (page_ != null) {
            output.writeMessage(5, getPage());
        }
        if (referrer_ != null) {
            output.writeMessage(6, getReferrer());
        }
        if (location_ != null) {
            output.writeMessage(7, getLocation());
        }
        if (network_ != null) {
            output.writeMessage(8, getNetwork());
        }
        if (locale_ != null) {
            output.writeMessage(9, getLocale());
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // A value of -1 means the size has not been computed yet; any other value is returned as
        // is. This relies on an instance not changing once its size has been asked for, which
        // holds because changes go through the Builder's copyOnWrite.
        if (size != -1) {
            return size;
        }

        size = 0;
        if (app_ != null) {
            // Each term counts the tag, the varint length and the body. Example: a 5-byte app with
            // field number 1 adds 1 + 1 + 5 = 7 bytes.
            size += CodedOutputStream.computeMessageSize(1, getApp());
        }
        if (device_ != null) {
            size += CodedOutputStream.computeMessageSize(2, getDevice());
        }
        if (screen_ != null) {
            size += CodedOutputStream.computeMessageSize(3, getScreen());
        }
        if (operationSystem_ != null) {
            size += CodedOutputStream.computeMessageSize(4, getOperationSystem());
        }
        if (page_ != null) {
            size += CodedOutputStream.computeMessageSize(5, getPage());
        }
        if (referrer_ != null) {
            size += CodedOutputStream.computeMessageSize(6, getReferrer());
        }
        if (location_ != null) {
            size += CodedOutputStream.computeMessageSize(7, getLocation());
        }
        if (network_ != null) {
            size += CodedOutputStream.computeMessageSize(8, getNetwork());
        }
        if (locale_ != null) {
            size += CodedOutputStream.computeMessageSize(9, getLocale());
        }
        // The stored total is what the next call returns early at the -1 check.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parse overload passes DEFAULT_INSTANCE as the template to the GeneratedMessageLite
     * helper of the same shape. Malformed bytes surface as InvalidProtocolBufferException.
     */
    public static ContextDto parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * The registry reaches MERGE_FROM_STREAM as arg1 and is passed to every nested readMessage
     * call.
     */
    public static ContextDto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ContextDto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ContextDto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Treats the rest of the stream as one message, because the parse loop stops only at tag 0,
     * which marks end of input.
     */
    public static ContextDto parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ContextDto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Expects a varint byte count before the message bytes, so several messages can follow one
     * another on a single stream.
     */
    public static ContextDto parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ContextDto parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads from the stream's current position until its end or its current limit, the point where
     * readTag yields 0.
     */
    public static ContextDto parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ContextDto parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the shared default instance. The default is never changed, because the Builder's
     * mutators call copyOnWrite before writing.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the prototype's present fields onto a builder that starts empty, so its sub-messages
     * are simply taken over rather than merged.
     */
    public static Builder newBuilder(ContextDto prototype) {
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Wraps one mutable instance. Read methods delegate to it without copying. Each mutator calls
     * copyOnWrite first, so a message already returned by build is not altered by later calls.
     * Mutators return this so calls can be chained.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<ContextDto, Builder>
            implements ContextDtoOrBuilder {
        // Construct using io.growing.collector.tunnel.protocol.ContextDto.newBuilder()
        private Builder() {
            // The default instance is the starting template, so a fresh builder reports every
            // field as absent.
            super(DEFAULT_INSTANCE);
        }

        @Override
        public boolean hasApp() {
            return instance.hasApp();
        }

        @Override
        public AppDto getApp() {
            return instance.getApp();
        }

        /**
         * A null value reaches the message's private setter and throws NullPointerException there.
         */
        public Builder setApp(AppDto value) {
            copyOnWrite();
            instance.setApp(value);
            return this;
        }

        public Builder setApp(AppDto.Builder builderForValue) {
            copyOnWrite();
            instance.setApp(builderForValue);
            return this;
        }

        /**
         * The app field is combined with value, not replaced, whenever it is already set to
         * something other than the shared default.
         */
        public Builder mergeApp(AppDto value) {
            copyOnWrite();
            instance.mergeApp(value);
            return this;
        }

        /**
         * The copy made here keeps earlier built messages holding their app even after it is
         * cleared here.
         */
        public Builder clearApp() {
            copyOnWrite();
            instance.clearApp();
            return this;
        }

        @Override
        public boolean hasDevice() {
            return instance.hasDevice();
        }

        @Override
        public DeviceDto getDevice() {
            return instance.getDevice();
        }

        public Builder setDevice(DeviceDto value) {
            copyOnWrite();
            instance.setDevice(value);
            return this;
        }

        public Builder setDevice(DeviceDto.Builder builderForValue) {
            copyOnWrite();
            instance.setDevice(builderForValue);
            return this;
        }

        public Builder mergeDevice(DeviceDto value) {
            copyOnWrite();
            instance.mergeDevice(value);
            return this;
        }

        public Builder clearDevice() {
            copyOnWrite();
            instance.clearDevice();
            return this;
        }

        @Override
        public boolean hasScreen() {
            return instance.hasScreen();
        }

        @Override
        public ScreenDto getScreen() {
            return instance.getScreen();
        }

        public Builder setScreen(ScreenDto value) {
            copyOnWrite();
            instance.setScreen(value);
            return this;
        }

        public Builder setScreen(ScreenDto.Builder builderForValue) {
            copyOnWrite();
            instance.setScreen(builderForValue);
            return this;
        }

        public Builder mergeScreen(ScreenDto value) {
            copyOnWrite();
            instance.mergeScreen(value);
            return this;
        }

        public Builder clearScreen() {
            copyOnWrite();
            instance.clearScreen();
            return this;
        }

        @Override
        public boolean hasOperationSystem() {
            return instance.hasOperationSystem();
        }

        @Override
        public OperationSystemDto getOperationSystem() {
            return instance.getOperationSystem();
        }

        public Builder setOperationSystem(OperationSystemDto value) {
            copyOnWrite();
            instance.setOperationSystem(value);
            return this;
        }

        public Builder setOperationSystem(OperationSystemDto.Builder builderForValue) {
            copyOnWrite();
            instance.setOperationSystem(builderForValue);
            return this;
        }

        /**
         * Follows the same merge rule as the message's private mergeOperationSystem, including the
         * identity check against the default instance.
         */
        public Builder mergeOperationSystem(OperationSystemDto value) {
            copyOnWrite();
            instance.mergeOperationSystem(value);
            return this;
        }

        public Builder clearOperationSystem() {
            copyOnWrite();
            instance.clearOperationSystem();
            return this;
        }

        @Override
        public boolean hasPage() {
            return instance.hasPage();
        }

        @Override
        public PageDto getPage() {
            return instance.getPage();
        }

        public Builder setPage(PageDto value) {
            copyOnWrite();
            instance.setPage(value);
            return this;
        }

        public Builder setPage(PageDto.Builder builderForValue) {
            copyOnWrite();
            instance.setPage(builderForValue);
            return this;
        }

        public Builder mergePage(PageDto value) {
            copyOnWrite();
            instance.mergePage(value);
            return this;
        }

        public Builder clearPage() {
            copyOnWrite();
            instance.clearPage();
            return this;
        }

        @Override
        public boolean hasReferrer() {
            return instance.hasReferrer();
        }

        @Override
        public ReferrerDto getReferrer() {
            return instance.getReferrer();
        }

        public Builder setReferrer(ReferrerDto value) {
            copyOnWrite();
            instance.setReferrer(value);
            return this;
        }

        public Builder setReferrer(ReferrerDto.Builder builderForValue) {
            copyOnWrite();
            instance.setReferrer(builderForValue);
            return this;
        }

        public Builder mergeReferrer(ReferrerDto value) {
            copyOnWrite();
            instance.mergeReferrer(value);
            return this;
        }

        public Builder clearReferrer() {
            copyOnWrite();
            instance.clearReferrer();
            return this;
        }

        @Override
        public boolean hasLocation() {
            return instance.hasLocation();
        }

        @Override
        public LocationDto getLocation() {
            return instance.getLocation();
        }

        public Builder setLocation(LocationDto value) {
            copyOnWrite();
            instance.setLocation(value);
            return this;
        }

        public Builder setLocation(LocationDto.Builder builderForValue) {
            copyOnWrite();
            instance.setLocation(builderForValue);
            return this;
        }

        public Builder mergeLocation(LocationDto value) {
            copyOnWrite();
            instance.mergeLocation(value);
            return this;
        }

        public Builder clearLocation() {
            copyOnWrite();
            instance.clearLocation();
            return this;
        }

        @Override
        public boolean hasNetwork() {
            return instance.hasNetwork();
        }

        @Override
        public NetworkDto getNetwork() {
            return instance.getNetwork();
        }

        public Builder setNetwork(NetworkDto value) {
            copyOnWrite();
            instance.setNetwork(value);
            return this;
        }

        public Builder setNetwork(NetworkDto.Builder builderForValue) {
            copyOnWrite();
            instance.setNetwork(builderForValue);
            return this;
        }

        public Builder mergeNetwork(NetworkDto value) {
            copyOnWrite();
            instance.mergeNetwork(value);
            return this;
        }

        public Builder clearNetwork() {
            copyOnWrite();
            instance.clearNetwork();
            return this;
        }

        @Override
        public boolean hasLocale() {
            return instance.hasLocale();
        }

        @Override
        public LocaleDto getLocale() {
            return instance.getLocale();
        }

        public Builder setLocale(LocaleDto value) {
            copyOnWrite();
            instance.setLocale(value);
            return this;
        }

        public Builder setLocale(LocaleDto.Builder builderForValue) {
            copyOnWrite();
            instance.setLocale(builderForValue);
            return this;
        }

        public Builder mergeLocale(LocaleDto value) {
            copyOnWrite();
            instance.mergeLocale(value);
            return this;
        }

        /**
         * Clearing leaves field 9 out of any message built afterwards.
         */
        public Builder clearLocale() {
            copyOnWrite();
            instance.clearLocale();
            return this;
        }

    }

    /**
     * This is where GeneratedMessageLite obtains the behaviour specific to this type, with one
     * case per MethodToInvoke constant. A constant with no case reaches the
     * UnsupportedOperationException at the end.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Returns a fresh instance with all nine fields null, for the base class to fill
                // during parsing or copying.
                return new ContextDto();
            }
            case IS_INITIALIZED: {
                // Any non-null answer reports the message as initialized. No field here is
                // required, so this holds in every state.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There are no repeated or map fields to freeze, so there is nothing to do.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // The visitor receives this instance's value and the other instance's value for
                // each of the nine fields and returns the one to keep. A single walk therefore
                // serves whatever merge or comparison the visitor carries out.
                Visitor visitor = (Visitor) arg0;
                ContextDto other = (ContextDto) arg1;
                app_ = visitor.visitMessage(app_, other.app_);
                device_ = visitor.visitMessage(device_, other.device_);
                screen_ = visitor.visitMessage(screen_, other.screen_);
                operationSystem_ = visitor.visitMessage(operationSystem_, other.operationSystem_);
                page_ = visitor.visitMessage(page_, other.page_);
                referrer_ = visitor.visitMessage(referrer_, other.referrer_);
                location_ = visitor.visitMessage(location_, other.location_);
                network_ = visitor.visitMessage(network_, other.network_);
                locale_ = visitor.visitMessage(locale_, other.locale_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Reads fields until the end of input or an end-group tag. Fields may arrive in
                // any order and may repeat.
                boolean done = false;
                while (!done) {
                    try {
                        // Tags pack the field number with the wire type, so each case below
                        // matches one field sent length-delimited.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0: {
                                // readTag returns 0 at end of input or at the current limit, and
                                // that ends the loop.
                                done = true;
                                break;
                            }
                            case 10: {
                                // A repeated field 1 is merged into the earlier value, not swapped
                                // for it. The old value becomes a builder, the new bytes are read,
                                // and the new message is merged on top. Example: two field-1
                                // records, the first setting x and the second setting y, leave an
                                // app holding both x and y.
                                AppDto.Builder builder = null;
                                if (app_ != null) {
                                    builder = app_.toBuilder();
                                }
                                // Reads the varint byte count, then parses exactly that many bytes
                                // with AppDto's parser, passing the registry along.
                                app_ = input.readMessage(AppDto.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom(app_);
                                    app_ = builder.buildPartial();
                                }
                                break;
                            }
                            case 18: {
                                // Uses the same read-then-merge order as the app case, so a second
                                // device record adds to the first.
                                DeviceDto.Builder builder = null;
                                if (device_ != null) {
                                    builder = device_.toBuilder();
                                }
                                device_ = input.readMessage(DeviceDto.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom(device_);
                                    device_ = builder.buildPartial();
                                }
                                break;
                            }
                            case 26: {
                                ScreenDto.Builder builder = null;
                                if (screen_ != null) {
                                    builder = screen_.toBuilder();
                                }
                                screen_ = input.readMessage(ScreenDto.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom(screen_);
                                    screen_ = builder.buildPartial();
                                }
                                break;
                            }
                            case 34: {
                                OperationSystemDto.Builder builder = null;
                                if (operationSystem_ != null) {
                                    builder = operationSystem_.toBuilder();
                                }
                                operationSystem_ = input.readMessage(OperationSystemDto.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom(operationSystem_);
                                    operationSystem_ = builder.buildPartial();
                                }
                                break;
                            }
                            case 42: {
                                PageDto.Builder builder = null;
                                if (page_ != null) {
                                    builder = page_.toBuilder();
                                }
                                page_ = input.readMessage(PageDto.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom(page_);
                                    page_ = builder.buildPartial();
                                }
                                break;
                            }
                            case 50: {
                                ReferrerDto.Builder builder = null;
                                if (referrer_ != null) {
                                    builder = referrer_.toBuilder();
                                }
                                referrer_ = input.readMessage(ReferrerDto.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom(referrer_);
                                    referrer_ = builder.buildPartial();
                                }
                                break;
                            }
                            case 58: {
                                LocationDto.Builder builder = null;
                                if (location_ != null) {
                                    builder = location_.toBuilder();
                                }
                                location_ = input.readMessage(LocationDto.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom(location_);
                                    location_ = builder.buildPartial();
                                }
                                break;
                            }
                            case 66: {
                                NetworkDto.Builder builder = null;
                                if (network_ != null) {
                                    builder = network_.toBuilder();
                                }
                                network_ = input.readMessage(NetworkDto.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom(network_);
                                    network_ = builder.buildPartial();
                                }
                                break;
                            }
                            case 74: {
                                LocaleDto.Builder builder = null;
                                if (locale_ != null) {
                                    builder = locale_.toBuilder();
                                }
                                locale_ = input.readMessage(LocaleDto.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom(locale_);
                                    locale_ = builder.buildPartial();
                                }
                                break;
                            }
                            default: {
                                // Unknown field numbers, and known numbers with an unexpected wire
                                // type, are skipped and not stored, so writeTo will not emit them
                                // again. skipField returns false only for an end-group tag, which
                                // also stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so the parse error is
                        // wrapped in an unchecked one. The partly filled instance is attached to
                        // it through setUnfinishedMessage.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures are turned into InvalidProtocolBufferException with
                        // the same message, so the wrapper always carries one exception type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // The stream-merge case has no return after its loop and falls through into this case,
            // so it too returns DEFAULT_INSTANCE. The parsed data stays in this instance's fields.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The parser is created lazily with double-checked locking. Because PARSER is
                // volatile, a thread that sees it non-null also sees a fully constructed parser,
                // and the lock lets only one parser ever be assigned.
                if (PARSER == null) {
                    synchronized (ContextDto.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    /**
     * This single instance is the template for builders and parsers and the value of every
     * getDefaultInstance call.
     */
    private static final ContextDto DEFAULT_INSTANCE;

    static {
        // Created when the class loads and made immutable at once, before any builder or parser
        // can use it.
        DEFAULT_INSTANCE = new ContextDto();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ContextDto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Starts null and is filled in by the GET_PARSER case the first time a parser is requested.
     */
    private static volatile Parser<ContextDto> PARSER;

    /**
     * Goes through getParserForType, which asks dynamicMethod for GET_PARSER, so this returns the
     * same lazily created parser on every call.
     */
    public static Parser<ContextDto> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
