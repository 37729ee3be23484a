/*
 * Collects unrelated helpers in HashUtils' companion. These include bound approximation and type
 * substitution for a type model, a two-level Huffman table builder, JVM descriptor conversion,
 * little-endian and deflate/inflate byte I/O, stream-to-file copying, SQLite storage of config
 * items, synchronized Android logging, SHA-256 hex and a list update for a first operation slot.
 * Shared state is small: logLock serializes the log helpers and formatThrowable, and
 * putIBinderMethod caches a reflective lookup across putBinderCompat calls.
 * approximateCapturedType recurses through type arguments and passes its per-argument bounds to
 * substituteTypes to rebuild the types. Instances implement several small interfaces by
 * delegating, throwing, returning fresh objects or doing nothing, and transcode returns the bytes
 * of a drawable's raw data.
 */
package unnamed

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import android.widget.EditText

import com.hihonor.hm.remoteconfig.entity.ConfigItem
import com.dorbebex.pictorial.main.chain.FirstSlotWrapper

import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.UnknownHostException
import java.nio.Buffer
import java.security.MessageDigest
import java.util.ArrayList
import java.util.Arrays
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater

import org.checkerframework.dataflow.qual.Pure

/**
 * No instance method below reads a field, so the five companion instances behave alike.
 */
