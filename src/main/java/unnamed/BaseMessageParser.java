/*
 * Parses one length-prefixed message from a byte stream. A varint length is read first and the
 * stream is limited to that many bytes. The subclass's parsePartial then builds the message
 * through a MessageReader. A stream already at its end yields null rather than an error. After
 * parsing, the reader must end on tag 0 and the message must report itself initialized; either
 * failure throws InvalidMessageException with the partly built message attached.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public abstract class BaseMessageParser<MessageType extends ProtoMessage> implements MessageParser<MessageType> {
    static {
        int flag = ExtensionLookup.initFlag;
    }

    public final ProtoMessage parseFrom(ByteArrayInputStream byteArrayInputStream, ExtensionLookup extensionLookup) throws InvalidMessageException {
        ProtoMessage message;
        parse:
        {
            int read;
            // Reads the varint length prefix of the message
            try {
                read = byteArrayInputStream.read();
                // End of stream before any byte means no message; null skips parsing and passes
                // checkMessageInitialized.
                if (read == -1) {
                    message = null;
                    break parse;
                }
                // Each byte adds 7 bits, low group first, and a set high bit means more follow.
                // For 0xAC 0x02: 0xAC&127 = 44, then 2<<7 = 256 is ORed in, giving 300.
                if ((read & 128) != 0) {
                    read &= 127;
                    int i = 7;
                    varint:
                    while (true) {
                        // After five bytes the int is full, and later bytes are read only to find
                        // the end and are discarded. A tenth byte that still has its high bit set
                        // makes the varint malformed.
                        if (i >= 32) {
                            int i2 = i;
                            while (i2 < 64) {
                                int read2 = byteArrayInputStream.read();
                                if (read2 == -1) {
                                    throw InvalidMessageException.truncated();
                                }
                                if ((read2 & 128) == 0) {
                                    break varint;
                                }
                                i2 += 7;
                            }
                            throw new InvalidMessageException("CodedInputStream encountered a malformed varint.");
                        }
                        int read3 = byteArrayInputStream.read();
                        if (read3 == -1) {
                            throw InvalidMessageException.truncated();
                        }
                        read |= (read3 & 127) << i;
                        if ((read3 & 128) == 0) {
                            break;
                        } else {
                            i += 7;
                        }
                    }
                }
            } catch (IOException e2) {
                throw new InvalidMessageException(e2.getMessage());
            }
            // Wraps the stream with the decoded length so the message is read from those bytes.
            BaseProtoMessage.Builder.BoundedInputStream boundedInputStream = new BaseProtoMessage.Builder.BoundedInputStream(byteArrayInputStream, read);
            MessageReader messageReader = new MessageReader(boundedInputStream);
            message = (ProtoMessage) parsePartial(messageReader, extensionLookup);
            try {
                // Parsing must finish on tag 0; on mismatch the partial message travels on the
                // exception to the caller.
                messageReader.checkLastTag(0);
            } catch (InvalidMessageException e) {
                e.unfinishedMessage = message;
                throw e;
            }
        }
        checkMessageInitialized(message);
        return message;
    }

    public static void checkMessageInitialized(ProtoMessage message) throws InvalidMessageException {
        Throwable missingFieldsException;
        // Null and initialized messages pass. Otherwise an InvalidMessageException carrying the
        // MissingFieldsException text and the incomplete message is thrown.
        if (message == null || message.isInitialized()) {
            return;
        }
        if (message instanceof BaseProtoMessage) {
            BaseProtoMessage baseProtoMessage = (BaseProtoMessage) message;
            missingFieldsException = new MissingFieldsException();
        } else {
            missingFieldsException = new MissingFieldsException();
        }
        InvalidMessageException invalidMessageException = new InvalidMessageException(missingFieldsException.getMessage());
        invalidMessageException.unfinishedMessage = message;
        throw invalidMessageException;
    }
}
