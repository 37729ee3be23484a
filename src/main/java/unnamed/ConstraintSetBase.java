/*
 * Abstract base for per-view constraint data: a view id and a visibility, both starting at -1, and
 * a map of named entries. copyFrom copies the two ints but shares the same map object, so later
 * changes to that map show in both instances.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.a;

import java.util.HashMap;
import java.util.HashSet;

public abstract class ConstraintSetBase {
    public HashMap<String, a> constraints;
    public int viewId = -1;
    public int visibility = -1;

    public abstract void applyTo(HashMap<String, AttributeSpline> hashMap);

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void applyCustom(HashMap<String, Integer> hashMap) {
    }

    @Override
    public abstract ConstraintSetBase clone();

    public abstract void collectIds(HashSet<String> hashSet);

    public ConstraintSetBase copyFrom(ConstraintSetBase constraintSetBase) {
        this.viewId = constraintSetBase.viewId;
        this.visibility = constraintSetBase.visibility;
        HashMap<String, a> hashMap = constraintSetBase.constraints;
        this.constraints = hashMap;
        return this;
    }

    public abstract void loadFromAttributes(Context context, AttributeSet attributeSet);
}
