/*
 * Groups unrelated helpers as static companion functions: Kotlin type-system utilities (subtyping,
 * capture approximation, reachable type parameters, JVM erasure), a packet timestamp reader, XML
 * reading and writing of stored account records, Android permission, trace and view-listener
 * helpers, and protobuf extension access. The three instance methods form one pipeline.
 * enhanceOverriddenMembers walks each Java member and calls computeEnhancedType for its receiver,
 * each value parameter and its return type. computeEnhancedType gathers the member's own and
 * overridden types for one position and hands them to buildEnhancedType, which computes
 * per-position nullability and mutability qualifiers and applies them. The account functions pair
 * up: writeAccountsToFile filters the list and calls writeAccount per entry, and
 * parseAccountsFromXml reads the same tag names back. The class has no fields, so no state is kept
 * between calls.
 */
package unnamed

import android.app.AppOpsManager
import android.content.Context
import android.os.Binder
import android.os.Trace
import android.text.TextUtils
import android.util.Xml
import android.view.View
import androidx.core.view.allViews
import com.hihonor.honorid.core.data.HonorAccount
import com.hihonor.magazine.R
import java.io.IOException
import java.io.StringWriter
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.crypto.KeyGenerator
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlSerializer

class CoreUtils {

    companion object {

        /**
         * Lets an optimized provider answer directly; any other provider must build the full
         * fragment list just so its emptiness can be checked.
         */
        @JvmStatic
        fun isPackageEmpty(provider: PackageFragmentProvider, fqName: FqName): Boolean =
            if (provider is OptimizedPackageFragmentProvider) provider.isEmpty(fqName) else getPackageFragments(provider, fqName).isEmpty()

        @JvmStatic
        fun isSubtypeOf(type: KotlinType, superType: KotlinType): Boolean = TypeChecker.DEFAULT.isSubtypeOf(type, superType)

        /**
         * Passes true, asking for the nullable variant of type rather than keeping its current
         * nullability.
         */
        @JvmStatic
        fun makeNullable2(type: KotlinType): UnwrappedType = TypeUtils.makeNullableAsSpecified(type, true)

        /**
         * Builds a fresh list on each call and fills it through collectPackageFragments, so the
         * caller owns the result and may change it.
         */
        @JvmStatic
        fun getPackageFragments(provider: PackageFragmentProvider, fqName: FqName): ArrayList<Any?> {
            val list = ArrayList<Any?>()
            collectPackageFragments(provider, fqName, list)
            return list
        }

        // Returns -9223372036854775807L when the packet carries no usable timestamp.
        @JvmStatic
        fun readTimestamp(data: PacketBuffer, packetStart: Int, pid: Int): Long {
            // Reading always restarts at packetStart, so the buffer's earlier position does not
            // matter; each read below advances it.
            data.setPosition(packetStart)
            // Fewer than 5 bytes cannot hold the 4-byte header read next plus the byte read after
            // it.
            if (data.bytesLeft() < 5) {
                return -9223372036854775807L
            }
            val header = data.readInt()
            // Rejects the packet when the bit selected by the first mask is set, or when the field
            // selected by the second mask, shifted right by 8, is not the requested pid.
            if ((8388608 and header) != 0 || ((header and 2096896) shr 8) != pid) {
                return -9223372036854775807L
            }
            // The conditions short-circuit in order, and each read moves the position. First a
            // flag bit in the header is checked, then a byte that must be at least 7, then at
            // least 7 remaining bytes, then a byte whose bit with value 16 must be set. The six
            // bytes read next begin right after that last byte.
            if ((header and 32) != 0
                && data.readUnsignedByte() >= 7 && data.bytesLeft() >= 7
                && (data.readUnsignedByte() and 16) == 16) {
                val bs = ByteArray(6)
                data.readBytes(0, 6, bs)
                // Packs 33 bits: all 8 bits of bytes 0 to 3, shifted left by 25, 17, 9 and 1, plus
                // the top bit of byte 4. Infix functions group left to right, so each byte is
                // masked before it is shifted. Example: bytes 00 00 00 01 80 give (1 shl 1) or
                // (128 shr 7) = 2 or 1 = 3.
                return (bs[0].toLong() and 255 shl 25) or
                        (bs[1].toLong() and 255 shl 17) or
                        (bs[2].toLong() and 255 shl 9) or
                        (bs[3].toLong() and 255 shl 1) or (bs[4].toLong() and 255 shr 7)
            }
            return -9223372036854775807L
        }

        /**
         * Returns the same instance when both the old and the new annotation sets are empty, which
         * avoids an unwrap and a rebuild; otherwise the unwrapped type gets its attributes with
         * the annotations replaced.
         */
        @JvmStatic
        fun replaceAnnotations(type: KotlinType, annotations: Annotations): KotlinType =
            if (type.getAnnotations().isEmpty() && annotations.isEmpty()) type else type.unwrap().replaceAttributes(TypeAttributeUtils.replaceAnnotations(type.getAttributes(), annotations))

        /**
         * Rebuilds type so that each argument is either kept or turned into a star projection,
         * then substitutes. An argument survives only when its parameter is not in set, the
         * argument exists, and its type constructor is a key of map. Example: for Foo<A, B> where
         * only A's constructor is in map and set is null, the type becomes Foo<A, *> before
         * substitution.
         */
        @JvmStatic
        fun substituteCapturedArguments(
            type: KotlinType,
            substitutor: TypeSubstitutor,
            map: LinkedHashMap<TypeConstructor, Any?>,
            set: Set<TypeParameterDescriptor>?
        ): KotlinType {
            // Unwrapping shows whether the type is flexible or simple; any other kind reaches the
            // throw below.
            val unwrapped = type.unwrap()
            val replaced = if (unwrapped is FlexibleType) {
                // Bounds whose constructor has no parameters or no declaration descriptor stay as
                // they are. Arguments are looked up by parameter index in the outer type, not in
                // the bound, so both bounds make the same keep-or-star choice.
                val lowerBound = unwrapped.lowerBound.let { arcType ->
                    if (arcType.getConstructor().getParameters()
                            .isEmpty() || arcType.getConstructor().getDeclarationDescriptor() == null
                    ) arcType else TypeReplacementUtils.replaceArguments(
                        arcType, arcType.getConstructor().getParameters().map { parameter ->
                            (type.getArguments().getOrNull(parameter.getIndex())).let {
                                when {
                                    (set != null && set.contains(parameter)) || (it == null || !map.containsKey(it.getType().getConstructor())) -> StarProjectionImpl(
                                        parameter
                                    )

                                    else -> it
                                }
                            }
                        }, null, 2)
                }

                val upperBound = unwrapped.upperBound.let { arcType ->
                    if (arcType.getConstructor().getParameters()
                            .isEmpty() || arcType.getConstructor().getDeclarationDescriptor() == null
                    ) arcType else TypeReplacementUtils.replaceArguments(
                        arcType, arcType.getConstructor().getParameters().map { parameter ->
                            (type.getArguments().getOrNull(parameter.getIndex())).let {
                                when {
                                    (set != null && set.contains(parameter)) || (it == null || !map.containsKey(it.getType().getConstructor())) -> StarProjectionImpl(
                                        parameter
                                    )

                                    else -> it
                                }
                            }
                        }, null, 2)
                }

                // Recombines the two rewritten bounds, so a flexible input stays flexible.
                TypeFactory.flexibleType(lowerBound, upperBound)
            } else if (unwrapped is SimpleType) unwrapped.let { arcType ->
                if (arcType.getConstructor().getParameters()
                        .isEmpty() || arcType.getConstructor().getDeclarationDescriptor() == null
                ) arcType else TypeReplacementUtils.replaceArguments(
                    arcType, arcType.getConstructor().getParameters().map { parameter ->
                        (type.getArguments().getOrNull(parameter.getIndex())).let {
                            when {
                                (set != null && set.contains(parameter)) || (it == null || !map.containsKey(it.getType().getConstructor())) -> StarProjectionImpl(
                                    parameter
                                )

                                else -> it
                            }
                        }
                    }, null, 2)
            }
            else {
                throw NoWhenBranchException()
            }

            // Enhancement attached to the original unwrapped type is carried onto the rebuilt type
            // before the substitutor runs, so the rewrite does not drop it.
            return substitutor.safeSubstitute(3, StringUtils2.inheritEnhancement(replaced, unwrapped))
        }

        /**
         * Walks types the same way as substituteCapturedArguments, but every argument of a
         * parameterized bound becomes a star projection and no substitution follows. Example:
         * Map<K, V> becomes Map<*, *>, and a type with no parameters comes back unchanged apart
         * from inherited enhancement.
         */
        @JvmStatic
        fun approximateCapturedTypes(type: KotlinType): UnwrappedType {
            val unwrapped = type.unwrap()
            val replaced = if (unwrapped is FlexibleType) {
                // The constructor reference builds one star projection per declared parameter, so
                // the argument count always equals the parameter count.
                val lowerBound = unwrapped.lowerBound.let { arcType ->
                    if (arcType.getConstructor().getParameters()
                            .isEmpty() || arcType.getConstructor().getDeclarationDescriptor() == null
                    ) arcType else TypeReplacementUtils.replaceArguments(
                        arcType, arcType.getConstructor().getParameters().map(::StarProjectionImpl), null, 2
                    )
                }

                val upperBound = unwrapped.upperBound.let { arcType ->
                    if (arcType.getConstructor().getParameters()
                            .isEmpty() || arcType.getConstructor().getDeclarationDescriptor() == null
                    ) arcType else TypeReplacementUtils.replaceArguments(
                        arcType, arcType.getConstructor().getParameters().map(::StarProjectionImpl), null, 2
                    )
                }

                TypeFactory.flexibleType(lowerBound, upperBound)
            } else if (unwrapped is SimpleType) unwrapped.let { arcType ->
                if (arcType.getConstructor().getParameters()
                        .isEmpty() || arcType.getConstructor().getDeclarationDescriptor() == null
                ) arcType else TypeReplacementUtils.replaceArguments(
                    arcType, arcType.getConstructor().getParameters().map(::StarProjectionImpl), null, 2
                )
            }
            else {
                throw NoWhenBranchException()
            }

            // Carries the enhancement over from the original, which the rebuilt type would
            // otherwise lack.
            return StringUtils2.inheritEnhancement(replaced, unwrapped)
        }

        /**
         * NaN is rejected explicitly because Math.round would return 0 for it. Finite values round
         * half up, so 2.5f gives 3 and -2.5f gives -2, and values outside the Int range clamp to
         * Int.MIN_VALUE or Int.MAX_VALUE.
         */
        @JvmStatic
        fun roundToInt(f: Float): Int {
            if (f.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
            return Math.round(f)
        }

        @JvmStatic
        fun buildInternalName(classDescriptor: ClassDescriptor, signature: String): String {
            // Takes the safe fully qualified name of the class and asks whether a Java class is
            // mapped to it.
            val fqNameUnsafe = DescriptorUtils.getFqNameSafe(classDescriptor).toUnsafe()
            val classId = JavaKotlinClassMap.mapKotlinToJava(fqNameUnsafe)
            // A mapped class uses the internal name of its Java class; any other class gets a name
            // computed from its descriptor with the default mapping configuration.
            val internalName = if (classId != null) {
                JvmClassName.byClassId(classId).getInternalName()
            } else {
                DescriptorTypeHelper.computeInternalName(classDescriptor, DefaultTypeMappingConfiguration.INSTANCE)
            }
            // Joins the two parts with a dot, e.g. internal name a/b/C and signature foo(I)V give
            // a/b/C.foo(I)V. This is the key format that enhanceOverriddenMembers looks up in
            // PredefinedEnhancementInfo.
            return "$internalName.$signature"
        }

        /**
         * Maps each of the eight primitive classes and void to its wrapper class. Wrapper and
         * reference classes come back unchanged, e.g. int.class gives Integer and Integer gives
         * Integer.
         */
        @JvmStatic
        fun getBoxedClass(clazz: Class<*>): Class<*> {
            return when (clazz) {
                Int::class.javaPrimitiveType -> Int::class.javaObjectType
                Float::class.javaPrimitiveType -> Float::class.javaObjectType
                Byte::class.javaPrimitiveType -> Byte::class.javaObjectType
                Double::class.javaPrimitiveType -> Double::class.javaObjectType
                Long::class.javaPrimitiveType -> Long::class.javaObjectType
                Char::class.javaPrimitiveType -> Char::class.javaObjectType
                Boolean::class.javaPrimitiveType -> Boolean::class.javaObjectType
                Short::class.javaPrimitiveType -> Short::class.javaObjectType
                // Void.TYPE is the primitive void class; it maps to java.lang.Void.
                Void.TYPE -> Void::class.java
                else -> clazz
            }
        }

        @JvmStatic
        fun generateSecureNumericCode(): String {
            // Prefers the platform's strong SecureRandom, and also requests an AES KeyGenerator
            // and initialises it with that source for 256-bit keys.
            val secureRandom = try {
                val instanceStrong = SecureRandom.getInstanceStrong()
                KeyGenerator.getInstance("AES").init(256, instanceStrong)
                instanceStrong
            } catch (e: NoSuchAlgorithmException) {
                CommonUtils.logError("SecureRandomFactory", "getInstanceStrong NoSuchAlgorithmException")
                SecureRandom()
            }
            // Appends six independent digits from 0 to 9, so leading zeros are kept, e.g. 048213,
            // and one million values are possible.
            return buildString(6) { repeat(6) { append(secureRandom.nextInt(10)) } }
        }

        /**
         * Returns text unchanged unless it is non-empty, the account type is third party, and the
         * serializer rejects it with IllegalArgumentException. In that case a replacement name is
         * generated from a prefix chosen by accountType plus six random digits; for example, type
         * "4" yields its prefix followed by digits such as 305918. Unknown third-party types get
         * the ThirdName prefix. Other exceptions are only logged, and the original text is
         * returned.
         */
        @JvmStatic
        fun sanitizeXmlText(text: String?, accountType: String?): String? {
            var localNick = text
            if (!TextUtils.isEmpty(localNick) && AccountUtil.isThirdPartyAccountType(accountType)) {
                // The fresh serializer serves only as a check on the text; nothing it writes is
                // read back.
                val xmlSerializer: XmlSerializer = Xml.newSerializer()
                try {
                    xmlSerializer.text(localNick)
                } catch (e: IllegalArgumentException) {
                    LogUtil.w("StringUtil", "IllegalArgumentException ")
                    localNick = when (accountType) {
                        "7" -> StringBuffer("QQ").append(generateSecureNumericCode()).toString()
                        "4" -> StringBuffer("Sina").append(generateSecureNumericCode()).toString()
                        "22" -> StringBuffer("Weixin").append(generateSecureNumericCode()).toString()
                        else -> StringBuffer("ThirdName").append(generateSecureNumericCode()).toString()
                    }
                } catch (e: IllegalStateException) {
                    LogUtil.w("StringUtil", "IllegalStateException  ")
                } catch (e: IOException) {
                    LogUtil.w("StringUtil", "IOException ")
                } catch (e: Exception) {
                    LogUtil.w("StringUtil", "Exception  ")
                }
            }
            return localNick
        }

        /**
         * Walks the parser from its current event to the end of the document and returns one
         * account object per closed account element, in document order. Field tags fill the
         * current account. An account end tag appends it and starts a new empty one, so fields
         * seen after the last end tag, or an account left unclosed, are dropped. deviceType,
         * accountType and siteId are taken as plain text, while the other field values are
         * decrypted with the given context. Parser errors propagate as the declared exceptions.
         */
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseAccountsFromXml(parser: XmlPullParser, context: Context?): ArrayList<HonorAccount> {
            CommonUtils.logInfo("SDKAccountXmlImpl", "sdkaccount xml parseAccountsFromXml Start", true)
            var eventType = parser.eventType
            var tagName: String?
            val accountList = ArrayList<HonorAccount>()
            var currentAccount = HonorAccount()
            // 1 is XmlPullParser.END_DOCUMENT; 2 and 3 below are START_TAG and END_TAG.
            while (1 != eventType) {
                // The parser returns no name for text events, so only tag events can match the
                // names below.
                tagName = parser.name
                when (eventType) {
                    2 -> {
                        if ("account" == tagName) {
                            // The appId attribute is read with an empty namespace. When it is
                            // missing or empty, the context's package name is used, or an empty
                            // string if there is no context.
                            var authTokenType = parser.getAttributeValue("", "appId")
                            if (TextUtils.isEmpty(authTokenType)) {
                                CommonUtils.logDebug("SDKAccountXmlImpl", "sdk authTokenType is null")
                                authTokenType = context?.packageName ?: ""
                            }
                            currentAccount.J0(authTokenType)
                        } else if ("accountName" == tagName) {
                            // nextText returns the element's text and leaves the parser on its end
                            // tag, so the next() at the end of the loop moves past this element.
                            val result = AccountCrypto.decrypt(context, parser.nextText())
                            currentAccount.S(result)
                        } else if ("userId" == tagName) {
                            currentAccount.Q0(AccountCrypto.decrypt(context, parser.nextText()))
                        } else if ("deviceId" == tagName) {
                            currentAccount.d0(AccountCrypto.decrypt(context, parser.nextText()))
                        } else if ("subDeviceId" == tagName) {
                            currentAccount.D0(AccountCrypto.decrypt(context, parser.nextText()))
                        } else if ("deviceType" == tagName) {
                            currentAccount.g0(parser.nextText())
                        } else if ("serviceToken" == tagName) {
                            currentAccount.G0(AccountCrypto.decrypt(context, parser.nextText()))
                        } else if ("siteId" == tagName) {
                            try {
                                // A siteId that is not an integer is logged and leaves the
                                // account's existing value in place.
                                currentAccount.O(Integer.parseInt(parser.nextText()))
                            } catch (e: NumberFormatException) {
                                LogUtil.w("SDKAccountXmlImpl", "NumberFormatException: read accounts.xml parseInt error")
                            } catch (e: Exception) {
                                LogUtil.w("SDKAccountXmlImpl", "sdk read accounts.xml parseInt error")
                            }
                        } else if ("accountType" == tagName) {
                            currentAccount.V(parser.nextText())
                        } else if ("loginUserName" == tagName) {
                            currentAccount.p0(AccountCrypto.decrypt(context, parser.nextText()))
                        } else if ("countryIsoCode" == tagName) {
                            currentAccount.k0(AccountCrypto.decrypt(context, parser.nextText()))
                        } else if ("serviceCountryCode" == tagName) {
                            currentAccount.x0(AccountCrypto.decrypt(context, parser.nextText()))
                        } else if ("uuid" == tagName) {
                            currentAccount.M0(AccountCrypto.decrypt(context, parser.nextText()))
                        } else if ("as_server_domain" == tagName) {
                            // A domain value is kept only when it decrypts to a valid domain;
                            // anything else is stored as an empty string.
                            val tempKey2 = AccountCrypto.decrypt(context, parser.nextText())
                            var tempKey1 = ""
                            tempKey1 = if (AccountUtil.isValidDomain(tempKey2)) tempKey2 else tempKey1
                            currentAccount.K(tempKey1)
                        } else if ("cas_server_domain" == tagName) {
                            val tempKey2 = AccountCrypto.decrypt(context, parser.nextText())
                            var tempKey1 = ""
                            tempKey1 = if (AccountUtil.isValidDomain(tempKey2)) tempKey2 else tempKey1
                            currentAccount.Y(tempKey1)
                        } else if ("siteDomain" == tagName) {
                            val tempKey2 = AccountCrypto.decrypt(context, parser.nextText())
                            var tempKey1 = ""
                            tempKey1 = if (AccountUtil.isValidDomain(tempKey2)) tempKey2 else tempKey1
                            currentAccount.A0(tempKey1)
                        } else if ("homeZone" == tagName) {
                            try {
                                // homeZone is decrypted before it is parsed; a value that decrypts
                                // to a non-number is logged and skipped.
                                currentAccount.d(Integer.parseInt(AccountCrypto.decrypt(context, parser.nextText())))
                            } catch (e: NumberFormatException) {
                                LogUtil.w("SDKAccountXmlImpl", "NumberFormatException: read accounts.xml parseInt error")
                            } catch (e: Exception) {
                                LogUtil.w("SDKAccountXmlImpl", "sdk read accounts.xml parseInt error")
                            }
                        }
                    }

                    3 -> {
                        if ("account" == tagName) {
                            CommonUtils.logInfo("SDKAccountXmlImpl", "parseAccountsFromXml add account:", true)
                            // Only a closing account tag commits the account. The fresh object
                            // that follows ensures later fields cannot alter the one already in
                            // the list.
                            accountList.add(currentAccount)
                            currentAccount = HonorAccount()
                        }
                    }
                }
                // Advances to the next event; text and any other event not handled above is
                // skipped.
                eventType = parser.next()
            }
            return accountList
        }

        /**
         * Writes all valid accounts as one XML document to the app's files directory. The
         * filtering changes the caller's list itself, and the size attribute reflects the
         * remaining count. Nothing is written when the list is null or empty, or when no valid
         * accounts remain. Exceptions during serialization or writing are logged, not thrown.
         */
        @JvmStatic
        fun writeAccountsToFile(
            context: Context,
            originalAccounts: ArrayList<HonorAccount?>?,
            encrypt: Boolean
        ) {
            // Invalid accounts are dropped from the caller's list before writing
            val accounts: List<HonorAccount?>? = if (originalAccounts != null && !originalAccounts.isEmpty()) {
                val invalidAccounts = ArrayList<HonorAccount?>()
                // Invalid accounts are gathered first and removed afterwards, because removing
                // from the list while iterating over it would throw
                // ConcurrentModificationException.
                for (account in originalAccounts) {
                    if (!AccountUtil.isValidAccount(account)) {
                        invalidAccounts.add(account)
                    }
                }
                try {
                    if (!invalidAccounts.isEmpty() && originalAccounts.containsAll(invalidAccounts)) {
                        // removeAll drops every element equal to an invalid one, including
                        // duplicates.
                        originalAccounts.removeAll(invalidAccounts)
                    }
                } catch (e: Exception) {
                    CommonUtils.logError("SDKAccountXmlImpl", "Exception")
                }
                originalAccounts
            } else {
                null
            }
            // Checks again after filtering: a list whose accounts were all invalid is now empty
            // and is not written.
            if (accounts == null || accounts.isEmpty() || originalAccounts == null || originalAccounts.isEmpty()) {
                CommonUtils.logInfo("SDKAccountXmlImpl", "write accounts into file error", true)
                return
            }

            val serializer: XmlSerializer = Xml.newSerializer()
            val stringWriter = StringWriter()
            try {
                serializer.setOutput(stringWriter)
                // Declares UTF-8 and standalone=true in the XML prolog.
                serializer.startDocument("UTF-8", true)
                serializer.startTag("", "accounts")
                // The size is the count after filtering, e.g. 3 accounts with 1 invalid give
                // size="2".
                serializer.attribute("", "size", "" + originalAccounts.size)
                for (a in originalAccounts) {
                    writeAccount(context, a, encrypt, serializer)
                }
                serializer.endTag("", "accounts")
                serializer.endDocument()
                // The document string passes through AccountUtil.toFileContent and is handed to
                // the file writer with the files directory's canonical path plus a trailing slash.
                val fileSet = AccountFileUtil.writeAccountsFile(
                    context.filesDir.canonicalPath + "/",
                    AccountUtil.toFileContent(stringWriter.toString())
                )
                CommonUtils.logInfo("SDKAccountXmlImpl", "write accounts into file :$fileSet", true)
                // The version marker is saved only for an encrypted write that succeeded; a failed
                // or unencrypted write does not call saveEncryptVersion.
                if (encrypt && fileSet) {
                    AccountFileUtil.saveEncryptVersion(context, 3.toString())
                }
            } catch (e: IllegalArgumentException) {
                CommonUtils.logError("SDKAccountXmlImpl", "IllegalArgumentException write accounts failed!")
            } catch (e: IllegalStateException) {
                CommonUtils.logError("SDKAccountXmlImpl", "IllegalStateException write accounts failed!")
            } catch (e: IOException) {
                CommonUtils.logError("SDKAccountXmlImpl", "IOException write accounts failed!")
            } catch (e: RuntimeException) {
                CommonUtils.logError("SDKAccountXmlImpl", "RuntimeException write accounts failed!")
            } catch (e: Exception) {
                CommonUtils.logError("SDKAccountXmlImpl", "Exception write accounts failed!")
            } finally {
                // Closing a StringWriter has no effect, but the IOException that close declares
                // must still be handled.
                try {
                    stringWriter.close()
                } catch (e: IOException) {
                    CommonUtils.logError("SDKAccountXmlImpl", "IOException ")
                }
            }
        }

        /**
         * Wraps type with projection kind 1, the same kind createTypeProjection picks when the
         * requested variance matches the parameter's declared one.
         */
        @JvmStatic
        fun asTypeProjection(type: KotlinType): TypeProjectionImpl = TypeProjectionImpl(1, type)

        /**
         * Appends one account element to a serializer that is already started; the caller opens
         * and closes the surrounding document. A null account writes nothing and is only logged.
         * The encrypt flag governs accountName, userId, deviceId, subDeviceId, serviceCountryCode
         * and uuid. serviceToken, loginUserName, countryIsoCode, homeZone and the non-empty
         * domains are encrypted regardless of the flag. deviceType, siteId, accountType and
         * lastUpdateTime are written as plain text.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun writeAccount(
            context: Context?,
            account: HonorAccount?,
            encrypt: Boolean,
            serializer: XmlSerializer
        ) {
            CommonUtils.logInfo("SDKAccountXmlImpl", "SDKAccountXmlImpl start.", true)
            if (account == null) {
                CommonUtils.logError("SDKAccountXmlImpl", "account is null.")
                return
            } else {
                val honorAccount: HonorAccount = account
                serializer.startTag("", "account")
                serializer.attribute("", "appId", honorAccount.K0())
                val localNick = honorAccount.Q()
                AccountFileUtil.writeTag(
                    serializer, "accountName",
                    (if (encrypt) AccountCrypto.encrypt(context, localNick) else localNick)
                )
                val userId = honorAccount.P0()
                AccountFileUtil.writeTag(
                    serializer, "userId",
                    (if (encrypt) AccountCrypto.encrypt(context, userId) else userId)
                )
                // A null deviceId yields an empty tag value in both modes, and the encrypted
                // branch also falls back to empty if encryption returns null.
                val deviceId = honorAccount.Z()
                AccountFileUtil.writeTag(
                    serializer,
                    "deviceId",
                    if (encrypt) AccountCrypto.encrypt(context, deviceId) ?: "" else deviceId ?: ""
                )
                val subDeviceId = honorAccount.E0()
                AccountFileUtil.writeTag(
                    serializer,
                    "subDeviceId",
                    if (encrypt) AccountCrypto.encrypt(context, subDeviceId) ?: "" else subDeviceId ?: ""
                )
                val deviceType = honorAccount.b0()
                AccountFileUtil.writeTag(serializer, "deviceType", deviceType ?: "")
                val serviceToken = honorAccount.H0()
                // serviceToken is passed to encrypt even when the encrypt flag is false.
                AccountFileUtil.writeTag(serializer, "serviceToken", AccountCrypto.encrypt(context, serviceToken))
                val loginUserName = honorAccount.n0()
                AccountFileUtil.writeTag(serializer, "loginUserName", AccountCrypto.encrypt(context, loginUserName))
                val countryCode = honorAccount.i0()
                AccountFileUtil.writeTag(serializer, "countryIsoCode", AccountCrypto.encrypt(context, countryCode))
                val siteId = honorAccount.B0()
                // siteId is written through string concatenation as plain text, which
                // parseAccountsFromXml reads back with parseInt.
                AccountFileUtil.writeTag(serializer, "siteId", "" + siteId)
                val accountType = honorAccount.T()
                AccountFileUtil.writeTag(serializer, "accountType", accountType ?: "")
                val serviceCountryCode = honorAccount.v0()
                AccountFileUtil.writeTag(
                    serializer,
                    "serviceCountryCode",
                    if (encrypt) AccountCrypto.encrypt(context, serviceCountryCode) ?: "" else serviceCountryCode ?: ""
                )
                val uuid = honorAccount.N0()
                AccountFileUtil.writeTag(
                    serializer,
                    "uuid",
                    if (encrypt) AccountCrypto.encrypt(context, uuid) ?: "" else uuid ?: ""
                )
                // The server domains are always stored encrypted
                var cmdSubName = honorAccount.b()
                // Empty or null values skip encryption and are written as an empty string.
                if (!TextUtils.isEmpty(cmdSubName)) {
                    cmdSubName = AccountCrypto.encrypt(context, cmdSubName)
                }
                AccountFileUtil.writeTag(serializer, "as_server_domain", if (TextUtils.isEmpty(cmdSubName)) "" else cmdSubName)
                var domainConf = honorAccount.W()
                if (!TextUtils.isEmpty(domainConf)) {
                    domainConf = AccountCrypto.encrypt(context, domainConf)
                }
                AccountFileUtil.writeTag(serializer, "cas_server_domain", if (TextUtils.isEmpty(domainConf)) "" else domainConf)
                var siteRegName = honorAccount.y0()
                if (!TextUtils.isEmpty(siteRegName)) {
                    siteRegName = AccountCrypto.encrypt(context, siteRegName)
                }
                AccountFileUtil.writeTag(serializer, "siteDomain", if (TextUtils.isEmpty(siteRegName)) "" else siteRegName)
                // homeZone is converted to text and then encrypted; the outer concatenation turns
                // a null result from encrypt into the text null.
                AccountFileUtil.writeTag(
                    serializer,
                    "homeZone",
                    "" + AccountCrypto.encrypt(context, "" + honorAccount.e0())
                )
                val lastUpdateTime = honorAccount.l0()
                AccountFileUtil.writeTag(
                    serializer, "lastUpdateTime", if (TextUtils.isEmpty(lastUpdateTime)) "" else lastUpdateTime
                )
                // Closes the account element, so each start tag here has exactly one matching end
                // tag, which the serializer needs for well-formed output.
                serializer.endTag("", "account")
            }
        }

        /**
         * The API level check keeps older devices from calling Trace, which exists only from level
         * 18. Each call must be matched by endTraceSection on the same thread.
         */
        @JvmStatic
        fun beginTraceSection(s: String) {
            if (DeviceUtil.SDK_INT >= 18) {
                Trace.beginSection(s)
            }
        }

        /**
         * Visits the view itself and every descendant. A view without a holder tag gets a new
         * empty holder stored under that tag, so later lookups find it.
         */
        @JvmStatic
        fun notifyPoolingContainerListeners(view: View) {
            for (v in view.allViews) {
                val holderTag = v.getTag(R.id.pooling_container_listener_holder_tag) as PoolingListenerHolder?
                    ?: PoolingListenerHolder().also { v.setTag(R.id.pooling_container_listener_holder_tag, it) }
                holderTag.listeners.let {
                    // Iterating by index in reverse calls the listeners from the last list entry
                    // to the first.
                    for (i in it.indices.reversed()) {
                        it[i].onRelease()
                    }
                }
            }
        }

        /**
         * Returns 0 when allowed, -1 when the permission itself is denied or the uid has no
         * packages, and -2 when the permission is granted but its app op is not allowed. A
         * permission without an app op counts as allowed once the plain check passes. Example: a
         * granted permission whose op mode is 1 returns -2.
         */
        @JvmStatic
        fun checkOperationPermission(context: Context, permission: String, pid: Int, uid: Int, packageName: String?): Int {
            var targetPackage = packageName
            // -1 is PackageManager.PERMISSION_DENIED, the value Context.checkPermission returns
            // for a denied permission.
            if (context.checkPermission(permission, pid, uid) == -1) {
                return -1
            }
            val op = AppOpsCompat.permissionToOp(permission) ?: return 0
            if (targetPackage == null) {
                // With no package given, the first package registered for the uid is used; a uid
                // with none returns -1.
                val packagesForUid = context.packageManager.getPackagesForUid(uid)
                if (packagesForUid == null || packagesForUid.size <= 0) {
                    return -1
                }
                targetPackage = packagesForUid[0]
            }
            val myUid = android.os.Process.myUid()
            val ownPackageName = context.packageName
            // When the caller checks itself, the op is checked for the Binder calling uid and, if
            // that gives 0 (allowed), also for uid with the context's op package name.
            val callingOpPackageName = if (myUid == uid && ObjectUtils.equals(ownPackageName, targetPackage)) {
                val manager = AppOpsHelper.getAppOpsManager(context)
                var handleCmnd = AppOpsHelper.checkOpNoThrow(manager, op, Binder.getCallingUid(), targetPackage)
                if (handleCmnd == 0) {
                    handleCmnd = AppOpsHelper.checkOpNoThrow(manager, op, uid, AppOpsHelper.getOpPackageName(context))
                }
                handleCmnd
            } else {
                // For another uid or package, the op is noted as a proxy operation on behalf of
                // targetPackage rather than only checked.
                AppOpsCompat.noteProxyOpNoThrow(AppOpsCompat.getSystemService(context, AppOpsManager::class.java), op, targetPackage)
            }
            // Any mode other than 0 is reported as -2, whichever branch produced it.
            return if (callingOpPackageName != 0) -2 else 0
        }

        /**
         * Optimized providers are asked to fill list themselves; for other providers the returned
         * fragments are appended. Entries already in list are not cleared here.
         */
        @JvmStatic
        fun collectPackageFragments(provider: PackageFragmentProvider, fqName: FqName, list: ArrayList<Any?>) {
            if (provider is OptimizedPackageFragmentProvider) provider.collectPackageFragments(fqName, list) else list.addAll(provider.getPackageFragments(fqName))
        }

        /**
         * Reports whether typeConstructor appears anywhere in type, at the head or nested in
         * arguments, by depth-first recursion. Star projections are not searched, and neither are
         * arguments whose declared type parameter is in set. Example: searching for T's
         * constructor in List<Map<String, T>> recurses into Map<String, T>, then T, and returns
         * true; in List<*> it returns false.
         */
        @JvmStatic
        fun containsTypeConstructor(type: KotlinType, typeConstructor: TypeConstructor, set: Set<TypeParameterDescriptor>?): Boolean {
            if (type.getConstructor() == typeConstructor) return true

            val classifier = (type.getConstructor().getDeclarationDescriptor() as? ClassifierDescriptorWithTypeParameters)
            // Parameters are matched to arguments by index. If the classifier has no parameter
            // list, or a shorter one, only the star-projection check can skip an argument.
            val arrayList = classifier?.getDeclaredTypeParameters()
            val argumentTypesWithIndices = type.getArguments().withIndex().asIterable()

            return argumentTypesWithIndices.any { (paramIndex, typeProjection) ->
                val typeParameter = arrayList?.let { it.getOrNull(paramIndex) }
                when {
                    (typeParameter != null && set != null && set.contains(typeParameter)) || typeProjection.isStarProjection() -> false
                    else -> {
                        containsTypeConstructor(typeProjection.getType(), typeConstructor, set)
                    }
                }
            }
        }

        /**
         * When the requested variance equals the parameter's declared variance, the projection
         * uses kind 1 instead of repeating it. Without a parameter, the comparison is against 0.
         * In every other case, variance is stored as given.
         */
        @JvmStatic
        fun createTypeProjection(type: KotlinType, variance: Int, typeParameter: TypeParameterDescriptor?): TypeProjectionImpl =
            when {
                (typeParameter?.getVariance() ?: 0) == variance -> TypeProjectionImpl(
                    1,
                    type
                )

                else -> TypeProjectionImpl(variance, type)
            }

        /**
         * Produces a multi-line dump: the constructor's text, hash code and runtime class first.
         * Then, for the declaration and each containing declaration outward, it adds the rendered
         * fully qualified name and the class, stopping when getContainingDeclaration returns null.
         */
        @JvmStatic
        fun debugInfoOf(typeConstructor: TypeConstructor): String {
            val builder = StringBuilder()
            appendLine(builder, "type: $typeConstructor")
            appendLine(builder, "hashCode: ${typeConstructor.hashCode()}")
            appendLine(builder, "javaClass: ${typeConstructor.javaClass.canonicalName}")
            var classifierDescriptor: DeclarationDescriptor? = typeConstructor.getDeclarationDescriptor()
            while (classifierDescriptor != null) {
                appendLine(builder, "fqName: " + DescriptorRenderers.FQ_NAMES_IN_TYPES.render(classifierDescriptor))
                appendLine(builder, "javaClass: ${classifierDescriptor.javaClass.canonicalName}")
                classifierDescriptor = classifierDescriptor.getContainingDeclaration()
            }
            return builder.toString()
        }

        /**
         * Always ends with a bare newline, whatever the platform's line separator is.
         */
        @JvmStatic
        fun appendLine(builder: StringBuilder, line: String) {
            builder.append(line)
            builder.append('\n')
        }

        /**
         * Guarded by the same API level check as beginTraceSection, so begin and end calls stay
         * balanced.
         */
        @JvmStatic
        fun endTraceSection() {
            if (DeviceUtil.SDK_INT >= 18) {
                Trace.endSection()
            }
        }

        /**
         * Adds to set every type parameter reachable from type, other than the one whose
         * constructor is baseType's. Reaching baseType's own parameter continues into its upper
         * bounds. Arguments are skipped when star-projected, when their declared parameter is in
         * visited, when already in set, or when their type is baseType itself, which also stops
         * recursion on self-referential bounds. Example: with baseType T where T : Comparable<T>,
         * type Map<K, T> gives {K}, and type T alone adds nothing.
         */
        @JvmStatic
        fun collectReachableTypeParameters(
            type: KotlinType,
            baseType: SimpleType,
            set: LinkedHashSet<TypeParameterDescriptor>,
            visited: Set<TypeParameterDescriptor>?
        ) {

            when (val descriptor = type.getConstructor().getDeclarationDescriptor()) {
                is TypeParameterDescriptor -> {
                    // A different type parameter is recorded but not expanded, so its own bounds
                    // are not searched.
                    if (type.getConstructor() != baseType.getConstructor()) {
                        set.add(descriptor)
                        return
                    }
                    for (upperBound in descriptor.getUpperBounds()) {
                        collectReachableTypeParameters(upperBound, baseType, set, visited)
                    }
                    return
                }

                else -> {
                    val mutableList = (type.getConstructor().getDeclarationDescriptor() as? ClassifierDescriptorWithTypeParameters)?.getDeclaredTypeParameters()
                    type.getArguments().forEachIndexed { index, argument ->
                        val ter = mutableList?.let { it.getOrNull(index) }
                        when {
                            (ter != null && visited != null && visited.contains(ter)) || argument.isStarProjection() -> return@forEachIndexed
                            // Descriptors already collected are not revisited.
                            argument.getType().getConstructor().getDeclarationDescriptor() in set -> return@forEachIndexed
                            argument.getType().getConstructor() == baseType.getConstructor() -> return@forEachIndexed
                            else -> collectReachableTypeParameters(argument.getType(), baseType, set, visited)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun getBuiltIns(type: KotlinType): BuiltIns = type.getConstructor().getBuiltIns()

        /**
         * Returns null rather than the extension's default value when the extension is absent, so
         * callers can tell unset from set-to-default.
         */
        @JvmStatic
        fun getExtension(message: ProtoMessage.ExtendableMessage, extension: ProtoMessage.Extension): Any? =
            when {
                message.hasExtension(extension) -> message.getExtension(extension)
                else -> null
            }

        /**
         * Returns the element at index of a repeated extension, converted by
         * singularFromFieldSetType, or null when index is not below the current element count. An
         * absent field counts as zero elements. Non-repeated extensions throw
         * IllegalArgumentException. Example: a field holding 2 values gives elements for indexes 0
         * and 1, and null for index 2.
         */
        @JvmStatic
        fun getRepeatedExtension(message: ProtoMessage.ExtendableMessage, extension: ProtoMessage.Extension, index: Int): Any? {
            message.verifyExtensionContainingType(extension)
            val extensions = message.extensions
            val descriptor = extension.descriptor
            if (!descriptor.isRepeated) {
                throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
            }
            val value = extensions.getField(descriptor)
            // A negative index passes this comparison and then throws IndexOutOfBoundsException
            // from the list lookup.
            return if (index < (if (value == null) 0 else (value as List<*>).size)) {
                message.verifyExtensionContainingType(extension)
                if (!descriptor.isRepeated) {
                    throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
                }
                val field = extensions.getField(descriptor) ?: throw IndexOutOfBoundsException()
                extension.singularFromFieldSetType((field as List<*>)[index])
            } else {
                null
            }
        }

        /**
         * A class erases to itself. A type parameter erases to its first upper bound that is a
         * class other than an interface or annotation class, otherwise to its first bound; the
         * chosen bound is erased recursively through erasureOfKType, and a parameter with no
         * bounds gives Any. Example: for T : CharSequence, T : Comparable<T>, both bounds are
         * interfaces, so the erasure is CharSequence. Other classifiers throw
         * ReflectionInternalError.
         */
        @JvmStatic
        fun jvmErasure(classifier: KClassifier): KClass<*> =
            when (classifier) {
                is KClass<*> -> classifier
                is KTypeParameter ->
                    classifier.upperBounds.let { upperBounds ->
                        (upperBounds.firstOrNull { upperBound ->
                            val descriptor = (upperBound as ReflectTypeImpl).kotlinType.getConstructor().getDeclarationDescriptor()
                            val classDescriptor = descriptor as? ClassDescriptor
                            classDescriptor != null && classDescriptor.getKind() != ClassKind.INTERFACE && classDescriptor.getKind() != ClassKind.ANNOTATION_CLASS
                        } ?: upperBounds.firstOrNull())?.let { erasureOfKType(it) } ?: Any::class
                    }
                else -> throw ReflectionInternalError("Cannot calculate JVM erasure for type: $classifier")
            }

        /**
         * Mutually recursive with jvmErasure; a type without a classifier throws instead of
         * erasing to Any.
         */
        @JvmStatic
        fun erasureOfKType(type: KType): KClass<*> =
            type.classifier?.let { jvmErasure(it) }
                ?: throw ReflectionInternalError("Cannot calculate JVM erasure for type: $type")

        /**
         * Makes the same choice as jvmErasure, but on descriptors: the first bound that is a class
         * other than an interface or annotation class, otherwise the first bound. With no bounds
         * at all, first() throws NoSuchElementException.
         */
        @JvmStatic
        fun getFirstUpperBound(typeParameter: TypeParameterDescriptor): KotlinType {
            typeParameter.getUpperBounds().isEmpty()
            return typeParameter.getUpperBounds().let { list ->
                list.firstOrNull { upperBound ->
                    val descriptor = upperBound.getConstructor().getDeclarationDescriptor()
                    val classDescriptor = descriptor as? ClassDescriptor
                    classDescriptor != null && classDescriptor.getKind() != ClassKind.INTERFACE && classDescriptor.getKind() != ClassKind.ANNOTATION_CLASS
                } ?: typeParameter.getUpperBounds().first()
            }
        }

        /**
         * True when some upper bound refers to the parameter itself, as in T : Comparable<T>, and,
         * if typeConstructor is given, that bound's head constructor equals it. Arguments whose
         * parameter is in set are not searched. Example: for T : Comparable<T>, typeConstructor
         * Comparable gives true and any other constructor gives false.
         */
        @JvmStatic
        fun hasMatchingUpperBound(typeParameter: TypeParameterDescriptor, typeConstructor: TypeConstructor?, set: Set<TypeParameterDescriptor>?): Boolean =
            typeParameter.getUpperBounds().any {
                containsTypeConstructor(it, typeParameter.getDefaultType().getConstructor(), set) && (typeConstructor == null || it.getConstructor() == typeConstructor)
            }
    }

    /**
     * collector selects which type of a member is enhanced, such as the receiver, one parameter or
     * the return type. It is applied to the member and to each overridden descriptor, so
     * buildEnhancedType can compare matching positions. typeContainer supplies the annotations;
     * isCovariant is true only for the return type in enhanceOverriddenMembers. A null result
     * means the type needs no change.
     */
    fun computeEnhancedType(
        member: JavaCallableMember,
        typeContainer: CallableDescriptor?,
        isCovariant: Boolean,
        context: ResolverContext,
        target: QualifierTarget,
        predefined: TypeEnhancementInfo?,
        ignoreDeclarationNullability: Boolean,
        collector: (CallableMemberDescriptor) -> KotlinType
    ): KotlinType? {
        val parts = TypeSignatureParts(typeContainer, isCovariant, context, target, false)
        val inherentEnhancedType = collector.invoke(member)
        val valueParametersEnhancedTypes = member.getOverriddenDescriptors().map { collector.invoke(it) }
        return buildEnhancedType(parts, inherentEnhancedType, valueParametersEnhancedTypes, predefined, ignoreDeclarationNullability)
    }

    /**
     * Flattens the type and each overridden type into parallel indexed positions. For each
     * position it computes qualifiers from this declaration's annotations and defaults and from
     * the overridden types at the same index, then hands the array to TypeEnhancer. Entries past
     * treeSize stay null.
     */
    fun buildEnhancedType(
        parts: TypeSignatureParts,
        type: KotlinType,
        overriddenTypes: List<KotlinTypeMarker>,
        predefined: TypeEnhancementInfo?,
        ignoreDeclarationNullability: Boolean
    ): KotlinType? {
        val indexedThisType = parts.toIndexed(type)
        val indexedFromSupertypes = overriddenTypes.map { parts.toIndexed(it) }
        val containerContext = parts.containerContext
        val isCovariant = parts.isCovariant
        // Only the head type is enhanced when a covariant position differs from an overridden type
        val treeSize = if (isCovariant && overriddenTypes.any { !containerContext.components.typeChecker.equalTypes(type, it as KotlinType) }) {
            1
        } else {
            // Otherwise every flattened position of this type gets qualifiers.
            indexedThisType.size
        }
        val computedResult = arrayOfNulls<TypeQualifiers>(treeSize)
        for (index in 0 until treeSize) {
            val typeAndQualifiers = indexedThisType[index]
            val elementType = typeAndQualifiers.type
            val typeContainer = parts.typeContainer
            val typeParameterForArgument = typeAndQualifiers.typeParameterForArgument
            val typeSystem = DescriptorTypeHelper.INSTANCE
            val ownQualifiers: TypeQualifiers = run qualifiers@{
                // A position without a type whose parameter variance converts to 1 gets no
                // qualifiers and skips the annotation checks; a missing parameter counts as
                // variance 0 here.
                if (elementType == null) {
                    val variance = if (typeParameterForArgument != null) {
                        if (typeParameterForArgument !is TypeParameterDescriptor) {
                            throw IllegalArgumentException(
                                "ClassicTypeSystemContext couldn't handle: $typeParameterForArgument, ${typeParameterForArgument::class}"
                            )
                        }
                        VarianceConverter.convert(typeParameterForArgument.getVariance())
                    } else {
                        0
                    }
                    if (variance == 1) {
                        return@qualifiers TypeQualifiers.NONE
                    }
                }
                // Position 0, the head, has no argument parameter. Only there are the container's
                // annotations considered, placed before the type's own.
                val isHeadTypeConstructor = typeParameterForArgument == null
                var annotations: Iterable<Any?> = if (elementType != null) (elementType as KotlinType).getAnnotations() else emptyList()
                val typeParameter = if (elementType != null) {
                    val constructor = ClassicTypeSystem.Operations.typeConstructor(typeSystem, elementType)
                    if (constructor != null) ClassicTypeSystem.Operations.typeParameterClassifier(constructor) else null
                } else {
                    null
                }
                val containerTarget = parts.containerApplicabilityType
                val isTypeParameterBounds = containerTarget == QualifierTarget.TYPE_PARAMETER_BOUNDS
                if (isHeadTypeConstructor) {
                    val containerAnnotations: Iterable<Any?> = typeContainer?.getAnnotations() ?: emptyList()
                    annotations = containerAnnotations + annotations
                }

                val mutabilityResolver = containerContext.components.qualifierResolver
                var mutability: MutabilityKind? = null
                // Repeats of the same mutability kind are accepted, but read-only and mutable
                // annotations together cancel to null.
                for (annotation in annotations) {
                    val fqName = mutabilityResolver.getFqName(annotation)
                    val found = when {
                        fqName in MutabilityAnnotationNames.readOnly -> MutabilityKind.READ_ONLY
                        fqName in MutabilityAnnotationNames.mutable -> MutabilityKind.MUTABLE
                        else -> continue
                    }
                    if (mutability == null || mutability == found) {
                        mutability = found
                        continue
                    }
                    mutability = null
                    break
                }

                val warningCheck = WarningCheckLambda(0, parts)
                val nullabilityResolver = containerContext.components.qualifierResolver
                var nullability: NullabilityStatus? = null
                // A strict nullability annotation beats a warning-only one in either order, while
                // two different values of equal strictness cancel to null. Example: a warning-only
                // nullable followed by a strict not-null keeps the strict not-null.
                for (annotation in annotations) {
                    val found = nullabilityResolver.resolveNullability(annotation, warningCheck)
                    if (nullability != null) {
                        if (found == null || found == nullability) {
                            continue
                        }
                        if (found.isForWarningOnly && !nullability.isForWarningOnly) {
                            continue
                        }
                        if (found.isForWarningOnly || !nullability.isForWarningOnly) {
                            nullability = null
                            break
                        }
                    }
                    nullability = found
                }
                // An explicit annotation decides the position. It counts as definitely not null
                // only for a not-null annotation on a type-parameter use.
                if (nullability != null) {
                    val qualifier = nullability.qualifier
                    return@qualifiers TypeQualifiers(
                        qualifier,
                        mutability,
                        qualifier == NullabilityKind.NOT_NULL && typeParameter != null,
                        nullability.isForWarningOnly
                    )
                }

                // Non-head positions use type-use defaults unless the whole container is a
                // type-parameter bound.
                val target = if (!isHeadTypeConstructor && !isTypeParameterBounds) QualifierTarget.TYPE_USE else containerTarget
                val defaultTypeQualifier = typeAndQualifiers.defaultQualifiers?.byTarget?.get(target)
                val boundsNullability = if (typeParameter != null) parts.getBoundsNullability(typeParameter) else null
                // A type parameter with known bounds nullability is set to not-null here,
                // replacing any default qualifier.
                var result = if (boundsNullability != null) {
                    boundsNullability.copy(qualifier = NullabilityKind.NOT_NULL)
                } else {
                    defaultTypeQualifier?.nullabilityStatus
                }
                val definitelyNotNull = boundsNullability?.qualifier == NullabilityKind.NOT_NULL ||
                        (typeParameter != null && defaultTypeQualifier != null && defaultTypeQualifier.definitelyNotNull)
                var parameterNullability = if (typeParameterForArgument != null) parts.getBoundsNullability(typeParameterForArgument) else null
                // A nullable bound on the argument's parameter is downgraded to forced flexibility
                // before merging.
                if (parameterNullability != null && parameterNullability.qualifier == NullabilityKind.NULLABLE) {
                    parameterNullability = parameterNullability.copy(qualifier = NullabilityKind.FORCE_FLEXIBILITY)
                }
                // When merging with the parameter's nullability, a strict value beats a
                // warning-only one; with equal strictness, the qualifier that compares greater
                // wins. Example: if both are strict, the parameter's value replaces the result
                // only if its enum value orders after the result's.
                if (parameterNullability != null) {
                    if (result != null) {
                        val resultForWarning = result.isForWarningOnly
                        val parameterForWarning = parameterNullability.isForWarningOnly
                        if (!parameterForWarning || resultForWarning) {
                            if (parameterForWarning || !resultForWarning) {
                                if (parameterNullability.qualifier > result.qualifier) {
                                    result = parameterNullability
                                }
                            } else {
                                result = parameterNullability
                            }
                        }
                    } else {
                        result = parameterNullability
                    }
                }
                TypeQualifiers(result?.qualifier, mutability, definitelyNotNull, result != null && result.isForWarningOnly)
            }

            val superQualifiers = ArrayList<TypeQualifiers>()
            // Each overridden type contributes the qualifiers at the same index; indexes beyond
            // its length are skipped.
            for (indexedType in indexedFromSupertypes) {
                val superTypeAndQualifiers = indexedType.getOrNull(index)
                val superType = superTypeAndQualifiers?.type
                val qualifiers = if (superType != null) {
                    // When the overridden type has no nullability of its own, the one from its
                    // enhancement is used, and the last constructor argument then marks it
                    // warning-only.
                    val ownNullability = SignaturePartsBase.getNullability(superType)
                    val superNullability = if (ownNullability == null) {
                        val enhancement = StringUtils2.getEnhancement(superType as KotlinType)
                        if (enhancement != null) SignaturePartsBase.getNullability(enhancement) else null
                    } else {
                        ownNullability
                    }
                    val lowerFqName = parts.getFqNameUnsafe(ClassicTypeSystem.Operations.lowerBoundIfFlexible(typeSystem, superType))
                    // Mutability follows the collection mapping: a read-only class at the lower
                    // bound means read-only; otherwise a mutable class at the upper bound means
                    // mutable.
                    val superMutability = if (JavaKotlinClassMap.readOnlyToMutable.containsKey(lowerFqName)) {
                        MutabilityKind.READ_ONLY
                    } else {
                        val upperFqName = parts.getFqNameUnsafe(ClassicTypeSystem.Operations.upperBoundIfFlexible(typeSystem, superType))
                        if (JavaKotlinClassMap.mutableToReadOnly.containsKey(upperFqName)) MutabilityKind.MUTABLE else null
                    }
                    val superDefinitelyNotNull = ClassicTypeSystem.Operations.isDefinitelyNotNull(typeSystem, superType) ||
                            (superType as KotlinType).unwrap() is NotNullTypeParameterType
                    TypeQualifiers(superNullability, superMutability, superDefinitelyNotNull, superNullability != ownNullability)
                } else {
                    null
                }
                if (qualifiers != null) {
                    superQualifiers.add(qualifiers)
                }
            }

            // The covariant selection rule and the vararg rule both apply only at the head
            // position.
            val isCovariantHead = index == 0 && isCovariant
            val isVararg = index == 0 && (typeContainer is ValueParameterDescriptor && typeContainer.getVarargElementType() != null)
            val nullabilityFromSupertypes = superQualifiers.mapNotNull {
                if (it.isNullabilityQualifierForWarning) null else it.nullability
            }.toSet()
            val ownNullability = if (ownQualifiers.isNullabilityQualifierForWarning) null else ownQualifiers.nullability
            // Forced flexibility on this declaration overrides the supertypes. Otherwise
            // QualifierSelector chooses among the strict supertype values and this declaration's
            // own value, with NOT_NULL and NULLABLE as the two qualifiers it chooses between.
            val combined = if (ownNullability == NullabilityKind.FORCE_FLEXIBILITY) {
                NullabilityKind.FORCE_FLEXIBILITY
            } else {
                QualifierSelector.select(nullabilityFromSupertypes, NullabilityKind.NOT_NULL, NullabilityKind.NULLABLE, ownNullability, isCovariantHead) as NullabilityKind?
            }
            // If the strict-only selection gives null, it is retried with warning-only values
            // included.
            val nullability = if (combined == null) {
                val allNullability = superQualifiers.mapNotNull { it.nullability }.toSet()
                if (ownQualifiers.nullability != NullabilityKind.FORCE_FLEXIBILITY) {
                    QualifierSelector.select(allNullability, NullabilityKind.NOT_NULL, NullabilityKind.NULLABLE, ownQualifiers.nullability, isCovariantHead) as NullabilityKind?
                } else {
                    NullabilityKind.FORCE_FLEXIBILITY
                }
            } else {
                combined
            }
            // Mutability is chosen the same way, with MUTABLE and READ_ONLY as the pair. After
            // that, nullability is dropped when the caller ignores declaration nullability or when
            // a vararg head would become nullable.
            val mutability = QualifierSelector.select(
                superQualifiers.mapNotNull { it.mutability }.toSet(),
                MutabilityKind.MUTABLE,
                MutabilityKind.READ_ONLY,
                ownQualifiers.mutability,
                isCovariantHead
            ) as MutabilityKind?
            val enhancedNullability = if (nullability != null && !ignoreDeclarationNullability && (!isVararg || nullability != NullabilityKind.NULLABLE)) {
                nullability
            } else {
                null
            }
            // Definitely-not-null needs a not-null outcome plus the flag from this declaration or
            // from any overridden one.
            val definitelyNotNull = enhancedNullability == NullabilityKind.NOT_NULL &&
                    (ownQualifiers.definitelyNotNull || superQualifiers.any { it.definitelyNotNull })
            // The warning flag is set when the value came only from the retry with warning-only
            // inputs.
            computedResult[index] = TypeQualifiers(enhancedNullability, mutability, definitelyNotNull, enhancedNullability != null && combined != nullability)
        }
        // Predefined info is combined with the computed array. Enhancement starts at position 0,
        // and the enhancer's type may be null, which callers read as no change.
        val qualifiers = IndexedQualifiersLambda(predefined, computedResult)
        return TypeEnhancer.enhance(type.unwrap(), qualifiers, 0, parts.typeParameterBounds).type
    }

    /**
     * Returns a list of the same size and order as the input. Each Java member is replaced by an
     * enhanced copy when any part of its signature changes or it needs deprecation data; every
     * other element is passed through unchanged.
     */
    fun enhanceOverriddenMembers(resolverContext: ResolverContext, collection: Collection<CallableMemberDescriptor>): ArrayList<CallableMemberDescriptor> {
        val destination = ArrayList<CallableMemberDescriptor>(collection.size)

        for (element in collection) {
            var descriptor: CallableMemberDescriptor = element
            run enhance@{
                // Non-Java members, and fake overrides whose original overrides exactly one
                // descriptor, are passed through unchanged.
                val member = element as? JavaCallableMember ?: return@enhance
                if (member.getKind() == CallableMemberDescriptor.Kind.FAKE_OVERRIDE && member.getOriginal().getOverriddenDescriptors().size == 1) {
                    return@enhance
                }
                val topLevelClassifier = DescriptorTypeHelper.getTopLevelContainingClassifier(element)
                // Package-level annotations of a Java package fragment are merged after the
                // member's own, so withDefaultQualifiers sees both.
                val annotations = if (topLevelClassifier == null) {
                    element.getAnnotations()
                } else {
                    val packageFragment = topLevelClassifier as? JavaPackageFragment
                    val packageAnnotations = if (packageFragment != null) packageFragment.packageAnnotations.value as List<JavaAnnotation>? else null
                    if (packageAnnotations != null && !packageAnnotations.isEmpty()) {
                        val annotationDescriptors = packageAnnotations.map { JavaAnnotationDescriptor(it, resolverContext, true) }
                        val merged = element.getAnnotations() + annotationDescriptors
                        if (merged.isEmpty()) Annotations.Companion.EMPTY else AnnotationList(merged)
                    } else {
                        element.getAnnotations()
                    }
                }
                val memberContext = ResolverContextUtils.withDefaultQualifiers(resolverContext, annotations)
                val getter = (element as? PropertyDescriptorImpl)?.getter
                // A property with a non-default getter takes its parameters and annotations from
                // the getter.
                val annotationOwner: CallableMemberDescriptor = if (getter != null && !getter.isDefault) getter else element
                val receiverParameter = member.getExtensionReceiverParameter()
                val valueParameterTarget = QualifierTarget.VALUE_PARAMETER
                var receiverType: KotlinType? = if (receiverParameter != null) {
                    val function = annotationOwner as? FunctionDescriptor
                    // The receiver takes extra annotations from the original value parameter
                    // stored in user data, when there is one.
                    val originalParameter = function?.getUserData(JavaMethodDescriptor.ORIGINAL_VALUE_PARAMETER_KEY)
                    computeEnhancedType(
                        member,
                        originalParameter,
                        false,
                        if (originalParameter != null) ResolverContextUtils.withDefaultQualifiers(memberContext, originalParameter.getAnnotations()) else memberContext,
                        valueParameterTarget,
                        null,
                        false,
                        ReceiverTypeLambda.INSTANCE
                    )
                } else {
                    null
                }
                val javaMethod = element as? JavaMethodDescriptor
                val predefinedInfo = if (javaMethod != null) {
                    val containingDeclaration = javaMethod.getContainingDeclaration()
                    // The lookup key is the containing class's internal name plus the JVM
                    // descriptor, built by buildInternalName; a member without a predefined entry
                    // gets null. The cast fails for containers that are not classes.
                    val signature = buildInternalName(containingDeclaration as ClassDescriptor, JvmDescriptorUtils.computeJvmDescriptor(javaMethod, 3))
                    PredefinedEnhancementInfo.bySignature.get(signature) as PredefinedFunctionInfo?
                } else {
                    null
                }
                if (predefinedInfo != null) {
                    predefinedInfo.parametersInfo.size
                    member.getValueParameters().size
                }
                // Erased parameters count only when the jspecify annotations are reported at
                // STRICT level; they are then passed as ignoreDeclarationNullability for every
                // parameter.
                val reportLevel = JavaTypeEnhancementState.Defaults.reportLevelProvider.invoke(JspecifyNames.ANNOTATIONS_PACKAGE)
                val hasErasedParameters = if (reportLevel == ReportLevel.STRICT) {
                    element is FunctionDescriptor && element.getUserData(JavaMethodDescriptor.HAS_ERASED_PARAMETERS_KEY) == true
                } else {
                    false
                }
                val valueParameters = annotationOwner.getValueParameters()
                // Predefined info is matched by parameter index; a missing entry leaves that
                // parameter without predefined data.
                val parameterTypes = valueParameters.map { parameter ->
                    val parameterInfo = predefinedInfo?.parametersInfo?.getOrNull(parameter.getIndex())
                    computeEnhancedType(
                        member,
                        parameter,
                        false,
                        if (parameter != null) ResolverContextUtils.withDefaultQualifiers(memberContext, parameter.getAnnotations()) else memberContext,
                        valueParameterTarget,
                        parameterInfo,
                        hasErasedParameters,
                        ParameterTypeLambda(13, parameter)
                    )
                }
                val property = element as? PropertyDescriptor
                // Java fields use the FIELD target and other members the method return type
                // target; the return type is the only position enhanced as covariant.
                val returnTarget = if (property != null && JavaFieldUtils.isJavaField(property)) QualifierTarget.FIELD else QualifierTarget.METHOD_RETURN_TYPE
                val returnTypeInfo = predefinedInfo?.returnTypeInfo
                var returnType = computeEnhancedType(member, annotationOwner, true, memberContext, returnTarget, returnTypeInfo, false, ReturnTypeLambda.INSTANCE)
                // The !! throws if the member has no return type.
                val originalReturnType = member.getReturnType()!!
                // Checks the return type, the receiver and the parameters for types matching
                // TypeCheckLambda; any match attaches deprecation user data.
                val containsCheckedType = TypeUtils.contains(originalReturnType, TypeCheckLambda.INSTANCE)
                        || (member.getExtensionReceiverParameter()?.getType()?.let { TypeUtils.containsMatching(it, TypeCheckLambda.INSTANCE, null) } ?: false)
                        || member.getValueParameters().any { TypeUtils.contains(it.getType(), TypeCheckLambda.INSTANCE) }
                val additionalUserData = if (containsCheckedType) Pair(DeprecationUserData.KEY, DeprecationInfo(member)) else null
                // With nothing enhanced and no user data, the original descriptor is kept.
                if (receiverType == null && returnType == null && !parameterTypes.any { it != null } && additionalUserData == null) {
                    return@enhance
                }
                if (receiverType == null) {
                    receiverType = member.getExtensionReceiverParameter()?.getType()
                }
                // Parameters without an enhanced type keep their original type, so the list length
                // stays equal to the parameter count.
                val enhancedParameterTypes = parameterTypes.mapIndexed { index, parameterType ->
                    parameterType ?: member.getValueParameters()[index].getType()
                }
                if (returnType == null) {
                    returnType = member.getReturnType()!!
                }
                // The result of member.enhance takes the element's place in the output at the same
                // position.
                descriptor = member.enhance(receiverType, enhancedParameterTypes, returnType, additionalUserData)
            }
            destination.add(descriptor)
        }

        return destination
    }
}
