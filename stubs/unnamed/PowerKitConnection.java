/* Stand-in for the 6.x power kit's connection listener (device SDK, not served). */
package unnamed;

public interface PowerKitConnection {
    void onServiceConnected();

    void onServiceDisconnected();
}
