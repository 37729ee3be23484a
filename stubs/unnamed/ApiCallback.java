/* Stand-in for the game centre SDK's request callback (the game centre is not rebuilt): a request's answer or its failure. */
package unnamed;

public interface ApiCallback<T> {
    void onSuccess(T response);

    void onFailure(String code, Throwable cause);
}
