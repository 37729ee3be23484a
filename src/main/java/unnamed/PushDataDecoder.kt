package unnamed

/**
 * The push payload's decoder, which the push handlers and PictorialThirdApiActivity call before
 * parsing the payload as JSON. The first commit's only decoder, CommonUtils.decryptAesGcm, needs a
 * key and an IV that no file holds, and the push server is not part of this program, so the
 * payload is taken as the push client hands it on; a blank payload counts as a failed decode.
 */
object PushDataDecoder {
    @JvmStatic
    fun decode(pushData: String?): String? = pushData?.takeIf { it.isNotBlank() }
}
