/*
 * Success callback for an account-status query. It logs the success, then sends a blocked account
 * to the blocked handler and every other status onward together with the listener.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.honorid.UseCase;

/* UseCase.a 的实现：处理账号状态查询成功的回调 */
public final class AccountStatusCallback implements UseCase.a {
        public final Context context;
        public final String accountId, channel;
        public final Bundle extras;
        public final AccountCallbackListener listener;

        public AccountStatusCallback(Context context, Bundle extras,
                              String accountId, String channel, AccountCallbackListener listener) {
            this.context = context;
            this.extras = extras;
            this.accountId = accountId;
            this.channel = channel;
            this.listener = listener;
        }

        @Override
        public void a(Bundle bundle) {
            LogDirHolder.log(context, extras, 907114505, 0, "getAccountStatus onSuccess",
                    accountId, channel, "_success");
            // Calling equals on the literal means an absent or null status is treated as not
            // blocked rather than throwing. The early return means the listener is never passed on
            // for a blocked account.
            if ("blocked".equals(bundle.getString("accountstatus"))) {
                AccountStatusHelper.onBlocked(context, accountId, extras);
                return;
            }
            // 账号未被冻结：交由 AccountStatusHelper 连同 listener 继续处理
            AccountStatusHelper.onAccountStatus(context, accountId, extras, channel, listener);
        }
    }
