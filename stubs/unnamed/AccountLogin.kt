/* Stand-in for the Honor account SDK's silent sign-in (the sign-in service is not rebuilt). It reads
 * the Honor account that the device holds (AccountManager, type com.hihonor.id): with none, as on a
 * device without the account service, sign-in fails; with one, its name is the open id and its
 * stored token the access token. */
package unnamed

import android.accounts.AccountManager
import android.content.Context

object AccountLogin {
    private const val ACCOUNT_TYPE = "com.hihonor.id"

    fun silentLogin(context: Context): Boolean {
        val manager = AccountManager.get(context)
        val account = manager.getAccountsByType(ACCOUNT_TYPE).firstOrNull()
        if (account == null) {
            HcsManager.setAuthResult(null)
            return false
        }
        val token = manager.peekAuthToken(account, ACCOUNT_TYPE)
        HcsManager.setAuthResult(AuthResult(AuthResult.AccountInfo(AuthResult.Account(account.name, token))))
        return true
    }
}
