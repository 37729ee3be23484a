/* Stand-in for the monitoring agent's report-line type (outside SDK): a report that formats itself
 * as one line of the agent's upload. */
package com.networkbench.agent.impl.session;

public interface SpanFormat {
    /** True when there is nothing to report. */
    boolean checkData();

    String formatInfo();

    void reset();
}
