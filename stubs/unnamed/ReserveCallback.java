/* Stand-in for the game centre SDK's reserve callback (the game centre is not rebuilt): a reserve request's answer (ReserveResp) or its error code. */
package unnamed;

public interface ReserveCallback {
    void onResult(Object response);

    void onError(String code, Throwable throwable);
}
