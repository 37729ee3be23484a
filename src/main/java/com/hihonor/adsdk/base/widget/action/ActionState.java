/*
 * Integer constants for an action's state: none, running and completed.
 */
package com.hihonor.adsdk.base.widget.action;

public interface ActionState {
    int STATE_NONE = 0;

    int STATE_RUNNING = 1;

    int STATE_COMPLETED = 2;
}
