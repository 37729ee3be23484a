package unnamed

/** The signed-in Honor account the app keeps; cleared once the account is removed from the device. */
object AccountUtil {
    @JvmField
    var mAccount: AuthResult.Account? = null
}
