/*
 * Models a sheet's drag phase as three singleton subclasses: Idle, Dragging and Settling. In each
 * subclass, equals is true for any instance of that same subclass. A separately built instance
 * therefore compares equal to the shared singleton, and equals still works where a reference check
 * would fail. hashCode returns a fixed constant per subclass, which stays consistent with that
 * equals. toString gives the phase name in upper case.
 */
package com.dorbebex.pictorial.common.widget;

/**
 * Has no members of its own; only the nested classes shown here extend it.
 */
public abstract class SheetDragState {

    public static final class Idle extends com.dorbebex.pictorial.common.widget.SheetDragState {
        /**
         * The implicit public constructor still allows other instances, which is why comparisons
         * should use equals rather than ==.
         */
        public static final com.dorbebex.pictorial.common.widget.SheetDragState.Idle instance = new com.dorbebex.pictorial.common.widget.SheetDragState.Idle();

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof com.dorbebex.pictorial.common.widget.SheetDragState.Idle)) {
                return false;
            }
            // Any object of the same subclass is equal, whatever its identity.
            return true;
        }

        @Override
        public final int hashCode() {
            // A fixed constant, so every equal instance shares it as the equals contract requires.
            return 761522557;
        }

        @Override
        public final String toString() {
            // Gives the same string as SheetState.Idle, so the text alone does not tell the two
            // Idle classes apart.
            return "IDLE";
        }
    }

    public static final class Dragging extends com.dorbebex.pictorial.common.widget.SheetDragState {
        public static final com.dorbebex.pictorial.common.widget.SheetDragState.Dragging instance = new com.dorbebex.pictorial.common.widget.SheetDragState.Dragging();

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof com.dorbebex.pictorial.common.widget.SheetDragState.Dragging)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // A fixed constant that differs from the other two subclasses' constants.
            return 1758626424;
        }

        @Override
        public final String toString() {
            return "DRAGGING";
        }
    }

    public static final class Settling extends com.dorbebex.pictorial.common.widget.SheetDragState {
        public static final com.dorbebex.pictorial.common.widget.SheetDragState.Settling instance = new com.dorbebex.pictorial.common.widget.SheetDragState.Settling();

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof com.dorbebex.pictorial.common.widget.SheetDragState.Settling)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return -260526991;
        }

        @Override
        public final String toString() {
            // Returned unchanged for every instance of this subclass.
            return "SETTLING";
        }
    }
}
