/*
 * Collects static helpers in the companion object: Android logging with a fixed tag prefix,
 * 4000-character chunking and an optional listener hook; conversions between KClass, Java classes
 * and their primitive or boxed forms; name and class-id lookup on Kotlin metadata; okio stream
 * wrappers; argument, state and null checks that throw the standard exceptions; hex AES-GCM
 * decryption; span replacement and child view lookup. An instance also serves as a PowerKitLogger
 * that maps level ordinals to Log calls, and as a Gson ObjectConstructor that yields empty
 * ArrayDeques. The mutable logger field is the one shared switch: logError, both logInfo overloads
 * and logDebug print nothing until it is non-null. Once it is set, they print through the static
 * LogPrinter.print, not through the field.
 */
package unnamed

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Log
import android.view.View
import android.view.ViewGroup

import java.io.IOException
import java.io.InputStream
import java.lang.annotation.Annotation
import java.net.Socket
import java.nio.charset.StandardCharsets
import java.util.ArrayDeque

import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

import org.checkerframework.checker.nullness.qual.EnsuresNonNull
import org.checkerframework.dataflow.qual.Pure

import com.google.gson.internal.ObjectConstructor
import kotlin.jvm.internal.ClassReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import okio.BufferedSink
import okio.BufferedSource
import okio.Sink
import okio.Source
import okio.buffer
import okio.sink
import okio.source

class CommonUtils : PowerKitLogger, ObjectConstructor<Any> {

    /**
     * Picks the Android call by the level's ordinal: 1 is debug, 2 info, 3 warning, 4 error and
     * anything else verbose. The Android tag is always PowerKitLog, and the tag argument becomes
     * message text. For debug and verbose the throwable is passed separately, so its stack trace
     * is logged. For the other three only its toString is appended straight after the tag with no
     * separator, so tag "Net" with a bare IOException gives "Netjava.io.IOException".
     */
    override fun log(logLevel: PowerKitLogLevel, tag: String?, content: Throwable?) {
        when (logLevel.ordinal) {
            1 -> Log.d("PowerKitLog", tag ?: "", content)
            2 -> Log.i(
                "PowerKitLog",
                StringBuilder().run {
                    tag?.let { append(it) }
                    content?.let { append(it) }
                    toString()
                }
            )

            3 -> Log.w(
                "PowerKitLog",
                StringBuilder().run {
                    tag?.let { append(it) }
                    content?.let { append(it) }
                    toString()
                }
            )

            4 -> Log.e(
                "PowerKitLog",
                StringBuilder().run {
                    tag?.let { append(it) }
                    content?.let { append(it) }
                    toString()
                }
            )

            else -> Log.v("PowerKitLog", tag ?: "", content)
        }
    }

    /**
     * Each call returns a new, empty ArrayDeque, so no two constructed values share one deque.
     */
    override fun construct(): Any {
        return ArrayDeque<Any?>()
    }

