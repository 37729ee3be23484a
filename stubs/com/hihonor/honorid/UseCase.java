// Stand-in for the Honor account SDK (com.hihonor.honorid): an account request run by the SDK,
// whose result comes back through the callback `a`. Sign-in is not rebuilt.
package com.hihonor.honorid;

import android.os.Bundle;

public abstract class UseCase {
    /** The callback of a successful request, with its result bundle. */
    public interface a {
        void a(Bundle bundle);
    }
}
