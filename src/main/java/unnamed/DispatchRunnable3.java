/*
 * Task object for an analytics library that carries one target and a type code. Type 0 calls e()
 * on the target, and any other type passes the target to y2.d.
 */
package unnamed;

import com.hihonor.hianalytics.hnha.f3;
import com.hihonor.hianalytics.hnha.n0;
import com.hihonor.hianalytics.hnha.u3;
import com.hihonor.hianalytics.hnha.y2;

public final class DispatchRunnable3 implements u3 {

    public final int type;

    public final Object target;

    public DispatchRunnable3(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        // The target is cast according to type, so a mismatched type and target fail with
        // ClassCastException at run time.
        switch (i) {
            case 0:
                ((f3) obj).e();
                break;
            default:
                y2.d((n0) obj);
                break;
        }
    }
}