    companion object {
        /**
         * While this is null, logError, logInfo and logDebug return without output; only its
         * nullness is read here.
         */
        @JvmField
        var logger: LogPrinter? = null

        @JvmField
        var instance: CommonUtils? = null

        /**
         * Created eagerly when the companion is initialized, separate from the nullable instance
         * field.
         */
        @JvmField
        val defaultInstance = CommonUtils()

        /**
         * 返回对应的 Java 类
         */
        @JvmStatic
        fun KClass<*>.toJavaClass(): Class<out Any?> {
            return this.java
        }

        /**
         * 返回装箱类 非基本类不变
         */
        @JvmStatic
        fun KClass<*>.toObjectClass() : Class<out Any?>{
            // Int::class.java is the primitive int, so primitive classes are matched by their Java
            // name and swapped for the wrapper. For example, Int::class gives java.lang.Integer,
            // while String::class comes back unchanged.
            val objectClass = this.java
            if (!objectClass.isPrimitive) return objectClass
            return when (objectClass.name) {
                "int" -> Int::class.javaObjectType
                "char" -> Character::class.java
                "void" -> Void::class.java
                "short" -> Short::class.javaObjectType
                "long" -> Long::class.javaObjectType
                "float" -> Float::class.javaObjectType
                "double" -> Double::class.javaObjectType
                "byte" -> Byte::class.javaObjectType
                "boolean" -> Boolean::class.javaObjectType
                else -> objectClass
            }
        }

        /**
         * 返回拆箱
         */
        @JvmStatic
        fun KClass<*>.toPrimitiveClass() : Class<out Any?>?{
            val objectClass = this.java
            if (objectClass.isPrimitive) return objectClass
            // Reverse of toObjectClass: a primitive class is returned as is, and a wrapper named
            // by its Java class name maps to its primitive. Any other class, such as String, gives
            // null.
            return when (objectClass.name) {
                "java.lang.Integer" -> Int::class.javaPrimitiveType

                "java.lang.Void" -> Void.TYPE

                "java.lang.Float" -> Float::class.javaPrimitiveType

                "java.lang.Short" -> Short::class.javaPrimitiveType

                "java.lang.Double" -> Double::class.javaPrimitiveType

                "java.lang.Character" -> Char::class.javaPrimitiveType

                "java.lang.Boolean" -> Boolean::class.javaPrimitiveType

                "java.lang.Long" -> Long::class.javaPrimitiveType

                "java.lang.Byte" -> Byte::class.javaPrimitiveType

                else -> null
            }
        }

        @JvmStatic
        fun Class<*>.toKClass(): KClass<*>? {
            return Reflection.getOrCreateKotlinClass(this)
        }

        @JvmStatic
        fun NameResolver.getName(index :Int): Name {
            val key = this.getString(index)
            // Names that begin with '<', such as <init>, become special names; all others are
            // ordinary identifiers.
            return Name.guessByFirstCharacter(key)
        }

        @JvmStatic
        fun NameResolver.getClassId(index: Int): ClassId {
            // With no '/' in the key the package is the root, so "Outer.Inner" yields an empty
            // package and the relative name Outer.Inner. The local flag from the resolver passes
            // straight into the ClassId.
            val key = this.getQualifiedClassName(index)
            val value = this.isLocalClassName(index)
            // The key is "package/path/Outer.Inner": the package before the last '/', the classes after it.
            return ClassId(FqName(key.substringBeforeLast('/', "").replace('/', '.')), FqName(key.substringAfterLast('/')), value)
        }

        @JvmStatic
        fun getSystemProperty(key: String, defaultValue: String): String {
            // The vendor-specific SystemPropertiesEx class is preferred when it is present on the
            // device; otherwise the platform android.os.SystemProperties is used.
            var propClass = "com.hihonor.android.os.SystemPropertiesEx"
            try {
                Class.forName("com.hihonor.android.os.SystemPropertiesEx")
            } catch (e: ClassNotFoundException) {
                propClass = "android.os.SystemProperties"
            }
            val value = try {
                val clazz = Class.forName(propClass)
                // get(String) is static, so the class object passed as receiver is ignored. Any
                // reflection failure, including a missing method or a non-String result, is logged
                // and yields defaultValue.
                clazz.getMethod("get", String::class.java).invoke(clazz, key) as String
            } catch (ex: Exception) {
                Log.e("RemoteConfigManager", "Failed to getProperties: " + ex.message)
                defaultValue
            }
            // An empty property value also falls back to defaultValue.
            return value.ifEmpty { defaultValue }
        }

        @JvmStatic
        fun buildTag(tag: String): String {
            return "GAMECENTER-GW-" + tag
        }

        // 日志辅助函数
        @JvmStatic
        fun logInfoFormatted(tag: String, message: String, vararg details: Any?) {
            // Formats only when details are given, so a message with a literal '%' and no details
            // is logged unchanged instead of failing inside format. The warn and error variants
            // follow the same rule.
            Log.i(buildTag(tag), if (details.isNotEmpty()) message.format(*details) else message)
        }

        @JvmStatic
        fun logWarnFormatted(tag: String, message: String, vararg details: Any?) {
            Log.w(buildTag(tag), if (details.isNotEmpty()) message.format(*details) else message)
        }

        @JvmStatic
        fun logErrorFormatted(tag: String, message: String, vararg details: Any?) {
            Log.e(buildTag(tag), if (details.isNotEmpty()) message.format(*details) else message)
        }

        @JvmStatic
        fun isSocketNameFailure(e: AssertionError): Boolean {
            // True only when the error has a cause and its message contains "getsockname failed";
            // a null message gives false.
            return e.cause != null && (e.message?.contains("getsockname failed") ?: false)
        }

        @JvmStatic
        fun logDebugChunked(tag: String, detail: String) {
            val maxLogLength = 4000
            // Logs in 4000-character pieces and recurses on the remainder, so 9000 characters
            // print as 4000, 4000 and 1000. Each piece adds one stack frame.
            if (detail.length > maxLogLength) {
                Log.d(tag, detail.substring(0, maxLogLength))
                logDebugChunked(tag, detail.substring(maxLogLength)) // 递归打印剩余部分
            } else {
                Log.d(tag, detail)
            }
        }

        @JvmStatic
        fun wrapSource(stream: InputStream): Source {
            return stream.source() // 返回封装后的输入源（okio 的超时对象）
        }

        @JvmStatic
        @Throws(IOException::class)
        fun openSink(socket: Socket): Sink {
            return socket.sink() // 包装并返回输出接收器（okio 设置 socket 超时）
        }

        @JvmStatic
        @Throws(IOException::class)
        fun openSource(socket: Socket): Source {
            return socket.source() // 包装并返回输入源（okio 设置 socket 超时）
        }

        @JvmStatic
        fun FqName.relativeTo(prefix: FqName): FqName {
            // Strips prefix and the '.' after it when this lies under it: "a.b.c" relative to
            // "a.b" gives "c". "a.bc" relative to "a.b" comes back unchanged, because the
            // character after the prefix is not '.'. If this equals prefix the result is ROOT, and
            // a root prefix leaves this as is.
            if (this != prefix && !prefix.isRoot) {
                val thisString = this.asString()
                val otherString = prefix.asString()
                if (!thisString.startsWith(otherString) || thisString[otherString.length] != '.') {
                    return this // 如果不能转换，则返回原路径
                }
            }
            if (prefix.isRoot) {
                return this
            }
            if (this == prefix) {
                return FqName.ROOT
            }
            return FqName(this.asString().substring(prefix.asString().length + 1)) // 如果可以转换，返回相对路径
        }

        @JvmStatic
        fun newEntry(key: String, value: Int?): Map.Entry<String, Int?> {
            // The entry is immutable, so calling setValue on it throws
            // UnsupportedOperationException.
            return java.util.AbstractMap.SimpleImmutableEntry(key, value) // 创建并返回一个新的Entry
        }

        @JvmStatic
        fun logValue(tagLabel: String, detail: String?) {
            val value: Any? = detail
            // A null detail is logged as the text "null". The result goes through logDebugChunked
            // under the prefixed tag, so long values are split.
            val content = when {
                value == null -> "null" // Handle null value case
                !value.javaClass.isArray -> value.toString() // Handle non-array value
                value is BooleanArray -> value.contentToString() // Handle boolean array
                value is ByteArray -> value.contentToString() // Handle byte array
                value is CharArray -> value.contentToString() // Handle char array
                value is ShortArray -> value.contentToString() // Handle short array
                value is IntArray -> value.contentToString() // Handle int array
                value is LongArray -> value.contentToString() // Handle long array
                value is FloatArray -> value.contentToString() // Handle float array
                value is DoubleArray -> value.contentToString() // Handle double array
                value is Array<*> -> value.contentDeepToString() // Handle general object array
                else -> "Couldn't find a correct type for the object"
            }
            logDebugChunked(buildTag(tagLabel), content)
        }

        @JvmStatic
        fun decryptAesGcm(encryptedData: String, key: ByteArray, iv: ByteArray) : String {
            val secretKey = SecretKeySpec(key, "AES") // 创建密钥

            // Expects two hex digits per byte, so "0aff" becomes the bytes 0x0a and 0xff. With an
            // odd length, reading the second digit of the last pair runs past the end of the
            // string and throws.
            val encryptedBytes = ByteArray(encryptedData.length / 2)

            // 将十六进制字符串转换为字节数组
            var i = 0
            while (i  < encryptedData.length) {
                encryptedBytes[i / 2] = ((Character.digit(encryptedData[i], 16) shl 4) +
                        Character.digit(encryptedData[i + 1], 16)).toByte()
                i += 2
            }

            // 解密步骤
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // The 128-bit tag is read from the end of the ciphertext. doFinal checks it and throws
            // AEADBadTagException if the data, key or iv do not match, so no partial plaintext is
            // returned.
            val gcmSpec = GCMParameterSpec(128, iv) // 初始化GCM参数
            cipher.init(Cipher.DECRYPT_MODE, secretKey, gcmSpec) // 初始化解密器

            // 返回解密后的字符串
            return String(cipher.doFinal(encryptedBytes), StandardCharsets.UTF_8)
        }


        @JvmStatic
        fun SpannableStringBuilder.replaceSpan(span : Any, start: Int, end: Int) {
            // 获取同类 span
            val replacedSpans = getSpans(start, end, span.javaClass)
            // Only spans of the same class with exactly this range and the
            // SPAN_EXCLUSIVE_EXCLUSIVE flag are removed. Overlapping spans and spans with other
            // flags stay, so repeated calls leave a single matching span on this range instead of
            // stacking copies.
            replacedSpans.forEach { replacedSpan ->
                // 相同范围和同一 flag
                if (getSpanStart(replacedSpan) == start
                    && getSpanEnd(replacedSpan) == end
                    && getSpanFlags(replacedSpan) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                ) {
                    removeSpan(replacedSpan)
                }
            }
            setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        /**
         * 收拢模块日志操作
         */
        @JvmStatic
        fun logError(tag: String, message: String) {
            // Priority 6 is the Android error level. The message is printed, then wrapped in a
            // LogRecord whose text goes to the registered listener, if one is set. Both logInfo
            // overloads run the same sequence at level 4.
            if (logger != null) {
                LogPrinter.print(6, tag, message)
                val builder = LogRecord.Builder(6, tag)
                builder.message = message
                val record = LogRecord(builder)
                LogListenerHolder.listener?.onLog(record.toString())
            }
        }

        @JvmStatic
        fun bufferSink(sink: Sink): BufferedSink {
            // Writes to the returned sink stay in its buffer until flush or close.
            return sink.buffer()
        }

        @JvmStatic
        fun bufferSource(source: Source): BufferedSource {
            return source.buffer()
        }

        @JvmStatic
        fun logInfo(tag: String, message: String, ifOutputCondition: Boolean) {
            // Output also requires ifOutputCondition to be true.
            if (logger != null && ifOutputCondition) {
                LogPrinter.print(4, tag, message)
                val builder = LogRecord.Builder(4, tag)
                builder.message = message
                val record = LogRecord(builder)
                LogListenerHolder.listener?.onLog(record.toString())
            }
        }

        @JvmStatic
        fun Short.toIpString(): String {
            // Treats the receiver as a prefix length and builds the netmask, since -1 shl (32 - n)
            // sets the top n bits. For example, 24 gives -1 shl 8 = 0xFFFFFF00, printed octet by
            // octet as 255.255.255.0.
            val i = -1 shl 32 - this
            val bytes = intArrayOf(
                i shr 24 and 0xFF,
                i shr 16 and 0xFF,
                i shr 8 and 0xFF,
                i and 0xFF
            )

            val sb = StringBuilder(java.lang.String.valueOf(bytes[0]))
            for (j in 1..3) {
                sb.append(".").append(bytes[j])
            }
            return sb.toString()
        }

        @JvmStatic
        @Pure
        fun requireArgument(message: String?, value: Boolean) {
            if (!value) {
                // A null message becomes the text "null" here, whereas requireArgumentWithMessage
                // passes null through as the exception message.
                throw IllegalArgumentException(message.toString())
            }
        }

        @JvmStatic
        @Pure
        fun requireArgument(value: Boolean) {
            if (!value) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun requireArgumentWithMessage(message: String?, value: Boolean) {
            if (!value) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        @Pure
        fun checkElementIndex(index: Int, size: Int) {
            // Valid indices run from 0 to size - 1, so a size of 0 rejects every index.
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException()
            }
        }

        @JvmStatic
        fun requireNonNull(value: Any?){
            requireNonNullWithMessage(value, "Argument must not be null")
        }

        @JvmStatic
        fun requireNonNullWithMessage(value: Any?, message: String?){
            if (value == null)
                throw NullPointerException(message)
        }

        @JvmStatic
        @Pure
        fun checkState(expression: Boolean) {
            if (!expression) {
                throw IllegalStateException()
            }
        }

        @JvmStatic
        @EnsuresNonNull("#1")
        @Pure
        fun Any?.checkStateNotNull() {
            if (this == null) {
                throw IllegalStateException()
            }
        }

        @JvmStatic
        @EnsuresNonNull("#1")
        @Pure
        fun Any?.checkStateNotNull(message: String?) {
            if (this == null) {
                // A null message becomes the exception text "null".
                throw IllegalStateException(message.toString())
            }
        }

        @JvmStatic
        fun logDebug(tag: String, logMessage: String) {
            // Unlike logInfo and logError, debug output is printed at level 3 and never reaches
            // the listener.
            if (logger != null) {
                LogPrinter.print(3, tag, logMessage)
            }
        }

        @JvmStatic
        fun logInfo(tag: String, message: String) {
            if (logger != null) {
                LogPrinter.print(4, tag, message)
                val builder = LogRecord.Builder(4, tag)
                builder.message = message
                val record = LogRecord(builder)
                LogListenerHolder.listener?.onLog(record.toString())
            }
        }

        /**
         * 在子 View 中查找指定 id 的 View
         */
        @JvmStatic
        fun findViewByIdRecursive(id: Int, view: View?): View? {
            // The view itself is never matched. Each child's findViewById searches that child and
            // its descendants, in child order, and the first hit wins. A null view or one that is
            // not a ViewGroup gives null.
            if (view !is ViewGroup) {
                return null
            }
            val childCount = view.childCount
            for (index in 0 until childCount) {
                val found = view.getChildAt(index).findViewById<View>(id)
                if (found != null) {
                    return found
                }
            }
            return null
        }

        @JvmStatic
        fun Annotation.getAnnotationClass() : KClass<*>?{
            // Goes through annotationType(), because an annotation instance's own class is a
            // runtime proxy, not the annotation type.
            val annotationType = this.annotationType()
            return annotationType.toKClass()
        }

    }



}
