/* Stand-in for the Honor account SDK's sign-in result (the sign-in service is not rebuilt): the
 * signed-in account's open id and access token, as AccountLogin reads them from the device. */
package unnamed;

public final class AuthResult {
    private final AccountInfo accountInfo;

    public AuthResult(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public static final class AccountInfo {
        private final Account account;

        public AccountInfo(Account account) {
            this.account = account;
        }

        public Account getAccount() {
            return account;
        }
    }

    public static final class Account {
        private final String openId;
        private final String accessToken;

        public Account(String openId, String accessToken) {
            this.openId = openId;
            this.accessToken = accessToken;
        }

        public String getOpenId() {
            return openId;
        }

        public String getAccessToken() {
            return accessToken;
        }
    }
}
