package unnamed

import com.hihonor.android.support.callback.UserCallback

/** Hands the help centre the signed-in account: its open id as user id, and its access token. */
class HcsUserInfoProvider : UserCallback {
    override fun getAccessToken(): String? = HcsManager.getAuthResult()?.accountInfo?.account?.accessToken

    override fun getUserId(): String? = HcsManager.getAuthResult()?.accountInfo?.account?.openId
}
