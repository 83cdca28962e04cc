/*
 * Protocol-buffer message with one repeated message field, number 1 holding lj5 items, plus
 * unknown fields, together with its parser, serializer and Builder. Parsing collects items into a
 * private list, sends other tags to the unknown-field stream, and freezes the list as unmodifiable
 * when it ends, even on failure. Serialization writes each item as field 1 and then the unknown
 * fields, using a size computed once and cached. The Builder merges items from other messages or
 * streams, copying a shared list before its first append and handing it out read-only when
 * building.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

public final class ProtoMessageList extends al5 implements il5 {

    /**
     * Builds a message directly through the parsing constructor; mergeFromStream uses it.
     */
    public static jl5<ProtoMessageList> PARSER = new uk5() {
        @Override
        public Object a(xk5 input, yk5 extensionRegistry)
                throws InvalidProtocolBufferException {
            return new ProtoMessageList(input, extensionRegistry, null);
        }
    };

    /**
     * Shared empty message with an immutable empty list; Builder.mergeFrom returns early when
     * given this exact instance.
     */
    public static final ProtoMessageList DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ProtoMessageList();
        DEFAULT_INSTANCE.items = Collections.emptyList();
    }

    public static ProtoMessageList.Builder newBuilder(ProtoMessageList prototype) {
        return new ProtoMessageList.Builder().mergeFrom(prototype);
    }

    /**
     * For both memo fields -1 means not yet computed.
     */
    public byte memoizedIsInitialized;
    public int memoizedSerializedSize;
    public final wk5 unknownFields;
    public List<lj5> items;

    /**
     * Takes the builder's accumulated unknown fields; items stays unset here and is filled in by
     * buildPartial.
     */
    public ProtoMessageList(al5.b builder, qi5 ignored) {
        super(builder);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        unknownFields = builder.b_4;
    }

    public ProtoMessageList() {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        unknownFields = wk5.b;
    }

    /**
     * Loops until a zero tag or a tag that r rejects; tag 10 is the only one stored into items,
     * every other tag goes to r with the unknown-field stream.
     */
    public ProtoMessageList(xk5 input, yk5 extensionRegistry, qi5 ignored) throws InvalidProtocolBufferException {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        items = Collections.emptyList();
        wk5.b unknownFields = wk5.m();
        CodedOutputStream output = CodedOutputStream.k(unknownFields, 1);
        int mutable_bitField0_ = 0;
        boolean done = false;

        try {
            while (!done) {
                try {
                    int tag = input.o();
                    if (tag != 0) {
                        if (tag == 10) {
                            // Bit 1 records that items is a private mutable list; the first item
                            // replaces the shared empty list.
                            if ((mutable_bitField0_ & 1) != 1) {
                                items = new ArrayList<>();
                                mutable_bitField0_ |= 1;
                            }

                            items.add(input.h(lj5.q, extensionRegistry));
                            continue;
                        }

                        if (input.r(tag, output)) {
                            continue;
                        }
                    }

                    done = true;
                } catch (InvalidProtocolBufferException e) {
                    // The exception carries this partly built message, so mergeFromStream can
                    // still merge what was read before rethrowing; an IOException is wrapped with
                    // its message first.
                    e.b = this;
                    throw e;
                } catch (IOException e) {
                    InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                    wrapped.b = this;
                    throw wrapped;
                }
            }
        } finally {
            // Runs even when parsing throws, so a partial message also ends with a read-only list
            // and an assigned unknownFields.
            if ((mutable_bitField0_ & 1) == 1) {
                items = Collections.unmodifiableList(items);
            }

            try {
                output.j();
            } catch (IOException e) {
                // nothing more to write to the unknown fields
            } finally {
                this.unknownFields = unknownFields.o();
            }
        }
    }


    @Override
    public void a(CodedOutputStream output) throws IOException {
        // Fills memoizedSerializedSize before any item is written.
        getSerializedSize();

        // Items are written in list order as field 1, followed by the unknown fields.
        for (int i = 0; i < items.size(); ++i) {
            output.s(1, items.get(i));
        }

        output.v(unknownFields);
    }

    @Override
    public hl5 getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public int getSerializedSize() {
        // The size is summed once over each item's e(1, item) value plus the unknown-field size,
        // then cached; for example per-item values 5 and 7 with unknown size 3 give 15.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;

            for (int i = 0; i < items.size(); ++i) {
                size += CodedOutputStream.e(1, items.get(i));
            }

            memoizedSerializedSize = size + unknownFields.size();
            return memoizedSerializedSize;
        }
    }

    @Override
    public final boolean isInitialized() {
        // Only a stored 0 yields false; the unset value -1 is turned into 1 and true, since no
        // field is checked.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else {
            memoizedIsInitialized = 1;
            return true;
        }
    }

    @Override
    public hl5.a newBuilderForType() {
        return new ProtoMessageList.Builder();
    }


    @Override
    public hl5.a toBuilder() {
        return newBuilder(this);
    }


    public ProtoMessageList.Builder copyBuilder() {
        return newBuilder(this);
    }


    /**
     * Bit 1 of bitField0 marks items as a private ArrayList this builder may append to; when
     * clear, items may be shared with a built message or another message.
     */
    public static final class Builder extends al5.b implements il5 {

        public int bitField0;
        public List<lj5> items = Collections.emptyList();

        public Builder() {
        }

        /**
         * Both stream entry points delegate to mergeFromStream and return this for chaining.
         */
        @Override
        public tk5.a b_5(xk5 input, yk5 extensionRegistry) throws IOException {
            mergeFromStream(input, extensionRegistry);
            return this;
        }

        @Override
        public hl5.a m(xk5 input, yk5 extensionRegistry) throws IOException {
            mergeFromStream(input, extensionRegistry);
            return this;
        }

        /**
         * Throws UninitializedMessageException when the built message reports itself not
         * initialized.
         */
        @Override
        public hl5 build() {
            ProtoMessageList result = buildPartial();
            if (!result.isInitialized()) {
                throw new UninitializedMessageException();
            } else {
                return result;
            }
        }

        /**
         * Copies by building a partial message and merging it into a fresh builder; this freezes
         * this builder's list too, so both builders share it until one appends and copies.
         */
        @Override
        public al5.b c_4() {
            return new ProtoMessageList.Builder().mergeFrom(buildPartial());
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return new ProtoMessageList.Builder().mergeFrom(buildPartial());
        }

        @Override
        public al5 d_4() {
            return ProtoMessageList.DEFAULT_INSTANCE;
        }

        @Override
        public al5.b e(al5 other) {
            mergeFrom((ProtoMessageList) other);
            return this;
        }

        /**
         * Freezes items and clears bit 1 before giving the list to the result, so a later append
         * by this builder copies it instead of altering the built message.
         */
        public ProtoMessageList buildPartial() {
            ProtoMessageList result = new ProtoMessageList(this, null);
            if ((this.bitField0 & 1) == 1) {
                items = Collections.unmodifiableList(items);
                this.bitField0 &= -2;
            }

            result.items = items;
            return result;
        }

        public ProtoMessageList.Builder mergeFrom(ProtoMessageList other) {
            if (other == DEFAULT_INSTANCE) {
                return this;
            } else {
                // An empty list in other changes nothing; an empty builder adopts other's list
                // without copying and marks it shared; otherwise the list is copied once and
                // appended to. For example merging [a] into [] shares [a], and merging [b] after
                // that copies to [a, b].
                if (!other.items.isEmpty()) {
                    if (items.isEmpty()) {
                        items = other.items;
                        this.bitField0 &= -2;
                    } else {
                        if ((this.bitField0 & 1) != 1) {
                            items = new ArrayList<>(items);
                            this.bitField0 |= 1;
                        }

                        items.addAll(other.items);
                    }
                }

                this.b_4 = b_4.b(other.unknownFields);
                return this;
            }
        }

        @Override
        public hl5 getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * On a parse failure the partial message taken from the exception is merged in the finally
         * block before the exception propagates, so items read before the error are kept.
         */
        public ProtoMessageList.Builder mergeFromStream(xk5 input, yk5 extensionRegistry) throws IOException {
            ProtoMessageList parsedMessage = null;

            try {
                parsedMessage = (ProtoMessageList) PARSER.a(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (ProtoMessageList) e.b;
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }

            }
            return this;
        }
    }


}
