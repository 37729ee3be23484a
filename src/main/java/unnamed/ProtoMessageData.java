/*
 * Protocol buffers lite message with one optional varint field, number 1, stored in value, plus
 * extensions and preserved unknown fields. Messages come from parsing, through PARSER or the
 * builder's mergeFrom, or from ProtoMessageBuilder, which holds the value and presence bit and
 * copies them into a new message on build or clone. Presence lives in bit 1 of bitField0 and
 * decides whether the field is sized, written and merged. The serialized size and the
 * initialization state are cached after first use.
 */
package unnamed;

import java.io.IOException;

public final class ProtoMessageData extends GeneratedMessageLite.ExtendableMessage<ProtoMessageData> {
    public static final AbstractParser PARSER = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return new ProtoMessageData(codedInputStream, extensionRegistryLite);
        }
    };
    /**
     * Empty shared instance with value 0 and no presence bit; mergeFromMessage recognizes it by
     * identity and merges nothing.
     */
    public static final ProtoMessageData DEFAULT_INSTANCE;
    public int bitField0;
    /**
     * Cache for isInitialized: -1 not yet checked, 0 false, 1 true.
     */
    public byte memoizedIsInitialized;
    /**
     * Stays -1 until getSerializedSize computes and stores the size.
     */
    public int memoizedSerializedSize;
    public final ByteString unknownFields;
    public int value;

    static {
        ProtoMessageData protoMessageData = new ProtoMessageData(0);
        DEFAULT_INSTANCE = protoMessageData;
        protoMessageData.value = 0;
    }

    public ProtoMessageData(ProtoMessageBuilder protoMessageBuilder) {
        super(protoMessageBuilder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = protoMessageBuilder.unknownFields;
    }

    /**
     * The int argument is ignored; this builds an empty message with no unknown fields, used for
     * the default instance.
     */
    public ProtoMessageData(int i) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = ByteString.EMPTY;
    }

    /**
     * Reads tags until readTag returns 0 at the end of input or parseUnknownField returns false.
     * Field 1 is read into value, and any other tag is copied to the unknown-field stream.
     */
    public ProtoMessageData(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        boolean done = false;
        this.value = 0;
        ByteString.Output output = new ByteString.Output();
        CodedOutputStream unknownFieldsStream = CodedOutputStream.newInstance(output, 1);
        while (!done) {
            try {
                try {
                    int tag = codedInputStream.readTag();
                    if (tag != 0) {
                        // tag 8: field 1 as varint
                        if (tag == 8) {
                            this.bitField0 |= 1;
                            this.value = codedInputStream.k();
                            continue;
                        }
                        if (parseUnknownField(codedInputStream, unknownFieldsStream, extensionRegistryLite, tag)) {
                            continue;
                        }
                    }
                    done = true;
                } catch (InvalidProtocolBufferException e) {
                    // Attaching this partly built message lets parseAndMerge keep what was read
                    // before the error.
                    e.unfinishedMessage = this;
                    throw e;
                } catch (IOException e) {
                    // Other I/O errors are wrapped the same way, so callers see only
                    // InvalidProtocolBufferException.
                    InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(e.getMessage());
                    invalidProtocolBufferException.unfinishedMessage = this;
                    throw invalidProtocolBufferException;
                }
            } catch (Throwable throwable) {
                // Even on failure, the unknown fields collected so far are stored and the
                // extensions made immutable before rethrowing.
                try {
                    unknownFieldsStream.flush();
                } catch (IOException ignored) {
                } finally {
                    // Assigning in finally sets unknownFields even when flush fails.
                    this.unknownFields = output.toByteString();
                }
                makeExtensionsImmutable();
                throw throwable;
            }
        }
        try {
            unknownFieldsStream.flush();
        } catch (IOException ignored) {
        } finally {
            this.unknownFields = output.toByteString();
        }
        makeExtensionsImmutable();
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        ProtoMessageBuilder protoMessageBuilder = new ProtoMessageBuilder();
        protoMessageBuilder.mergeFromMessage(this);
        return protoMessageBuilder;
    }

    @Override
    public final int getSerializedSize() {
        int i;
        // After the first call, the cached total is returned without recomputing.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        boolean hasValue = true;
        if ((this.bitField0 & 1) != 1) {
            hasValue = false;
        }
        // Field 1 counts only when its presence bit is set; the total also includes the extensions
        // and the raw unknown bytes.
        i = hasValue ? CodedOutputStream.b(1, this.value) : 0;
        int messageSize = extensionsSerializedSize() + i;
        return this.memoizedSerializedSize = this.unknownFields.size() + messageSize;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Called for its side effect of filling the size cache before writing.
        getSerializedSize();
        GeneratedMessageLite.ExtendableMessage.ExtensionWriter extensionWriter = new GeneratedMessageLite.ExtendableMessage.ExtensionWriter();
        if ((this.bitField0 & 1) == 1) {
            codedOutputStream.m(1, this.value);
        }
        // Extensions numbered below 200 are written after field 1, then the unknown bytes are
        // copied unchanged.
        extensionWriter.writeUntil(200, codedOutputStream);
        codedOutputStream.writeRawBytes(this.unknownFields);
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return new ProtoMessageBuilder();
    }

    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        // The single field is optional, so only the extensions decide initialization.
        if (!extensionsAreInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    public static final class ProtoMessageBuilder extends GeneratedMessageLite.ExtendableBuilder {
        public int bitField0;
        public int value;

        @Override
        public final GeneratedMessageLite.Builder i_3() {
            ProtoMessageBuilder protoMessageBuilder = new ProtoMessageBuilder();
            ProtoMessageData protoMessageData = new ProtoMessageData(this);
            // Only the presence bit is carried over; other bits of the builder's bitField0 are
            // dropped.
            int i = (this.bitField0 & 1) == 1 ? 1 : 0;
            protoMessageData.value = this.value;
            protoMessageData.bitField0 = i;
            protoMessageBuilder.mergeFromMessage(protoMessageData);
            return protoMessageBuilder;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite generatedMessageLite) {
            mergeFromMessage((ProtoMessageData) generatedMessageLite);
            return this;
        }

        @Override
        public final AbstractMessageLite.Builder h_3(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            parseAndMerge(codedInputStream, extensionRegistryLite);
            return this;
        }

        @Override
        public final MessageLite.Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            parseAndMerge(codedInputStream, extensionRegistryLite);
            return this;
        }

        @Override
        public final MessageLite build() {
            ProtoMessageData protoMessageData = new ProtoMessageData(this);
            int builderBits = this.bitField0;
            int messageBits = 1;
            if ((builderBits & 1) != 1) {
                messageBits = 0;
            }
            protoMessageData.value = this.value;
            protoMessageData.bitField0 = messageBits;
            if (protoMessageData.isInitialized()) {
                return protoMessageData;
            }
            // Reached only when an extension is not initialized, since field 1 is optional.
            throw new UninitializedMessageException();
        }

        public final void mergeFromMessage(ProtoMessageData protoMessageData) {
            if (protoMessageData != ProtoMessageData.DEFAULT_INSTANCE) {
                // value is overwritten only when the source has it set. Extensions are merged and
                // unknown bytes appended, so merging the same message twice keeps two copies of
                // its unknown data.
                if ((protoMessageData.bitField0 & 1) == 1) {
                    int i = protoMessageData.value;
                    this.bitField0 |= 1;
                    this.value = i;
                }
                mergeExtensionFields(protoMessageData);
                this.unknownFields = this.unknownFields.concat(protoMessageData.unknownFields);
            }
        }

        /**
         * Parses a message from the stream and merges it; on a parse error, the partial message
         * attached to the exception is merged before the error is rethrown.
         */
        public final void parseAndMerge(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            ProtoMessageData unfinished = null;
            ProtoMessageData parsed;
            try {
                try {
                    AbstractParser parser = ProtoMessageData.PARSER;
                    parser.getClass();
                    parsed = new ProtoMessageData(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    unfinished = (ProtoMessageData) e.unfinishedMessage;
                    throw e;
                }
            } catch (Throwable throwable) {
                // keep whatever was read before the failure
                if (unfinished != null) {
                    mergeFromMessage(unfinished);
                }
                throw throwable;
            }
            mergeFromMessage(parsed);
        }

        @Override
        public final Object clone() throws CloneNotSupportedException {
            ProtoMessageBuilder protoMessageBuilder = new ProtoMessageBuilder();
            ProtoMessageData protoMessageData = new ProtoMessageData(this);
            int builderBits = this.bitField0;
            int messageBits = 0;
            if ((builderBits & 1) == 1) {
                messageBits = 1;
            }
            protoMessageData.value = this.value;
            protoMessageData.bitField0 = messageBits;
            protoMessageBuilder.mergeFromMessage(protoMessageData);
            return protoMessageBuilder;
        }
    }
}
