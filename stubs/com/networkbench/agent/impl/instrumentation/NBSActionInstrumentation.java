/* Stand-in for the monitoring agent's user-action probes (outside SDK): records clicks, keys and menu
 * items with the agent stand-in. */
package com.networkbench.agent.impl.instrumentation;

import android.view.MenuItem;
import android.view.View;

import com.networkbench.agent.impl.NBSAppAgent;

public final class NBSActionInstrumentation {
    private NBSActionInstrumentation() {
    }

    public static void onClickEventEnter(View view) {
        NBSAppAgent.trace("click " + (view == null ? "null" : view.getClass().getSimpleName() + "#" + view.getId()));
    }

    public static void onClickEventExit() {
        NBSAppAgent.trace("click end");
    }

    public static void onKeyDownAction(int keyCode) {
        NBSAppAgent.trace("key " + keyCode);
    }

    public static void onOptionsItemSelectedEnter(MenuItem item) {
        NBSAppAgent.trace("menu " + (item == null ? "null" : item.getItemId()));
    }

    public static void onOptionsItemSelectedExit() {
        NBSAppAgent.trace("menu end");
    }

    /** Tags a list row's holder with its position. */
    public static void setRowTagForList(Object holder, int position) {
        NBSAppAgent.trace("row " + position);
    }
}
