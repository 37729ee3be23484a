package unnamed

import android.content.Context
import android.net.Uri
import java.net.URLEncoder
import java.util.Locale

/**
 * Where the agreement pages come from. The agreement server is a setting, the system property
 * magazine.agreement.base.url, pointing at this machine; the pages bundled for first-run setup
 * are read from the app's assets.
 */
object AgreementConfig {
    private const val ASSET_HOST = "appassets.androidplatform.net"

    @JvmStatic
    fun baseUrl(): String = System.getProperty("magazine.agreement.base.url", "http://127.0.0.1:8099")

    /** The user agreement (number 1563) in the device's language. */
    @JvmStatic
    fun url(): String =
        "${baseUrl()}/asm/agrFile/getHtmlFile?agrNo=${"1563".encode()}&country=${"cn".encode()}" +
            "&branchId=${"0".encode()}&langCode=${langCode().encode()}"

    @JvmStatic
    fun langCode(): String = Locale.getDefault().toLanguageTag().lowercase(Locale.ROOT)

    @JvmStatic
    fun readAsset(context: Context, name: String): String =
        context.assets.open(name).bufferedReader().use { it.readText() }

    /** A page of the agreement server. */
    @JvmStatic
    fun isAgreementUrl(uri: Uri): Boolean = uri.host == Uri.parse(baseUrl()).host

    /** A page that loads inside the agreement screens: the server's or a bundled one. */
    @JvmStatic
    fun isInternal(uri: Uri): Boolean = isAgreementUrl(uri) || uri.host == ASSET_HOST
}

/** URL-encodes this text as a query value. */
fun String.encode(): String = URLEncoder.encode(this, "UTF-8")
