/* Stand-in for the 6.x power kit's state listener (device SDK, not served). */
package unnamed;

public interface StateSink {
    void onPowerOverUsing(String module, int resourceType, long statsDuration, long holdTime, String extend);

    void onStateChanged(int stateType, int eventType, int pid, String pkg, int uid);
}
