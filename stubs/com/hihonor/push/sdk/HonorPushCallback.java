// Stand-in for the Honor push client SDK (com.hihonor.push.sdk), which no registry serves: the
// callback of its asynchronous calls.
package com.hihonor.push.sdk;

public interface HonorPushCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String errorString);
}
