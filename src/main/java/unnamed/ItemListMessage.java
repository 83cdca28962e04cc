/*
 * A protocol-buffer message with a repeated message field 1 (items) and an optional int field 2
 * (value). It is parsed by a stream constructor, sized and written with memoization, and built or
 * merged through the nested Builder. The message marks presence of value with bit 0 of bitField0_,
 * while the Builder uses bit 1 for that and bit 0 for owning a mutable items list.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

public final class ItemListMessage extends al5
	implements il5 {
	/**
	 * Parsing is delegated to the stream constructor, which throws InvalidProtocolBufferException
	 * carrying whatever was read so far.
	 */
	public static jl5<ItemListMessage> PARSER = new uk5() {
		@Override
		public Object a(xk5 input, yk5 registry) throws InvalidProtocolBufferException {
			return new ItemListMessage(input, registry, null);
		}
	};
	public static final ItemListMessage DEFAULT_INSTANCE = new ItemListMessage();
	/**
	 * Cached isInitialized result: -1 means not yet computed, 0 means false, 1 means true.
	 */
	public byte memoizedIsInitialized = -1;
	/**
	 * Stays -1 until getSerializedSize computes and stores the size.
	 */
	public int memoizedSerializedSize = -1;
	public wk5 unknownFields;
	public List<gj5> items;
	public int value;
	/**
	 * Bit 0 is set when value was present in the input or the builder.
	 */
	public int bitField0_;

	static {
		// The no-arg constructor leaves items null, so the shared default instance gets an empty
		// list and value -1 here.
		DEFAULT_INSTANCE.items = Collections.emptyList();
		DEFAULT_INSTANCE.value = -1;
	}

	/**
	 * Only the unknown fields come from the builder; buildPartial assigns items, value and
	 * bitField0_ after this returns.
	 */
	public ItemListMessage(al5.b builder, qi5 unused) {
		super(builder);
		this.unknownFields = builder.b_4;
	}

	static Builder newBuilderFrom(ItemListMessage message) {
		Builder builder = new Builder();
		builder.mergeFromMessage(message);
		return builder;
	}

	@Override
	public void a(CodedOutputStream output) throws IOException {
		// Fills memoizedSerializedSize before writing; the returned number is not used here.
		getSerializedSize();
		for (int i = 0; i < this.items.size(); i++) {
			// Items are written under field number 1, in list order.
			output.s(1, this.items.get(i));
		}
		// Value is written only when its presence bit is set, so an absent value is omitted rather
		// than written as -1.
		if ((this.bitField0_ & 1) == 1) {
			output.q(2, this.value);
		}
		// Unknown fields read during parsing are written back out unchanged.
		output.v(this.unknownFields);
	}

	public Builder asBuilder() {
		return newBuilderFrom(this);
	}

	@Override
	public hl5 getDefaultInstanceForType() {
		return DEFAULT_INSTANCE;
	}

	@Override
	public int getSerializedSize() {
		int size = this.memoizedSerializedSize;
		if (size != -1) {
			return size;
		}
		int itemsSize = 0;
		for (int i = 0; i < this.items.size(); i++) {
			itemsSize += CodedOutputStream.e(1, this.items.get(i));
		}
		// For example, items of encoded sizes 5 and 7 plus a present value give 12 plus the size
		// of field 2, before the unknown fields are added.
		int fieldsSize = (this.bitField0_ & 1) == 1 ? itemsSize + CodedOutputStream.c(2, this.value) : itemsSize;
		// Stored on the first call, so later calls return it without walking the items again.
		return this.memoizedSerializedSize = this.unknownFields.size() + fieldsSize;
	}

	@Override
	public final boolean isInitialized() {
		byte initialized = this.memoizedIsInitialized;
		if (initialized == 1) {
			return true;
		}
		if (initialized == 0) {
			return false;
		}
		// One uninitialized item makes the whole message uninitialized, and that false result is
		// cached too.
		for (int i = 0; i < this.items.size(); i++) {
			if (!this.items.get(i).isInitialized()) {
				this.memoizedIsInitialized = 0;
				return false;
			}
		}
		this.memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public hl5.a newBuilderForType() {
		return new Builder();
	}

	@Override
	public hl5.a toBuilder() {
		return newBuilderFrom(this);
	}

	public ItemListMessage() {
		// Starts with the empty unknown-field set.
		this.unknownFields = wk5.b;
	}

	/**
	 * Reads tags until the end of input, collecting items and value and copying unrecognized
	 * fields into a separate buffer.
	 */
	public ItemListMessage(xk5 input, yk5 registry, qi5 unused) throws InvalidProtocolBufferException {
		this.items = Collections.emptyList();
		this.value = -1;
		// Unrecognized fields are copied into this buffer and become unknownFields once parsing
		// stops.
		wk5.b unknownOutput = wk5.m();
		CodedOutputStream unknownStream = CodedOutputStream.k(unknownOutput, 1);
		boolean done = false;
		// Bit 0 records that items has been replaced by a fresh ArrayList, so it must be made
		// unmodifiable at the end.
		int mutableBits = 0;
		while (!done) {
			try {
				try {
					int tag = input.o();
					// Tag 0 marks the end of input and ends the loop.
					if (tag != 0) {
						// 10 is (1 << 3) | 2: field 1 with the length-delimited wire type.
						if (tag == 10) {
							if ((mutableBits & 1) != 1) {
								this.items = new ArrayList<>();
								mutableBits |= 1;
							}
							this.items.add(input.h(gj5.z, registry));
							continue;
						}
						// 16 is (2 << 3) | 0: field 2 as a varint; the presence bit is set before
						// the value is read.
						if (tag == 16) {
							this.bitField0_ |= 1;
							this.value = input.l();
							continue;
						}
						// Any other tag is copied to the unknown-field stream; if r returns false,
						// parsing stops.
						if (input.r(tag, unknownStream)) {
							continue;
						}
					}
					done = true;
				} catch (InvalidProtocolBufferException e) {
					// The partially filled message is attached to the exception so that
					// Builder.mergeFrom can keep what was read.
					e.b = this;
					throw e;
				} catch (IOException e) {
					InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
					wrapped.b = this;
					throw wrapped;
				}
			} catch (Throwable e) {
				// On failure the list is still frozen and the unknown fields flushed, so the
				// partial message attached to the exception is consistent.
				if ((mutableBits & 1) == 1) {
					this.items = Collections.unmodifiableList(this.items);
				}
				try {
					unknownStream.j();
				} catch (IOException ignored) {
				} finally {
					this.unknownFields = unknownOutput.o();
				}
				throw e;
			}
		}
		// On success the same finishing steps run: freeze items if a list was created, then flush
		// the unknown fields.
		if ((mutableBits & 1) == 1) {
			this.items = Collections.unmodifiableList(this.items);
		}
		try {
			unknownStream.j();
		} catch (IOException ignored) {
		} finally {
			this.unknownFields = unknownOutput.o();
		}
	}

	/**
	 * bitField0_ here means: bit 0 set when items is a private mutable list, bit 1 set when value
	 * was assigned.
	 */
	public static final class Builder extends al5.b
		implements il5 {
		public int bitField0_;
		public List<gj5> items = Collections.emptyList();
		public int value = -1;

		@Override
		public tk5.a b_5(xk5 input, yk5 registry) throws IOException {
			mergeFrom(input, registry);
			return this;
		}

		@Override
		public hl5 build() {
			// Unlike buildPartial, this throws UninitializedMessageException when any item is
			// uninitialized.
			ItemListMessage message = this.buildPartial();
			if (!message.isInitialized()) {
				throw new UninitializedMessageException();
			}
			return message;
		}

		@Override
		public al5.b c_4() {
			// Copies the builder by building a partial message and merging it into a fresh
			// Builder.
			Builder builder = new Builder();
			builder.mergeFromMessage(this.buildPartial());
			return builder;
		}

		@Override
		public Object clone() throws CloneNotSupportedException {
			Builder builder = new Builder();
			builder.mergeFromMessage(this.buildPartial());
			return builder;
		}

		@Override
		public al5 d_4() {
			return ItemListMessage.DEFAULT_INSTANCE;
		}

		@Override
		public al5.b e(al5 message) {
			this.mergeFromMessage((ItemListMessage) message);
			return this;
		}

		public ItemListMessage buildPartial() {
			ItemListMessage message = new ItemListMessage(this, null);
			int fromBits = this.bitField0_;
			int toBits = 1;
			// The list is frozen and bit 0 cleared, so the next merge that adds items copies the
			// list instead of changing the built message.
			if ((fromBits & 1) == 1) {
				this.items = Collections.unmodifiableList(this.items);
				this.bitField0_ &= ~1;
			}

			message.items = this.items;
			// Builder bit 1 maps to message bit 0. For example, builder bits 3 freeze items, leave
			// builder bits at 2, and give the message bits 1.
			if ((fromBits & 2) != 2) {
				toBits = 0;
			}

			message.value = this.value;
			message.bitField0_ = toBits;
			return message;
		}

		public Builder mergeFromMessage(ItemListMessage other) {
			// Merging the default instance changes nothing, not even unknown fields.
			if (other == ItemListMessage.DEFAULT_INSTANCE) {
				return this;
			}
			if (!other.items.isEmpty()) {
				// An empty builder list is replaced by the other message's unmodifiable list,
				// shared without copying; bit 0 is cleared so that a later add copies first.
				if (this.items.isEmpty()) {
					this.items = other.items;
					this.bitField0_ &= ~1;
				} else {
					// Copy-on-write: a shared list is copied into an owned ArrayList once before
					// items are appended.
					if ((this.bitField0_ & 1) != 1) {
						this.items = new ArrayList<>(this.items);
						this.bitField0_ |= 1;
					}
					this.items.addAll(other.items);
				}
			}

			// The value is taken only when the other message had it set, and it then marks builder
			// bit 1.
			if ((other.bitField0_ & 1) == 1) {
				this.bitField0_ |= 2;
				this.value = other.value;
			}

			// The other message's unknown fields are combined with the builder's own.
			b_4 = b_4.b(other.unknownFields);
			return this;
		}

		@Override
		public hl5 getDefaultInstanceForType() {
			return ItemListMessage.DEFAULT_INSTANCE;
		}

		public Builder mergeFrom(xk5 input, yk5 registry) throws IOException {
			ItemListMessage partial = null;
			ItemListMessage parsed;
			try {
				try {
					parsed = ItemListMessage.PARSER.a(input, registry);
				} catch (InvalidProtocolBufferException e) {
					// The partial message attached by the parser is merged before rethrowing, so
					// fields read before the error are kept.
					partial = (ItemListMessage) e.b;
					throw e;
				}
			} catch (Throwable e) {
				if (partial != null) {
					this.mergeFromMessage(partial);
				}
				throw e;
			}

			if (parsed != null) {
				this.mergeFromMessage(parsed);
			}

			return this;
		}

		@Override
		public final boolean isInitialized() {
			// Unlike the message, the builder checks its items on every call without caching.
			for (int i = 0; i < this.items.size(); i++) {
				if (!this.items.get(i).isInitialized()) {
					return false;
				}
			}

			return true;
		}

		@Override
		public hl5.a m(xk5 input, yk5 registry) throws IOException {
			mergeFrom(input, registry);
			return this;
		}
	}
}
