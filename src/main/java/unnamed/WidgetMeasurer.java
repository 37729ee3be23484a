/*
 * Resolves a child widget's match-parent axes directly against its container, without solving. For
 * each axis where the container is not wrap-content and the child is match-parent, it pins both
 * edges as equalities in the linear system. It then writes the resulting position and size back
 * onto the child. hasFlag is a separate bit-mask test.
 */
package unnamed;

public final class WidgetMeasurer {

    public static final boolean[] FLAGS = new boolean[3];

    public static void applyMatchParentConstraints(
            ConstraintWidgetContainer widgetContainer,
            LinearSystem system,
            ConstraintWidget child) {
        // Both axes start at -1, so an axis not handled below keeps -1, while a handled axis is
        // marked 2.
        child.mHorizontalResolution = -1;
        child.mVerticalResolution = -1;
        if (widgetContainer.mListDimensionBehaviors[0] != ConstraintWidget.DimensionBehaviour
                .WRAP_CONTENT
                && child.mListDimensionBehaviors[0]
                == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            // With container width 400, left margin 10 and right margin 20, left is 10, right is
            // 380 and width is 370. If mMinWidth were 400, the width would become 400 while the
            // solver edges stay at 10 and 380.
            int left = child.mLeft.mMargin;
            int right = widgetContainer.getWidth() - child.mRight.mMargin;
            child.mLeft.mSolverVariable = system.createObjectVariable(child.mLeft);
            child.mRight.mSolverVariable = system.createObjectVariable(child.mRight);
            system.addEquality(child.mLeft.mSolverVariable, left);
            system.addEquality(child.mRight.mSolverVariable, right);
            child.mHorizontalResolution = 2;
            child.mX = left;
            child.mWidth = right - left;
            if (child.mWidth < child.mMinWidth) {
                child.mWidth = child.mMinWidth;
            }
        }
        // This uses the same rule as the horizontal block, with the height and the top and bottom
        // margins.
        if (widgetContainer.mListDimensionBehaviors[1] != ConstraintWidget.DimensionBehaviour
                .WRAP_CONTENT
                && child.mListDimensionBehaviors[1]
                == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            int top = child.mTop.mMargin;
            int bottom = widgetContainer.getHeight() - child.mBottom.mMargin;
            child.mTop.mSolverVariable = system.createObjectVariable(child.mTop);
            child.mBottom.mSolverVariable = system.createObjectVariable(child.mBottom);
            system.addEquality(child.mTop.mSolverVariable, top);
            system.addEquality(child.mBottom.mSolverVariable, bottom);
            // visibility 8 means the widget is gone
            if (child.mBaselineDistance > 0 || child.mVisibility == 8) {
                child.mBaseline.mSolverVariable = system.createObjectVariable(child.mBaseline);
                system.addEquality(child.mBaseline.mSolverVariable, top + child.mBaselineDistance);
            }
            child.mVerticalResolution = 2;
            child.mY = top;
            child.mHeight = bottom - top;
            // Only mHeight is raised to the minimum; the top and bottom equalities already added
            // are left unchanged.
            if (child.mHeight < child.mMinHeight) {
                child.mHeight = child.mMinHeight;
            }
        }
    }

    /**
     * True only when every bit of flag is set in level; for example, level 6 with flag 2 gives
     * true and with flag 3 gives false, while flag 0 is always true.
     */
    public static final boolean hasFlag(int level, int flag) {
        return (level & flag) == flag;
    }
}
