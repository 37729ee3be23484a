/*
 * Protobuf-lite message holding three optional nested specs (spacing, padding and margin as fields
 * 1 to 3) and a repeated list of CardItem (field 4), plus extensions and unknown fields. Bytes
 * come in through PARSER or Builder.parseAndMerge, and both run the stream constructor; the
 * Builder combines messages with mergeFrom and freezes them with buildPartial or build. Presence
 * of the nested specs is kept as bits 1, 2 and 4 of bitField0, which drive serialization and the
 * initialization check. In the builder and during parsing, bit 8 marks that the cards list is a
 * private mutable ArrayList. Serialized size and the initialized flag are computed once and
 * cached.
 */
package unnamed;

import androidx.annotation.Keep;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CardStyleConfig extends GeneratedMessageLite.ExtendableMessage<CardStyleConfig> {
    /**
     * Parses by running the stream constructor; on failure the thrown exception carries the partly
     * filled message as unfinishedMessage.
     */
    public static final AbstractParser PARSER = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return new CardStyleConfig(codedInputStream, extensionRegistryLite);
        }
    };
    /**
     * Built with the int constructor, which leaves the field references null; the static block
     * below then fills them with the nested defaults and an empty immutable card list.
     */
    public static final CardStyleConfig DEFAULT_INSTANCE = new CardStyleConfig(0);

    static {
        CardStyleConfig cardStyleConfig = DEFAULT_INSTANCE;
        cardStyleConfig.spacing = SpacingSpec.DEFAULT_INSTANCE;
        cardStyleConfig.padding = PaddingSpec.DEFAULT_INSTANCE;
        cardStyleConfig.margin = MarginSpec.DEFAULT_INSTANCE;
        cardStyleConfig.cards = Collections.emptyList();
    }

    /**
     * Cache for isInitialized: -1 not yet computed, 0 false, 1 true.
     */
    public byte memoizedIsInitialized;
    /**
     * Cache for getSerializedSize, where -1 means not yet computed. It is never reset, so fields
     * must not be reassigned after the first call.
     */
    public int memoizedSerializedSize;
    public final ByteString unknownFields;
    public MarginSpec margin;
    public SpacingSpec spacing;
    /**
     * Presence bits: 1 spacing, 2 padding, 4 margin. The cards list has no bit; an empty list
     * means no cards.
     */
    public int bitField0;
    public PaddingSpec padding;
    public List<CardItem> cards;

    /**
     * Used by Builder.buildPartial, which assigns every field and presence bit right after;
     * unknown fields are taken from the builder.
     */
    public CardStyleConfig(Builder builder) {
        super(builder);
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.unknownFields;
    }

    /**
     * The int argument is ignored; this form is used for DEFAULT_INSTANCE and sets no field
     * values.
     */
    public CardStyleConfig(int i) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = ByteString.EMPTY;
    }

    /**
     * Reads tagged fields until tag 0 (end of input) or until parseUnknownField declines a tag,
     * then freezes the result. Freezing makes cards unmodifiable, stores the captured unknown
     * bytes and makes extensions immutable, and it runs on both the normal and the failure path.
     */
    public CardStyleConfig(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.spacing = SpacingSpec.DEFAULT_INSTANCE;
        this.padding = PaddingSpec.DEFAULT_INSTANCE;
        this.margin = MarginSpec.DEFAULT_INSTANCE;
        this.cards = Collections.emptyList();
        // parseUnknownField copies the bytes of unrecognised fields here so that writeTo can emit
        // them again.
        ByteString.Output unknownFieldsOutput = new ByteString.Output();
        CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput, 1);
        boolean done = false;
        // Local bit 8 records that cards has been swapped for a fresh ArrayList during this parse.
        int i = 0;
        while (!done) {
            try {
                try {
                    int tag = codedInputStream.readTag();
                    // Tags: 10 = spacing (1), 18 = padding (2), 26 = margin (3), 34 = cards (4).
                    if (tag != 0) {
                        if (tag == 10) {
                            SpacingSpec.Builder spacingBuilder = null;
                            // A repeated occurrence of field 1 is merged over the earlier value
                            // instead of replacing it. For example, a first spacing message
                            // setting one subfield and a second setting another yield a spacing
                            // with both. Padding and margin below work the same way.
                            if ((this.bitField0 & 1) == 1) {
                                SpacingSpec spacingSpec = this.spacing;
                                spacingSpec.getClass();
                                spacingBuilder = new SpacingSpec.Builder();
                                spacingBuilder.mergeFrom(spacingSpec);
                            }
                            SpacingSpec parsedSpacing = (SpacingSpec) codedInputStream.readMessage(SpacingSpec.PARSER, extensionRegistryLite);
                            this.spacing = parsedSpacing;
                            if (spacingBuilder != null) {
                                spacingBuilder.mergeFrom(parsedSpacing);
                                this.spacing = spacingBuilder.buildPartial();
                            }
                            this.bitField0 |= 1;
                            continue;
                        }
                        if (tag == 18) {
                            PaddingSpec.Builder builder = null;
                            if ((this.bitField0 & 2) == 2) {
                                PaddingSpec paddingSpec = this.padding;
                                paddingSpec.getClass();
                                builder = new PaddingSpec.Builder();
                                builder.mergeFrom(paddingSpec);
                            }
                            PaddingSpec parsedPadding = (PaddingSpec) codedInputStream.readMessage(PaddingSpec.PARSER, extensionRegistryLite);
                            this.padding = parsedPadding;
                            if (builder != null) {
                                builder.mergeFrom(parsedPadding);
                                this.padding = builder.buildPartial();
                            }
                            this.bitField0 |= 2;
                            continue;
                        }
                        if (tag == 26) {
                            MarginSpec.Builder marginBuilder = null;
                            if ((this.bitField0 & 4) == 4) {
                                MarginSpec marginSpec = this.margin;
                                marginSpec.getClass();
                                marginBuilder = new MarginSpec.Builder();
                                marginBuilder.mergeFrom(marginSpec);
                            }
                            MarginSpec parsedMargin = (MarginSpec) codedInputStream.readMessage(MarginSpec.PARSER, extensionRegistryLite);
                            this.margin = parsedMargin;
                            if (marginBuilder != null) {
                                marginBuilder.mergeFrom(parsedMargin);
                                this.margin = marginBuilder.buildPartial();
                            }
                            this.bitField0 |= 4;
                            continue;
                        }
                        if (tag == 34) {
                            // The first card replaces the shared immutable empty list with a new
                            // ArrayList; every later card is appended to it, keeping wire order.
                            if ((i & 8) != 8) {
                                this.cards = new ArrayList();
                                i |= 8;
                            }
                            this.cards.add(codedInputStream.readMessage(CardItem.PARSER, extensionRegistryLite));
                            continue;
                        }
                        // Extension and unknown fields land here; a false return, such as for an
                        // end-group tag, ends parsing like tag 0.
                        if (parseUnknownField(codedInputStream, unknownFieldsCodedOutput, extensionRegistryLite, tag)) {
                            continue;
                        }
                    }
                    done = true;
                } catch (InvalidProtocolBufferException e) {
                    // Attaching the partial message lets Builder.parseAndMerge keep what was read
                    // before the error.
                    e.unfinishedMessage = this;
                    throw e;
                } catch (IOException e2) {
                    // Any other I/O failure is rethrown as InvalidProtocolBufferException with the
                    // partial message attached.
                    InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(e2.getMessage());
                    invalidProtocolBufferException.unfinishedMessage = this;
                    throw invalidProtocolBufferException;
                }
            } catch (Throwable th) {
                // Freezes the partial message before rethrowing, so the one recovered by callers
                // has an unmodifiable card list and its unknown bytes.
                if ((i & 8) == 8) {
                    this.cards = Collections.unmodifiableList(this.cards);
                }
                try {
                    // A flush failure is ignored; the finally block still stores whatever bytes
                    // reached the buffer.
                    unknownFieldsCodedOutput.flush();
                } catch (IOException unused) {
                } finally {
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
                throw th;
            }
        }
        if ((i & 8) == 8) {
            this.cards = Collections.unmodifiableList(this.cards);
        }
        try {
            unknownFieldsCodedOutput.flush();
        } catch (IOException unused2) {
        } finally {
            this.unknownFields = unknownFieldsOutput.toByteString();
        }
        makeExtensionsImmutable();
    }

    public CardStyleConfig() {
        throw null;
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return new Builder();
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        Builder builder = new Builder();
        builder.mergeFrom(this);
        return builder;
    }

    /**
     * For each present nested spec and each card, adds the tag plus length-prefixed message size,
     * then adds extension bytes and raw unknown-field bytes. Example: with only padding set and no
     * cards, extensions or unknown bytes, the result is just computeMessageSize(2, padding).
     */
    @Override
    public final int getSerializedSize() {
        int fieldsSize;
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        if ((this.bitField0 & 1) == 1) {
            fieldsSize = CodedOutputStream.computeMessageSize(1, this.spacing);
        } else {
            fieldsSize = 0;
        }
        if ((this.bitField0 & 2) == 2) {
            fieldsSize += CodedOutputStream.computeMessageSize(2, this.padding);
        }
        if ((this.bitField0 & 4) == 4) {
            fieldsSize += CodedOutputStream.computeMessageSize(3, this.margin);
        }
        for (int i2 = 0; i2 < this.cards.size(); i2++) {
            fieldsSize += CodedOutputStream.computeMessageSize(4, this.cards.get(i2));
        }
        int totalSize = fieldsSize + extensionsSerializedSize();
        int size = this.unknownFields.size() + totalSize;
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Writes fields in number order 1 to 4, then extensions, then the raw unknown bytes, matching
     * what getSerializedSize counted.
     */
    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // The result is discarded. The call fills the size caches of this message and, through
        // computeMessageSize, of its nested messages before any bytes are written.
        getSerializedSize();
        ExtensionWriter extensionWriter = new ExtensionWriter();
        if ((this.bitField0 & 1) == 1) {
            codedOutputStream.writeMessage(1, this.spacing);
        }
        if ((this.bitField0 & 2) == 2) {
            codedOutputStream.writeMessage(2, this.padding);
        }
        if ((this.bitField0 & 4) == 4) {
            codedOutputStream.writeMessage(3, this.margin);
        }
        for (int i = 0; i < this.cards.size(); i++) {
            codedOutputStream.writeMessage(4, this.cards.get(i));
        }
        // Extensions with field numbers below 200 follow the regular fields.
        extensionWriter.writeUntil(200, codedOutputStream);
        codedOutputStream.writeRawBytes(this.unknownFields);
    }

    /**
     * The result is cached after the first full check. Spacing is not checked, so only present
     * padding and margin, every card and the extensions decide the result; the first failing part
     * caches false.
     */
    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        if ((this.bitField0 & 2) == 2 && !this.padding.isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        if ((this.bitField0 & 4) == 4 && !this.margin.isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        for (int i = 0; i < this.cards.size(); i++) {
            if (!this.cards.get(i).isInitialized()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
        }
        if (!extensionsAreInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    /**
     * Mutable accumulator for CardStyleConfig. Bits 1, 2 and 4 of bitField0 mirror the message's
     * presence bits; bit 8 means cards is an ArrayList this builder owns and may append to.
     */
    public static final class Builder extends GeneratedMessageLite.ExtendableBuilder {
        public int bitField0;
        public SpacingSpec spacing = SpacingSpec.DEFAULT_INSTANCE;
        public PaddingSpec padding = PaddingSpec.DEFAULT_INSTANCE;
        public MarginSpec margin = MarginSpec.DEFAULT_INSTANCE;
        public List<CardItem> cards = Collections.emptyList();

        /**
         * Parses a full message from the stream and merges it into this builder.
         */
        @Override
        public final AbstractMessageLite.Builder h_3(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            parseAndMerge(codedInputStream, extensionRegistryLite);
            return this;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
            mergeFrom((CardStyleConfig) message);
            return this;
        }

        /**
         * Throws UninitializedMessageException when the built message fails isInitialized.
         */
        @Override
        public final MessageLite build() {
            CardStyleConfig result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw new UninitializedMessageException();
        }

        /**
         * Copies through a snapshot. buildPartial freezes cards and clears bit 8, so the copy and
         * this builder each make their own list before their next append.
         */
        @Override
        public final Object clone() throws CloneNotSupportedException {
            Builder builder = new Builder();
            builder.mergeFrom(buildPartial());
            return builder;
        }

        @Override
        public final MessageLite.Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            parseAndMerge(codedInputStream, extensionRegistryLite);
            return this;
        }

        /**
         * Same copy-through-snapshot as clone.
         */
        @Override
        public final GeneratedMessageLite.Builder i_3() {
            Builder builder = new Builder();
            builder.mergeFrom(buildPartial());
            return builder;
        }

        /**
         * Copies presence bits 1, 2 and 4 into the message and assigns all three specs whether
         * present or not. Example: builder bits 0b1011 give the message 0b011 and leave the
         * builder at 0b0011.
         */
        public final CardStyleConfig buildPartial() {
            CardStyleConfig cardStyleConfig = new CardStyleConfig(this);
            int i = this.bitField0;
            int i2 = (i & 1) != 1 ? 0 : 1;
            cardStyleConfig.spacing = this.spacing;
            if ((i & 2) == 2) {
                i2 |= 2;
            }
            cardStyleConfig.padding = this.padding;
            if ((i & 4) == 4) {
                i2 |= 4;
            }
            cardStyleConfig.margin = this.margin;
            // An owned list is wrapped as unmodifiable and ownership is dropped, so the built
            // message's card list cannot change through this builder; a later append copies first.
            if ((i & 8) == 8) {
                this.cards = Collections.unmodifiableList(this.cards);
                this.bitField0 = (-9) & this.bitField0;
            }
            cardStyleConfig.cards = this.cards;
            cardStyleConfig.bitField0 = i2;
            return cardStyleConfig;
        }

        /**
         * A present nested spec is merged field by field when this builder already holds a
         * non-default value of its own; otherwise it is adopted by reference. The presence bit is
         * then set.
         */
        public final void mergeFrom(CardStyleConfig cardStyleConfig) {
            if (cardStyleConfig == CardStyleConfig.DEFAULT_INSTANCE) {
                return;
            }
            if ((cardStyleConfig.bitField0 & 1) == 1) {
                SpacingSpec spacingSpec = cardStyleConfig.spacing;
                SpacingSpec currentSpacing;
                if ((this.bitField0 & 1) == 1 && (currentSpacing = this.spacing) != SpacingSpec.DEFAULT_INSTANCE) {
                    SpacingSpec.Builder spacingBuilder = new SpacingSpec.Builder();
                    spacingBuilder.mergeFrom(currentSpacing);
                    spacingBuilder.mergeFrom(spacingSpec);
                    this.spacing = spacingBuilder.buildPartial();
                } else {
                    this.spacing = spacingSpec;
                }
                this.bitField0 |= 1;
            }
            if ((cardStyleConfig.bitField0 & 2) == 2) {
                PaddingSpec paddingSpec = cardStyleConfig.padding;
                PaddingSpec currentPadding;
                if ((this.bitField0 & 2) == 2 && (currentPadding = this.padding) != PaddingSpec.DEFAULT_INSTANCE) {
                    PaddingSpec.Builder paddingBuilder = new PaddingSpec.Builder();
                    paddingBuilder.mergeFrom(currentPadding);
                    paddingBuilder.mergeFrom(paddingSpec);
                    this.padding = paddingBuilder.buildPartial();
                } else {
                    this.padding = paddingSpec;
                }
                this.bitField0 |= 2;
            }
            if ((cardStyleConfig.bitField0 & 4) == 4) {
                MarginSpec marginSpec = cardStyleConfig.margin;
                MarginSpec currentMargin;
                if ((this.bitField0 & 4) == 4 && (currentMargin = this.margin) != MarginSpec.DEFAULT_INSTANCE) {
                    MarginSpec.Builder marginBuilder = new MarginSpec.Builder();
                    marginBuilder.mergeFrom(currentMargin);
                    marginBuilder.mergeFrom(marginSpec);
                    this.margin = marginBuilder.buildPartial();
                } else {
                    this.margin = marginSpec;
                }
                this.bitField0 |= 4;
            }
            // Cards are appended in order. Example: a builder holding 2 shared cards that merges 3
            // more copies its 2 into a new ArrayList, sets bit 8 and ends with 5. An empty builder
            // instead shares the other list and clears bit 8.
            if (!cardStyleConfig.cards.isEmpty()) {
                if (this.cards.isEmpty()) {
                    this.cards = cardStyleConfig.cards;
                    this.bitField0 = (-9) & this.bitField0;
                } else {
                    if ((this.bitField0 & 8) != 8) {
                        this.cards = new ArrayList(this.cards);
                        this.bitField0 |= 8;
                    }
                    this.cards.addAll(cardStyleConfig.cards);
                }
            }
            mergeExtensionFields(cardStyleConfig);
            // Unknown bytes of the merged message are placed after this builder's own.
            this.unknownFields = this.unknownFields.concat(cardStyleConfig.unknownFields);
        }

        /**
         * Parses a whole message first and merges it only on success. If parsing throws
         * InvalidProtocolBufferException, the partial message it carries is merged before the
         * exception propagates.
         */
        public final void parseAndMerge(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            CardStyleConfig cardStyleConfig = null;
            try {
                try {
                    CardStyleConfig.PARSER.getClass();
                    CardStyleConfig parsedConfig = new CardStyleConfig(codedInputStream, extensionRegistryLite);
                    mergeFrom(parsedConfig);
                } catch (InvalidProtocolBufferException e) {
                    cardStyleConfig = (CardStyleConfig) e.unfinishedMessage;
                    throw e;
                }
            } catch (Throwable th) {
                // Keep whatever was parsed before the failure.
                if (cardStyleConfig != null) {
                    mergeFrom(cardStyleConfig);
                }
                throw th;
            }
        }
    }
}
