/*
 * Holds a protocol-buffer message with three optional sub-messages (fields 1 to 3), a repeated
 * item list (field 4), extensions and unknown fields. The parsing constructor reads tags until the
 * input ends, and PARSER wraps it. bitField0 records which sub-messages are present, and writeTo,
 * getSerializedSize and isInitialized all read it. Builder gathers values through its mergeFrom
 * overloads, and buildPartial hands the gathered state to a new message. The serialized size and
 * the initialization result are each computed once and cached in the message.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

public final class ProtoPayload extends ExtendableBase.ExtendableMessage<ProtoPayload> implements ProtoMessageOrBuilder {

    /**
     * The shared empty message has no presence bits set; mergeFrom skips it by identity.
     */
    public static final ProtoPayload DEFAULT_INSTANCE = new ProtoPayload();

    static {
        // The no-argument constructor leaves these fields null, so the default instance gets its
        // sub-message defaults and an empty list here.
        DEFAULT_INSTANCE.part1 = Part1.DEFAULT_INSTANCE;
        DEFAULT_INSTANCE.part2 = Part2.DEFAULT_INSTANCE;
        DEFAULT_INSTANCE.part3 = Part3.DEFAULT_INSTANCE;
        DEFAULT_INSTANCE.items = Collections.emptyList();
    }

    public final UnknownFieldSet unknownFields;
    /**
     * Presence bits: 0x1 marks part1, 0x2 part2 and 0x4 part3; the item list has no presence bit
     * in a built message.
     */
    public int bitField0;

    public Part1 part1;

    public Part2 part2;

    public Part3 part3;

    public List<Item> items;

    /**
     * -1 means not yet computed, 0 means known uninitialized, and 1 means known initialized.
     */
    public byte memoizedIsInitialized = -1;

    /**
     * -1 means the size has not been computed yet.
     */
    public int memoizedSerializedSize = -1;

    /**
     * Used by buildPartial, which assigns the field values and presence bits after this
     * constructor takes the builder's unknown fields.
     */
    public ProtoPayload(ExtendableBase.ExtendableBuilder<ProtoPayload, ?> builder, AccessMarker marker) {
        super(builder);
        unknownFields = builder.unknownFields;
    }

    public ProtoPayload() {
        unknownFields = UnknownFieldSet.EMPTY;
    }

    /**
     * Parses one message from the stream, starting from default field values and filling fields as
     * their tags appear.
     */
    public ProtoPayload(ProtoInputStream input, ExtensionRegistry extensionRegistry, AccessMarker marker) throws InvalidProtocolBufferException {
        part1 = Part1.DEFAULT_INSTANCE;
        part2 = Part2.DEFAULT_INSTANCE;
        part3 = Part3.DEFAULT_INSTANCE;
        items = Collections.emptyList();
        // Unrecognised fields are written through codedOutputStream into this builder, which
        // becomes unknownFields in the finally block.
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        CodedOutputStream codedOutputStream = CodedOutputStream.k(unknownFields, 1);
        // Bit 0x8 records that items was replaced by a fresh ArrayList during this parse, so the
        // shared empty list is never appended to.
        int mutable_bitField0_ = 0;
        try {
            boolean done = false;
            while (!done) {
                // A tag is the field number shifted left by three, combined with the wire type: 10
                // is field 1 with wire type 2 (length-delimited), 18 is field 2, 26 is field 3, 34
                // is field 4, and 0 means the input ended.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 10: {
                        Part1.Builder subBuilder = null;
                        // When field 1 appears again, the new value is merged onto the earlier
                        // one, so repeated occurrences combine instead of replacing each other.
                        if ((bitField0 & 0x00000001) == 0x00000001) {
                            subBuilder = Part1.toBuilder(part1);
                        }
                        part1 = input.readMessage(Part1.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(part1);
                            part1 = subBuilder.build();
                        }
                        bitField0 |= 0x00000001;
                        break;
                    }
                    case 18: {
                        Part2.Builder subBuilder = null;
                        if ((bitField0 & 0x00000002) == 0x00000002) {
                            subBuilder = Part2.toBuilder(part2);
                        }
                        part2 = input.readMessage(Part2.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(part2);
                            part2 = subBuilder.buildPartial();
                        }
                        bitField0 |= 0x00000002;
                        break;
                    }
                    case 26: {
                        Part3.Builder subBuilder = null;
                        if ((bitField0 & 0x00000004) == 0x00000004) {
                            // For part3, the earlier value is copied into a new builder so the
                            // next occurrence can be merged onto it.
                            subBuilder = new Part3.Builder();
                            subBuilder.mergeFrom(part3);
                        }
                        part3 = input.readMessage(Part3.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(part3);
                            part3 = subBuilder.buildPartial();
                        }
                        bitField0 |= 0x00000004;
                        break;
                    }
                    case 34: {
                        // The first item swaps the immutable empty list for an ArrayList; later
                        // items reuse that ArrayList.
                        if ((mutable_bitField0_ & 0x00000008) != 0x00000008) {
                            items = new ArrayList<>();
                            mutable_bitField0_ |= 0x00000008;
                        }
                        items.add(input.readMessage(Item.PARSER, extensionRegistry));
                        break;
                    }
                    default:
                        // A false return from parseUnknownField ends the loop, just as tag 0 does.
                        if (!parseUnknownField(input, codedOutputStream, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly parsed message is attached to the exception as field b, so
            // Builder.mergeFrom can keep the fields read before the failure.
            e.b = this;
            throw e;
        } catch (IOException e) {
            // Other I/O failures are wrapped the same way, so callers only need to handle
            // InvalidProtocolBufferException.
            InvalidProtocolBufferException ex = new InvalidProtocolBufferException(e.getMessage());
            ex.b = this;
            throw ex;
        } finally {
            // This block runs after both success and failure, so even a partial message gets an
            // unmodifiable item list, built unknown fields and immutable extensions.
            if ((mutable_bitField0_ & 0x00000008) == 0x00000008) {
                items = Collections.unmodifiableList(items);
            }
            try {
                codedOutputStream.j();
            } catch (IOException e) {
            } finally {
                // The nested finally builds unknownFields even if finishing codedOutputStream
                // throws.
                this.unknownFields = unknownFields.build();
            }
            extensions.makeImmutable();
        }
    }

    /**
     * getSerializedSize runs first so the sizes are computed and cached before any bytes are
     * written. Fields are written in field-number order, then extensions numbered below 200, then
     * unknown fields.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        ExtendableBase.ExtendableMessage.ExtensionWriter extensionWriter = newExtensionWriter();
        if ((bitField0 & 0x00000001) == 0x00000001) {
            output.s(1, part1);
        }
        if ((bitField0 & 0x00000002) == 0x00000002) {
            output.s(2, part2);
        }
        if ((bitField0 & 0x00000004) == 0x00000004) {
            output.s(3, part3);
        }
        // Items have no presence bit; each element is written as its own field 4, and an empty
        // list writes nothing.
        for (int i = 0; i < items.size(); i++) {
            output.s(4, items.get(i));
        }
        extensionWriter.writeUntil(200, output);
        output.v(unknownFields);
    }

    @Override
    public ProtoMessage.Builder newBuilderForType() {
        return new Builder();
    }

    @Override
    public ProtoMessage.Builder toBuilder() {
        Builder builder = new Builder();
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public ProtoMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Adds up the encoded size of each present field, every item, the extensions and the unknown
     * fields. The result is cached in memoizedSerializedSize, so later calls return it without
     * recounting.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bitField0 & 0x00000001) == 0x00000001) {
            size += CodedOutputStream.e(1, part1);
        }
        if ((bitField0 & 0x00000002) == 0x00000002) {
            size += CodedOutputStream.e(2, part2);
        }
        if ((bitField0 & 0x00000004) == 0x00000004) {
            size += CodedOutputStream.e(3, part3);
        }
        for (int i = 0; i < items.size(); i++) {
            size += CodedOutputStream.e(4, items.get(i));
        }
        size += extensionsSerializedSize();
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Checks part2 and part3 when they are present, every item, and the extensions; part1 is not
     * checked. The first answer is cached, so any later call returns it at once.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;
        if ((bitField0 & 0x00000002) == 0x00000002) {
            if (!part2.isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        if ((bitField0 & 0x00000004) == 0x00000004) {
            if (!part3.isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        if (!isExtensionsInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * parsePartialFrom returns the parsed message without checking whether it is initialized.
     */
    public static Parser<ProtoPayload> PARSER = new AbstractProtoParser<ProtoPayload>() {
        @Override
        public ProtoPayload parsePartialFrom(ProtoInputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
            return new ProtoPayload(input, extensionRegistry, null);
        }
    };

    /**
     * Mirrors the message's fields. In this builder, bit 0x8 means items is a mutable ArrayList
     * the builder owns; without it, the list may be the shared empty list or a list also held by a
     * message.
     */
    public static final class Builder extends ExtendableBase.ExtendableBuilder<ProtoPayload, Builder> implements ProtoMessageOrBuilder {
        public int bitField0;
        public Part1 part1 = Part1.DEFAULT_INSTANCE;
        public Part2 part2 = Part2.DEFAULT_INSTANCE;
        public Part3 part3 = Part3.DEFAULT_INSTANCE;
        public List<Item> items = Collections.emptyList();

        @Override
        public AbstractProtoMessage.Builder mergeFromInput(ProtoInputStream input, ExtensionRegistry extensionRegistry) throws IOException {
            mergeFrom(input, extensionRegistry);
            return this;
        }

        @Override
        public ProtoMessage.Builder mergeFromStream(ProtoInputStream input, ExtensionRegistry extensionRegistry) throws IOException {
            mergeFrom(input, extensionRegistry);
            return this;
        }

        /**
         * If parsing fails, the partial message taken from the exception is still merged in the
         * finally block before the exception propagates.
         */
        public Builder mergeFrom(ProtoInputStream input, ExtensionRegistry extensionRegistry) throws IOException {
            ProtoPayload parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Keep whatever was read before the failure.
                parsedMessage = (ProtoPayload) e.b;
                throw e;
            } finally {
                // The check is needed because parsedMessage stays null when the parser throws
                // something other than InvalidProtocolBufferException.
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        @Override
        public ExtendableBase.Builder mergeFrom(ExtendableBase other) {
            mergeFrom((ProtoPayload) other);
            return this;
        }

        /**
         * Merging the default instance changes nothing, so it returns early. Each sub-message that
         * is present in other is either merged onto this builder's value or adopted as is.
         */
        public Builder mergeFrom(ProtoPayload other) {
            if (other == DEFAULT_INSTANCE) return this;
            if ((other.bitField0 & 0x00000001) == 0x00000001) {
                Part1 o = other.part1;
                // A value is merged only when this builder already holds a non-default one;
                // otherwise other's reference is taken directly.
                if ((bitField0 & 0x00000001) == 0x00000001 && part1 != Part1.DEFAULT_INSTANCE) {
                    Part1.Builder b = Part1.toBuilder(part1);
                    b.mergeFrom(o);
                    part1 = b.build();
                } else {
                    part1 = o;
                }
                bitField0 |= 0x00000001;
            }
            if ((other.bitField0 & 0x00000002) == 0x00000002) {
                Part2 o = other.part2;
                if ((bitField0 & 0x00000002) == 0x00000002 && part2 != Part2.DEFAULT_INSTANCE) {
                    Part2.Builder b = Part2.toBuilder(part2);
                    b.mergeFrom(o);
                    part2 = b.buildPartial();
                } else {
                    part2 = o;
                }
                bitField0 |= 0x00000002;
            }
            if ((other.bitField0 & 0x00000004) == 0x00000004) {
                Part3 o = other.part3;
                if ((bitField0 & 0x00000004) == 0x00000004 && part3 != Part3.DEFAULT_INSTANCE) {
                    Part3.Builder b = new Part3.Builder();
                    b.mergeFrom(part3);
                    b.mergeFrom(o);
                    part3 = b.buildPartial();
                } else {
                    part3 = o;
                }
                bitField0 |= 0x00000004;
            }
            // Items from other are appended after this builder's items; an empty list in other
            // leaves them unchanged.
            if (!other.items.isEmpty()) {
                // If this builder has no items, it shares other's list and clears 0x8, so a later
                // append copies the list first instead of changing other's list.
                if (items.isEmpty()) {
                    items = other.items;
                    bitField0 &= ~0x00000008;
                } else {
                    // Example: this builder holds [a] without bit 0x8 and other holds [b, c]; [a]
                    // is first copied into a new ArrayList and the bit is set, giving [a, b, c].
                    if ((bitField0 & 0x00000008) != 0x00000008) {
                        items = new ArrayList<>(items);
                        bitField0 |= 0x00000008;
                    }
                    items.addAll(other.items);
                }
            }
            mergeExtensionFields(other);
            unknownFields = unknownFields.merge(other.unknownFields);
            return this;
        }

        /**
         * Makes the same checks as the message's isInitialized, but caches nothing, since the
         * builder's fields can still change.
         */
        @Override
        public final boolean isInitialized() {
            if ((bitField0 & 0x00000002) == 0x00000002) {
                if (!part2.isInitialized()) {
                    return false;
                }
            }
            if ((bitField0 & 0x00000004) == 0x00000004) {
                if (!part3.isInitialized()) {
                    return false;
                }
            }
            for (int i = 0; i < items.size(); i++) {
                if (!items.get(i).isInitialized()) {
                    return false;
                }
            }
            if (!isExtensionsInitialized()) {
                return false;
            }
            return true;
        }

        /**
         * buildPartial runs first; an uninitialized result makes build throw
         * UninitializedMessageException.
         */
        @Override
        public ProtoMessage build() {
            ProtoPayload result = buildPartial();
            if (!result.isInitialized()) {
                throw new UninitializedMessageException();
            }
            return result;
        }

        /**
         * The three presence bits are copied to the result, and the sub-message references are
         * copied whether or not their bits are set.
         */
        public ProtoPayload buildPartial() {
            ProtoPayload result = new ProtoPayload(this, null);
            int from_bitField0_ = bitField0;
            int to_bitField0_ = 0x00000000;
            if ((from_bitField0_ & 0x00000001) == 0x00000001) {
                to_bitField0_ |= 0x00000001;
            }
            result.part1 = part1;
            if ((from_bitField0_ & 0x00000002) == 0x00000002) {
                to_bitField0_ |= 0x00000002;
            }
            result.part2 = part2;
            if ((from_bitField0_ & 0x00000004) == 0x00000004) {
                to_bitField0_ |= 0x00000004;
            }
            result.part3 = part3;
            // A mutable item list is wrapped as unmodifiable and the builder's bit is cleared, so
            // the builder and the message share the list, and a later mergeFrom copies it before
            // adding items instead of changing the built message.
            if ((bitField0 & 0x00000008) == 0x00000008) {
                items = Collections.unmodifiableList(items);
                bitField0 &= ~0x00000008;
            }
            result.items = items;
            result.bitField0 = to_bitField0_;
            return result;
        }

        /**
         * Builds a partial message and merges it into a new builder. As a side effect, this
         * builder's item list is made unmodifiable and shared.
         */
        @Override
        public ExtendableBase.Builder copy() {
            Builder builder = new Builder();
            builder.mergeFrom(buildPartial());
            return builder;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            Builder builder = new Builder();
            builder.mergeFrom(buildPartial());
            return builder;
        }

        @Override
        public ExtendableBase getDefaultMessage() {
            return ProtoPayload.DEFAULT_INSTANCE;
        }

        @Override
        public ProtoMessage getDefaultInstanceForType() {
            return ProtoPayload.DEFAULT_INSTANCE;
        }
    }
}