class HashUtils : JsonValueParser, ResolutionErrorReporter, InstanceFactory, TrackSink, TypeDescriptorFactory, ResourceConverter {
    companion object {
        @JvmField
        var _logTag: String? = null;
        @JvmField
        var initialized: Boolean = false;
        /**
         * Holds the result of the reflective Bundle.putIBinder lookup. It stays null until a
         * lookup succeeds, so each putBinderCompat call on an old SDK retries a failed lookup.
         */
        @JvmField
        var putIBinderMethod: Method? = null;
        @JvmField
        val REMOVED_TASK: ThreadMarker = ThreadMarker("REMOVED_TASK");
        @JvmField
        val CLOSED_EMPTY: ThreadMarker = ThreadMarker("CLOSED_EMPTY");
        @JvmField
        val INSTANCE: HashUtils = HashUtils();
        @JvmField
        val DEFAULT: HashUtils = HashUtils();
        /**
         * Shared monitor for the four synchronized log helpers and formatThrowable, so their Log
         * calls and stack-trace formatting never interleave with each other.
         */
        @JvmField
        val logLock: Any = Any();
        @JvmField
        val SHARED: HashUtils = HashUtils();
        @JvmField
        val COMMON: HashUtils = HashUtils();
        @JvmField
        val GLOBAL: HashUtils = HashUtils();

        @JvmStatic
        @Throws(IOException::class)
        fun readFully(stream: InputStream, size: Int): ByteArray {
            val bytes = ByteArray(size);
            // InputStream.read may return fewer bytes than asked, so the loop advances offset
            // until size bytes are in place. A size of 0 returns an empty array without reading.
            var offset = 0;
            while (offset < size) {
                val read = stream.read(bytes, offset, size - offset);
                // A negative count means the stream ended before size bytes arrived, which is
                // reported as IllegalStateException.
                if (read < 0) {
                    throw IllegalStateException("Not enough bytes to read: $size");
                }
                offset += read;
            }
            return bytes;
        }

        @JvmStatic
        fun asFixedList(array: Array<out Any?>): List<Any?> {
            // asList gives a fixed-size view backed by the array: set writes through to the array,
            // and add or remove throw UnsupportedOperationException.
            return array.asList();
        }

        @JvmStatic
        fun approximateCapturedType(type: TypeModel): TypeBounds<TypeModel> {
            // For a flexible type the lower and upper ends are approximated separately. The new
            // lower bound pairs the lower results of both ends, the new upper bound pairs their
            // upper results, and each is made flexible again with the original type's enhancement.
            if (CoreUtils.isFlexible(type)) {
                val lower = approximateCapturedType(CoreUtils.lowerIfFlexible(type));
                val upper = approximateCapturedType(CoreUtils.upperIfFlexible(type));
                val first = TypeEnhancement.inheritEnhancement(
                    FlexibleTypeFactory.create(CoreUtils.lowerIfFlexible(lower.lower), CoreUtils.upperIfFlexible(upper.lower)),
                    type
                );
                val second = TypeEnhancement.inheritEnhancement(
                    FlexibleTypeFactory.create(CoreUtils.lowerIfFlexible(lower.upper), CoreUtils.upperIfFlexible(upper.upper)),
                    type
                );
                return TypeBounds(first, second);
            }

            val constructor = type.typeConstructor();
            // A captured type is replaced by its projection's type, made nullable when the
            // captured type is marked nullable, and paired with nullable Any or Nothing depending
            // on the projection kind.
            if (type.typeConstructor() is CapturedConstructor) {
                val projection = (constructor as CapturedConstructor).projection();
                val projectedType = NullabilityUtils.makeNullableAsSpecified(projection.type, type.isMarkedNullable());
                // Kind ordinal 1 keeps the projected type as the lower bound with nullable Any
                // above it. Ordinal 2 keeps it as the upper bound with Nothing below it, nullable
                // if the type is. Any other kind is rejected with AssertionError.
                return when (LogUtils.ordinalOf(projection.projectionKind())) {
                    1 -> {
                        val nullableAnyType = BuiltInsHelper.builtInsOf(type).nullableAnyType();
                        TypeBounds(projectedType, nullableAnyType)
                    }
                    2 -> {
                        val nothingType = NullabilityUtils.makeNullableAsSpecified(
                            BuiltInsHelper.builtInsOf(type).nothingType(),
                            type.isMarkedNullable()
                        );
                        TypeBounds(nothingType, projectedType)
                    }
                    else -> {
                        throw AssertionError("Only nontrivial projections should have been captured, not: $projection");
                    }
                };
            }

            // A type with no arguments, or with an argument count that differs from its
            // constructor's parameters, is its own lower and upper bound.
            if (type.arguments().isEmpty() || type.arguments().size != constructor.parameters().size) {
                return TypeBounds(type, type);
            } else {
                val lower = ArrayList<TypeArgumentModel>();
                val upper = ArrayList<TypeArgumentModel>();
                for ((argument, parameter) in type.arguments().zip(constructor.parameters())) {
                    val parameterVariance = parameter.variance();
                    // Star projections get variance 3. Other arguments combine the parameter's
                    // declared variance with the argument's projection kind, and the ordinal picks
                    // which side keeps the argument type and which becomes nullable Any or
                    // Nothing.
                    val variance = if (argument.isStarProjection()) 3 else VarianceCombiner.combine(parameterVariance, argument.projectionKind());
                    val typeArgument = when (LogUtils.ordinalOf(variance)) {
                        0 -> {
                            TypeArgumentModel(parameter, argument.type, argument.type)
                        }
                        1 -> {
                            val nullableAnyType = DescriptorBuiltIns.builtInsOf(parameter).nullableAnyType();
                            TypeArgumentModel(parameter, argument.type, nullableAnyType)
                        }
                        2 -> {
                            val nothingType = DescriptorBuiltIns.builtInsOf(parameter).nothingType();
                            TypeArgumentModel(parameter, nothingType, argument.type)
                        }
                        else -> throw NoWhenBranchMatchedException()
                    };

                    // Star arguments go into both lists as built. Other arguments are approximated
                    // recursively on both their in and out types.
                    if (argument.isStarProjection()) {
                        lower.add(typeArgument);
                        upper.add(typeArgument);
                    } else {
                        val lowerPair = approximateCapturedType(typeArgument.inType);
                        val lowerSub = lowerPair.lower;
                        val upperSub = lowerPair.upper;
                        val upperPair = approximateCapturedType(typeArgument.outType);
                        val lower2 = upperPair.lower;
                        val upper2 = upperPair.upper;
                        // The lower list narrows each argument to the upper result of its in type
                        // and the lower result of its out type. The upper list takes the opposite
                        // ends, so the first substitution is the tightest type and the second the
                        // loosest.
                        lower.add(TypeArgumentModel(typeArgument.parameter, upperSub, lower2));
                        upper.add(TypeArgumentModel(typeArgument.parameter, lowerSub, upper2));
                    };
                };

                // The lower bound collapses to Nothing when any argument's bounds are inconsistent
                val lowerIsNothing = lower.any { !TypeCheckers.DEFAULT.isSubtypeOf(it.inType, it.outType) };
                // Otherwise each list is substituted back into the original type, one projection
                // per parameter.
                val lowerType = if (lowerIsNothing) BuiltInsHelper.builtInsOf(type).nothingType() else substituteTypes(type, lower);
                val upperType = substituteTypes(type, upper);
                return TypeBounds(lowerType, upperType);
            }
        }

        @JvmStatic
        fun substituteTypes(m: TypeModel, list: ArrayList<TypeArgumentModel>): TypeModel {
            m.arguments().size;
            list.size;
            // Each pair becomes one projection in list order, so the list must line up with the
            // type's parameters as approximateCapturedType builds it.
            val newProjections = ArrayList<TypeProjectionImplModel>();
            for (pair in list) {
                val lower = pair.inType;
                val upper = pair.outType;
                TypeCheckers.DEFAULT.isSubtypeOf(lower, upper);

                val parameter = pair.parameter;
                // When the bounds are equal, or the parameter variance is 2, a projection is built
                // from the lower type alone. Otherwise a Nothing lower bound or a nullable Any
                // upper bound decides which bound survives and with which kind.
                val projection = if (lower != upper && parameter.variance() != 2) {
                    // Example: with a Nothing lower bound and parameter variance 0, the result is
                    // kind 3 over the upper type. With variance 3 it is kind 1.
                    if (PictorialConfig.isNothingType(lower) && parameter.variance() != 2) {
                        TypeProjectionImplModel(if (3 != parameter.variance()) 3 else 1, upper)
                    } else if (PictorialConfig.isAnyType(upper) && upper.isMarkedNullable()) {
                        TypeProjectionImplModel(if (2 == parameter.variance()) 1 else 2, lower)
                    } else {
                        TypeProjectionImplModel(if (3 != parameter.variance()) 3 else 1, upper)
                    }
                } else {
                    TypeProjectionImplModel(lower)
                };

                newProjections.add(projection);
            };

            return TypeReplacer.replace(m, newProjections, null, 6);
        }

        @JvmStatic
        fun hashObject(obj: Any?): Int {
            // A null object hashes as 0 before mixing, and mixHashInt(0) is 0, so null always
            // yields 0.
            val hash = mixHashInt(obj?.hashCode() ?: 0);
            return hash;
        }

        @JvmStatic
        fun mixHashInt(i: Int): Int {
            // Both multiplications wrap on overflow, as Int arithmetic does. The rotation moves
            // the low bits of the first product upward so they also affect the high bits of the
            // result.
            val mixed1 = i * -862048943;
            val mixed2 = Integer.rotateLeft(mixed1, 15);
            return mixed2 * 461845907;
        }

        @JvmStatic
        fun fillWithMarker(array: Array<Any?>, element: ThreadMarker) {
            fillRange(array, element, 0, array.size);
        }

        @JvmStatic
        fun fillRange(array: Array<Any?>, element: ThreadMarker, fromIndex: Int, toIndex: Int) {
            // Arrays.fill throws IllegalArgumentException when fromIndex exceeds toIndex, and
            // ArrayIndexOutOfBoundsException when either index lies outside the array.
            Arrays.fill(array, fromIndex, toIndex, element);
        }

        @JvmStatic
        fun copyOfRangeChecked(array: Array<Any?>, fromIndex: Int, toIndex: Int): Array<Any?> {
            // Arrays.copyOfRange would pad with nulls when toIndex is past the end, so the size is
            // checked first to make that an IndexOutOfBoundsException.
            checkToIndex(toIndex, array.size);
            return Arrays.copyOfRange(array, fromIndex, toIndex);
        }

        @JvmStatic
        fun copyByteRange(
            array: ByteArray,
            destinationOffset: Int,
            startIndex: Int,
            destination: ByteArray,
            endIndex: Int
        ) {
            // Copies endIndex minus startIndex bytes. Example: startIndex 2, endIndex 5 and
            // destinationOffset 0 copy array[2..4] into destination[0..2]. The parameter order
            // differs from System.arraycopy.
            System.arraycopy(array, startIndex, destination, destinationOffset, endIndex - startIndex);
        }

        @JvmStatic
        fun copyObjectRange(
            destinationOffset: Int,
            startIndex: Int,
            endIndex: Int,
            array: Array<Any?>,
            destination: Array<Any?>
        ) {
            // Same copy for object arrays, with both arrays passed last.
            System.arraycopy(array, startIndex, destination, destinationOffset, endIndex - startIndex);
        }

        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            // toIndex equal to size passes, since it marks the exclusive end.
            if (toIndex > size) {
                throw java.lang.IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        // Fills a two-level Huffman lookup table (root table plus sub-tables) from the code lengths
        @JvmStatic
        fun buildHuffmanTable(
            tableOffset: Int,
            rootBits: Int,
            codeLengthsSize: Int,
            table: IntArray,
            codeLengths: IntArray
        ) {
            // Symbols are ordered by code length with a counting sort: counts per length, then
            // offsets marking where each length's run starts in sorted. Indexes run 0..15, so
            // every code length must be at most 15.
            val sorted = IntArray(codeLengthsSize);
            val counts = IntArray(16);
            val offsets = IntArray(16);
            var symbol = 0;
            for (index in 0 until codeLengthsSize) {
                counts[codeLengths[index]]++;
            };

            // offsets[length+1] accumulates the counts of lengths 1..length, so length-0 symbols
            // are skipped. After the next loop, offsets[15] equals the number of symbols with a
            // nonzero length.
            offsets[1] = 0;
            for (length in 1 until 15) {
                offsets[length + 1] = offsets[length] + counts[length];
            };

            for (index in 0 until codeLengthsSize) {
                val length = codeLengths[index];
                if (length != 0) {
                    sorted[offsets[length]++] = index;
                };
            };

            // table must have room from tableOffset for the 2^rootBits root entries plus every
            // sub-table, since no bounds are checked here.
            var tableSize = 1 shl rootBits;
            // With exactly one coded symbol, every root slot maps to it with length 0 in the
            // entry's high bits, so decoding it consumes no bits.
            if (offsets[15] == 1) {
                for (index in 0 until tableSize) {
                    table[tableOffset + index] = sorted[0];
                };
                return;
            }

            // key holds the current code bit-reversed, so lookups index by the low bits of the
            // input. Each entry packs the code length into bits 16 and up and the symbol into the
            // low 16 bits.
            var subStep = 2;
            var rootStep = 2;
            var key = 0;
            var length = 1;
            // A code of length n, at most rootBits, is repeated every 2^n root slots. Example:
            // rootBits 2 and lengths {1,2,2} give slots 0 and 2 to symbol 0 with length 1, slot 1
            // to symbol 1 and slot 3 to symbol 2, both with length 2.
            while (length <= rootBits) {
                while (counts[length] > 0) {
                    val base = tableOffset + key;
                    val entry = (length shl 16) or sorted[symbol];
                    symbol++;
                    var end = tableSize;
                    do {
                        end -= rootStep;
                        table[base + end] = entry;
                    } while (end > 0);
                    // Adds one to the code in reversed bit order. Set bits are skipped from the
                    // code's top bit downward, then the first clear bit is set and all bits above
                    // it are cleared.
                    var bit = 1 shl (length - 1);
                    while (key and bit != 0) {
                        bit = bit shr 1;
                    };
                    key = (key and (bit - 1)) + bit;
                    counts[length]--;
                };
                length++;
                rootStep = rootStep shl 1;
            };

            // Codes longer than rootBits go into sub-tables reached through the root slot given by
            // their low rootBits key bits. A new sub-table starts whenever those bits change.
            val mask = tableSize - 1;
            length = rootBits + 1;
            var low = -1;
            var currentTable = tableOffset;
            while (length <= 15) {
                while (counts[length] > 0) {
                    var lowBits = key and mask;
                    if (lowBits != low) {
                        // The new sub-table begins right after the previous table, the root table
                        // on first use. Its width starts at length minus rootBits and grows while
                        // the codes of that length and longer would not yet fill it, up to 15 bits
                        // in total.
                        currentTable += tableSize;
                        var left = 1 shl (length - rootBits);
                        var bitsLength = length;
                        while (bitsLength < 15) {
                            val rest = left - counts[bitsLength];
                            if (rest <= 0) {
                                break;
                            }
                            bitsLength++;
                            left = rest shl 1;
                        };
                        val tableBits = bitsLength - rootBits;
                        tableSize = 1 shl tableBits;
                        // The root slot points to the sub-table: its high bits hold rootBits plus
                        // tableBits, and its low bits hold the sub-table's distance from that
                        // slot.
                        table[tableOffset + lowBits] = ((tableBits + rootBits) shl 16) or (currentTable - tableOffset - lowBits);
                    } else {
                        lowBits = low;
                    };
                    // Inside the sub-table the index is the key's bits above rootBits, and the
                    // entry stores only the remaining length minus rootBits.
                    val base = currentTable + (key shr rootBits);
                    val entry = ((length - rootBits) shl 16) or sorted[symbol];
                    symbol++;
                    var end = tableSize;
                    do {
                        end -= subStep;
                        table[base + end] = entry;
                    } while (end > 0);
                    var bit = 1 shl (length - 1);
                    while (key and bit != 0) {
                        bit = bit shr 1;
                    };
                    key = ((bit - 1) and key) + bit;
                    counts[length]--;
                    low = lowBits;
                };
                length++;
                subStep = subStep shl 1;
            };
        }

        @JvmStatic
        fun typeToDescriptor(type: JvmTypeModel): String {
            // Arrays prefix '[' to the element descriptor, objects wrap the internal name as
            // L...;, and a primitive with no kind becomes V. Example: an array of ObjectType
            // java/lang/String gives [Ljava/lang/String;.
            return when (type) {
                is JvmTypeModel.ArrayType -> {
                    "[" + typeToDescriptor(type.elementType)
                }
                is JvmTypeModel.PrimitiveType -> {
                    (type.kind?.descriptor()) ?: "V"
                }
                is JvmTypeModel.ObjectType -> {
                    "L" + type.internalName + ";"
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun parseDescriptor(representation: String): JvmTypeModel {
            // The first character alone selects the kind, and an empty string throws here.
            val firstChar = representation[0];
            // Primitive kinds are checked first by the first character of their descriptor. V then
            // maps to a primitive with a null kind, the inverse of typeToDescriptor's V case.
            val knownKind = PrimitiveTypeKind.values().firstOrNull {
                it.descriptor()[0] == firstChar
            }
            if (knownKind != null) {
                return JvmTypeModel.PrimitiveType(knownKind);
            }
            return when (firstChar) {
                'V' -> {
                    JvmTypeModel.PrimitiveType(null)
                }
                '[' -> {
                    // Arrays recurse on the remainder, so [[ nests two ArrayType levels around the
                    // element type.
                    val elementDescriptor = representation.substring(1);
                    JvmTypeModel.ArrayType(parseDescriptor(elementDescriptor))
                }
                else -> {
                    if (firstChar == 'L' && representation.length > 0) {
                        representation[representation.lastIndex].equals(';', ignoreCase = false);
                    }
                    // Any other first character is read as an object descriptor by dropping the
                    // first and last characters: Ljava/lang/Object; gives java/lang/Object.
                    val substring = representation.substring(1, representation.length - 1);
                    JvmTypeModel.ObjectType(substring)
                }
            }
        }

        @JvmStatic
        fun wrapOrFail(value: Any?, op: CancelHandler?): Any? {
            // A value for which ResultHelper.exceptionOf finds no exception passes through,
            // wrapped with the handler only when one is given. Otherwise the exception is kept in
            // a FailedState with its flag false.
            val exception = ResultHelper.exceptionOf(value);
            return if (exception == null) {
                if (op != null) ResultWithCancellation(value, op) else value
            } else {
                FailedState(exception, false)
            }
        }

        @JvmStatic
        fun unwrapFailure(value: Any?): Any? {
            // Reverses the FailedState case of wrapOrFail by rebuilding a failure from its cause.
            // Every other value, including a ResultWithCancellation, is returned as is.
            return if (value is FailedState) FailureFactory.create(value.cause) else value
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readLittleEndianLong(input: InputStream, length: Int): Long {
            val bytes = readFully(input, length);
            var result: Long = 0;
            var shift = 0;
            while (shift < length) {
                val element = bytes[shift];
                // Byte i lands at bits 8i, and masking with 0xff keeps a negative byte from
                // sign-extending. Example: bytes 0x34, 0x12 with length 2 give 0x1234, and a
                // single 0xFF gives 255.
                result += (element.toLong() and 0xffL) shl 8 * shift;
                ++shift;
            };
            return result;
        }

        @JvmStatic
        @Throws(IOException::class)
        fun deflateBytes(data: ByteArray): ByteArray {
            val memoryStream = ByteArrayOutputStream();
            // Level 1 selects the fastest compression. Because the Deflater is passed in
            // explicitly, closing the stream does not end it, so it is ended here to free its
            // native memory.
            val deflater = Deflater(1);
            var threw = false;

            try {
                // use closes the stream, which writes out the remaining compressed data into
                // memoryStream before toByteArray reads it.
                DeflaterOutputStream(memoryStream, deflater).use {
                    it.write(data);
                };
            } catch (t: Throwable) {
                threw = true;
                throw t;
            } finally {
                if (threw) {
                    deflater.end();
                }
            }
            deflater.end();

            return memoryStream.toByteArray();
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeLittleEndianLong(memoryStream: ByteArrayOutputStream, value: Long, byteCount: Int) {
            val bytes = ByteArray(byteCount);
            for (index in 0 until byteCount) {
                // Writes the low byteCount bytes, least significant first, the inverse of
                // readLittleEndianLong. Example: 0x1234 with 2 bytes writes 0x34 then 0x12, and
                // higher bytes are dropped.
                bytes[index] = ((value shr (index * 8)) and 0xffL).toByte();
            };
            memoryStream.write(bytes);
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeLittleEndianShort(memoryStream: ByteArrayOutputStream, value: Int) {
            // Only the low 16 bits of value are written.
            writeLittleEndianLong(memoryStream, value.toLong(), 2);
        }

        @JvmStatic
        fun findActivity(context: Context): Activity? {
            // Follows baseContext through nested ContextWrappers until an Activity is found. A
            // context that is neither an Activity nor a wrapper ends the search with null.
            if (context is Activity) {
                return context;
            }

            return if (context is ContextWrapper) {
                findActivity(context.baseContext)
            } else {
                null
            }
        }

        @JvmStatic
        fun hasInputType(editText: EditText): Boolean {
            // An inputType of 0 is the platform's no-input type, so any other value counts as
            // having one.
            return editText.inputType != 0;
        }

        @JvmStatic
        fun requireNonNegative(i: Int, s: String?) {
            // Zero passes, and s names the value in the message.
            if (i < 0) {
                throw IllegalArgumentException("$s cannot be negative but was: $i")
            }
        }

        @JvmStatic
        fun storeConfigs(db: SQLiteDatabase?, packageName: String?, items: List<ConfigItem>) {
            try {
                // Each item becomes one row tagged with packageName. Conflict algorithm 5 is
                // SQLiteDatabase's replace, so a row that clashes on a unique constraint replaces
                // the old row rather than failing.
                items.forEach { item ->
                    val values = ContentValues();
                    values.put("packageName", packageName);
                    values.put("configKey", item.key);
                    values.put("configValue", item.value);
                    values.put("groupName", item.groupName);

                    db!!.insertWithOnConflict("RemoteConfigs", null, values, 5)
                }
            } catch (e: Exception) {
                Log.e("RemoteConfigManager", "storeToDB: $e")
            }
        }

        @JvmStatic
        fun readAllConfigs(db: SQLiteDatabase?, packageName: String?): ArrayList<ConfigItem> {
            val result = ArrayList<ConfigItem>();
            try {
                // Selects the three value columns of every row whose packageName matches, in the
                // order the database returns them.
                val cursor = db!!.query(
                    "RemoteConfigs",
                    arrayOf("configKey", "configValue", "groupName"),
                    "packageName = ?",
                    arrayOf(packageName),
                    null, null, null
                );

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        val key = cursor.getString(cursor.getColumnIndexOrThrow("configKey"));
                        val value = cursor.getString(cursor.getColumnIndexOrThrow("configValue"));
                        val groupName = cursor.getString(cursor.getColumnIndexOrThrow("groupName"));
                        // A null or blank group name is stored in the item as an empty string.
                        val item = ConfigItem(key, value, if (groupName.isNullOrBlank()) "" else groupName);
                        result.add(item);
                    } while (cursor.moveToNext());
                }

                cursor?.close()
            } catch (e: Exception) {
                Log.e("RemoteConfigManager", "readAllValuesFromDB: $e")
            }

            return result;
        }

        @JvmStatic
        @Throws(IOException::class)
        fun inflateStream(input: FileInputStream, compressedSize: Int, uncompressedSize: Int): ByteArray {
            val inflater = Inflater();

            val result: ByteArray;
            try {
                result = ByteArray(uncompressedSize);
                val buffer = ByteArray(2048);

                var totalBytesRead = 0;
                var decompressedLength = 0;

                // Compressed bytes are read in 2048-byte chunks. The loop stops once the inflater
                // finishes, needs a preset dictionary, or compressedSize bytes have been counted.
                while (!inflater.finished() && !inflater.needsDictionary() && totalBytesRead < compressedSize) {
                    val read = input.read(buffer);
                    if (read < 0) {
                        throw IllegalStateException("Invalid zip data. Stream ended after \$totalBytesRead bytes. Expected $compressedSize bytes");
                    }
                    inflater.setInput(buffer, 0, read);

                    try {
                        // Output goes into result after the bytes already decompressed and is
                        // limited to the space left, so uncompressedSize caps the output.
                        val bytesWritten = uncompressedSize - decompressedLength;
                        val writtenCount = inflater.inflate(result, decompressedLength, bytesWritten);
                        decompressedLength += writtenCount;
                        totalBytesRead += read;
                    } catch (e: DataFormatException) {
                        // Corrupt deflate data surfaces as IllegalStateException with the same
                        // message.
                        throw IllegalStateException(e.message);
                    }
                };

                // Afterwards the compressed byte count must match and the inflater must be
                // finished. Otherwise the data is treated as truncated or malformed.
                if (totalBytesRead != compressedSize) {
                    throw IllegalStateException("Didn't read enough bytes during decompression. expected=$compressedSize actual=$totalBytesRead")
                } else if (!inflater.finished()) {
                    throw IllegalStateException("Inflater did not finish")
                }
            } finally {
                // end frees the inflater's native state on every path, including the exceptions
                // above.
                inflater.end()
            }

            return result;
        }

        @JvmStatic
        fun writeStreamToFile(filePath: String?, inputStream: FileInputStream): Boolean {
            // A path that FileUtils cannot resolve returns false before anything is opened.
            val cacheFile = FileUtils.getFileByPath(filePath) ?: return false;
            // An existing path must be a regular file. Otherwise missing parent directories are
            // created, then the file, and a failed mkdirs or createNewFile yields false.
            val created: Boolean = if (cacheFile.exists()) {
                cacheFile.isFile
            } else {
                val parentFile = cacheFile.parentFile;
                if (parentFile != null && (if (parentFile.exists()) parentFile.isDirectory else parentFile.mkdirs())) {
                    try {
                        cacheFile.createNewFile()
                    } catch (e: IOException) {
                        Logger2.error("FileUtils", e.toString());
                        false
                    }
                } else {
                    false
                }
            };
            // These early returns leave inputStream open. Only the copy below closes it.
            if (!created) {
                Log.e("FileIOUtils", "create file <$cacheFile> failed.");
                return false;
            }

            var memoryStream: BufferedOutputStream? = null;
            try {
                // append is false, so existing content is overwritten. Both the output buffer and
                // each read chunk are 512 KiB.
                memoryStream = BufferedOutputStream(FileOutputStream(cacheFile, false), 524288);
                val readBytes = ByteArray(524288);
                while (true) {
                    val bytesRead = inputStream.read(readBytes);
                    if (bytesRead == -1) {
                        break;
                    }
                    memoryStream.write(readBytes, 0, bytesRead);
                };

                memoryStream.flush();
                return true;
            } catch (t: IOException) {
                Log.e("FileUtils", "IOException occurred while writing to file <$cacheFile>: ${t.message}")
                return false;
            } finally {
                // The finally closes the input and output streams separately, logging each close
                // failure so that one failure does not skip the other close.
                try {
                    inputStream.close();
                } catch (e: IOException) {
                    Log.e("FileUtils", "IOException occurred while closing InputStream: ${e.message}")
                }

                if (memoryStream != null) {
                    try {
                        memoryStream.close();
                    } catch (e: IOException) {
                        Log.e("FileUtils", "IOException occurred while closing OutputStream: ${e.message}")
                    }
                }
            }
        }

        @JvmStatic
        fun copyStream(inputStream: FileInputStream, outputStream: OutputStream, bufferSize: Int): Long {
            // Neither stream is closed here, and bufferSize must be positive. The result is the
            // total number of bytes written, 0 for an empty input.
            val buffer = ByteArray(bufferSize);
            var size: Long = 0;

            while (true) {
                val bytesRead = inputStream.read(buffer);
                if (bytesRead < 0) {
                    break;
                }
                outputStream.write(buffer, 0, bytesRead);
                size += bytesRead;
            };

            return size;
        }

        @Pure
        @JvmStatic
        fun logInfo(tag: String?, msg: String?) {
            // Holding logLock serializes this write with the other log helpers and with
            // formatThrowable.
            synchronized(logLock) {
                Log.i(tag, msg)
            }
        }

        @Pure
        @JvmStatic
        fun logDebug(tag: String?, msg: String?) {
            synchronized(logLock) {
                Log.d(tag, msg)
            }
        }

        @Pure
        @JvmStatic
        fun logWarn(tag: String?, msg: String?) {
            synchronized(logLock) {
                Log.w(tag, msg)
            }
        }

        @Pure
        @JvmStatic
        fun logWarnWithException(tag: String?, msg: String?, throwable: Exception?) {
            // Any throwable is formatted into indented lines under msg, then logged at warn level.
            logWarn(tag, formatThrowable(msg, throwable));
        }

        @Pure
        @JvmStatic
        fun logErrorTagged(tag: String?, msg: String?) {
            synchronized(logLock) {
                Log.e(tag, msg)
            }
        }

        @Pure
        @JvmStatic
        fun logErrorWithException(tag: String?, msg: String?, throwable: Throwable?) {
            // Any throwable is formatted into indented lines under msg, then logged at error
            // level.
            logErrorTagged(tag, formatThrowable(msg, throwable));
        }

        @JvmStatic
        fun logError(str: String) {
            // Level 6 maps to Log.e under the tag ExDownload and is silent when the download
            // config disables logging.
            logByLevel(6, str);
        }

        @JvmStatic
        fun closeWithFailure(closeable: Closeable?, cause: Throwable?) {
            if (closeable != null) {
                if (cause == null) {
                    // Without an earlier failure, a close exception propagates. With one, it is
                    // added as suppressed so the original cause stays the exception the caller
                    // throws.
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (closeException: Throwable) {
                        cause.addSuppressed(closeException)
                    }
                };
            };
        }

        @JvmStatic
        fun logByLevel(level: Int, msg: String?) {
            // Logging depends on the DownloadRepository singleton's config. Levels 2 to 6 map to
            // verbose through error, and any other level is dropped silently.
            if (!DownloadRepository.Companion.getInstance().config.logEnabled) {
                return;
            } else {
                when (level) {
                    2 -> Log.v("ExDownload", msg);
                    3 -> Log.d("ExDownload", msg);
                    4 -> Log.i("ExDownload", msg);
                    5 -> Log.w("ExDownload", msg);
                    6 -> Log.e("ExDownload", msg);
                    else -> {
                    }
                }
            }
        }

        @Pure
        @JvmStatic
        fun formatThrowable(message: String?, throwable: Throwable?): String? {
            val printableThrowable: String? = synchronized(logLock) {
                if (throwable != null) {
                    // Walks the cause chain. An UnknownHostException anywhere in it replaces the
                    // stack trace with a one-line note.
                    val throwableSequence = generateSequence(throwable) { it.cause };
                    val exception = throwableSequence.find {
                        it is UnknownHostException
                    };

                    if (exception != null) {
                        "UnknownHostException (no network)"
                    } else {
                        // Otherwise the full stack trace is trimmed of leading and trailing
                        // whitespace and control characters, and tabs become four spaces.
                        val stackTraceString = Log.getStackTraceString(throwable);
                        stackTraceString.trim { it <= ' ' }.replace("\t", "    ")
                    }
                } else {
                    null
                }
            }

            // A null or empty formatted throwable leaves message unchanged. Example: message
            // Failed with trace lines A and B gives Failed, then A and B each indented by two
            // spaces, ending with a newline.
            return if (!TextUtils.isEmpty(printableThrowable)) {
                val builder = StringBuilder().append(message).append("\n  ");
                val replace = printableThrowable!!.replace("\n", "\n  ");
                builder.append(replace).append('\n').toString()
            } else {
                message
            }
        }

        @JvmStatic
        fun sha256Hex(data: ByteArray): String {
            val digest = MessageDigest.getInstance("SHA-256");
            val hashBytes = digest.digest(data);
            val hex = StringBuilder();

            for (b in hashBytes) {
                // Each byte becomes two lowercase hex digits, with values below 16 padded by a
                // leading zero, so the result is always 64 characters. Byte 0x0A gives 0a.
                val str = Integer.toHexString(b.toInt() and 0xFF);
                if (str.length == 1) {
                    hex.append('0');
                };
                hex.append(str);
            };

            return hex.toString();
        }

        @JvmStatic
        fun closeQuietly(source: DataSourceHandle?) {
            if (source != null) {
                try {
                    // Only IOException is swallowed. Any other exception from close still
                    // propagates.
                    source.close();
                } catch (unused: IOException) {
                }
            }
        }

        @JvmStatic
        fun putBinderCompat(bundle: Bundle, key: String?, binder: BinderStub?) {
            // From SDK 18 the public Bundle.putBinder is used directly. Older versions look up
            // putIBinder by reflection and cache it in putIBinderMethod.
            if (ExoUtil.SDK_INT >= 18) {
                bundle.putBinder(key, binder);
                return;
            }

            var method = Companion.putIBinderMethod;
            if (method == null) {
                try {
                    Companion.putIBinderMethod = Bundle::class.java.getMethod("putIBinder", String::class.java, IBinder::class.java);
                    Companion.putIBinderMethod!!.setAccessible(true);
                } catch (e: NoSuchMethodException) {
                    // If the lookup fails, nothing is stored in the bundle and the cache stays
                    // null.
                    logInfo("BundleUtil", formatThrowable("Failed to retrieve putIBinder method", e));
                    return;
                }
                method = Companion.putIBinderMethod;
            };

            try {
                // Invocation failures are logged at info level, and the binder is simply not
                // stored.
                method!!.invoke(bundle, key, binder);
            } catch (e: InvocationTargetException) {
                logInfo("BundleUtil", formatThrowable("Failed to invoke putIBinder via reflection", e));
            } catch (e: IllegalAccessException) {
                logInfo("BundleUtil", formatThrowable("Failed to invoke putIBinder via reflection", e));
            } catch (e: IllegalArgumentException) {
                logInfo("BundleUtil", formatThrowable("Failed to invoke putIBinder via reflection", e));
            }
        }

        @JvmStatic
        fun handleFirstOperationSlot(list: MutableList<Any?>, pictorialGroupData: PictorialGroupData, firstSlotWrapper: FirstSlotWrapper, logTag: String?, isGameAd: Boolean): FirstSlotWrapper {
            // The list changes only when nextId names a picture in this group. Otherwise the
            // wrapper comes back unchanged.
            val curStartId = firstSlotWrapper.nextId;
            Logger2.debug(logTag, "startHandleFirstOperationSlot nextId: $curStartId isGameAd: $isGameAd");

            val ids = pictorialGroupData.pictures.map { item -> item.id };
            if (ids.contains(curStartId)) {
                // If the check reports the group as already present, every PictorialGroupData with
                // the same id is removed before the group is reinserted.
                val isExits = firstSlotWrapper.dataIsExitInList.check(pictorialGroupData, list, true) as Boolean;
                DebugLogger.logValue("startHandleFirstOperationSlot is exist: ", logTag, isExits);
                if (isExits) {
                    list.removeIf { it is PictorialGroupData && it.id == pictorialGroupData.id };
                    LogUtils2.appendSizeAndLog(list, StringBuilder("startHandleFirstOperationSlot list removed size: "), logTag);
                }

                // An empty list after removal turns loading off through updateLoadingStatus and
                // returns the wrapper unchanged. The insert at index 1 below needs at least one
                // element.
                if (list.isEmpty()) {
                    Logger2.debug(logTag, "startHandleFirstOperationSlot list is empty");
                    firstSlotWrapper.updateLoadingStatus.invoke(false);
                    return firstSlotWrapper;
                } else {
                    // The reinserted copy goes to index 1, with operationPosition forced to 2 for
                    // game ads.
                    val copiedGroupData = pictorialGroupData.copy(
                        operationPosition = if (isGameAd) 2 else pictorialGroupData.operationPosition
                    );
                    list.add(1, copiedGroupData);
                    // The returned wrapper is a copy that differs only in component 6, set to the
                    // group's id, and component 9, set to true. The passed wrapper is left as it
                    // was.
                    val updatedSlot = firstSlotWrapper.copy(
                        firstSlotWrapper.component1(),
                        firstSlotWrapper.component2(),
                        firstSlotWrapper.component3(),
                        firstSlotWrapper.component4(),
                        firstSlotWrapper.component5(),
                        copiedGroupData.id,
                        firstSlotWrapper.component7(),
                        firstSlotWrapper.component8(),
                        true,
                        firstSlotWrapper.component10(),
                        firstSlotWrapper.component11(),
                        firstSlotWrapper.component12(),
                        firstSlotWrapper.component13(),
                        firstSlotWrapper.component14(),
                        firstSlotWrapper.component15(),
                        firstSlotWrapper.component16()
                    )
                    LogUtils2.appendAndLog(StringBuilder("startHandleFirstOperationSlot change startId: "), copiedGroupData.id, logTag);
                    return updatedSlot;
                }
            } else {
                Logger2.debug(logTag, "startHandleFirstOperationSlot not need to handle");
                return firstSlotWrapper;
            }
        }
    }

    @Throws(IOException::class)
    override fun parse(reader: JsonInput, scale: Float): Any {
        // Delegates to JsonValues, passing the scale through.
        return JsonValues.parseValue(reader, scale);
    }

    override fun reportCannotInferVisibility(descriptor: MemberDescriptorModel) {
        // Both report methods throw instead of recording, so any visibility or hierarchy problem
        // aborts the caller.
        throw IllegalStateException("Cannot infer visibility for $descriptor");
    }

    override fun reportIncompleteHierarchy(descriptor: ClassDescriptorModel, list: ArrayList<*>) {
        throw IllegalStateException("Incomplete hierarchy for class ${descriptor.name}, unresolved classes $list");
    }

    override fun construct(): Any {
        // Each call returns a new, empty ArrayList.
        return ArrayList<Any?>();
    }

    /**
     * Track output is discarded: ending tracks does nothing, each track gets a new
     * NoOpTrackWriter, and the seek map is ignored.
     */
    override fun endTracks() {
    }

    override fun track(id: Int, type: Int): TrackWriter {
        return NoOpTrackWriter();
    }

    override fun seekMap(seekIndex: SeekIndex) {
    }

    /**
     * Wraps the internal name without checking it. This matches parseDescriptor's object case once
     * L and ; are removed.
     */
    fun createObjectType(internalName: String): JvmTypeModel.ObjectType {
        return JvmTypeModel.ObjectType(internalName);
    }

    override fun transcode(resource: ResourceHandle, options: TranscodeOptions): ResourceHandle {
        // The decoder's raw data is read through a read-only duplicate, so the source buffer's
        // position and contents are left untouched.
        val buffer = (resource.get() as GifImageDrawable).state.frameLoader.decoder.rawData.asReadOnlyBuffer();
        val safeArray = if (!buffer.isReadOnly && buffer.hasArray()) {
            val array = buffer.array();
            val arrayOffset = buffer.arrayOffset();
            val limit = buffer.limit();
            ByteBufferUtils.SafeArray(arrayOffset, limit, array)
        } else {
            null
        };
        // The backing array is returned directly only when it spans exactly the buffer's data.
        // Otherwise the bytes are copied.
        val bytes: ByteArray = if (safeArray != null && safeArray.offset == 0 && safeArray.limit == safeArray.data.size) {
            buffer.array()
        } else {
            val readOnlyBuffer = buffer.asReadOnlyBuffer();
            // The copy is sized to the limit and filled from position 0, so it covers all the data
            // wherever the decoder left the position.
            val copy = ByteArray(readOnlyBuffer.limit());
            (readOnlyBuffer as Buffer).position(0);
            readOnlyBuffer.get(copy);
            copy
        };
        return ByteArrayResource(bytes);
    }
}
