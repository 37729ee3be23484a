/*
 * Models a sheet's resting position as three singleton subclasses: Idle, Expanded and
 * HalfExpanded. IdleStateSupplier returns the Idle one. In each subclass, equals accepts any
 * instance of the same subclass, and hashCode returns a fixed constant per subclass, so the states
 * work as keys in hash-based collections. A SheetState never equals a SheetDragState, even where
 * both are named Idle and print "IDLE", because the instanceof check fails across the two
 * hierarchies. toString gives the upper-case state name.
 */
package com.dorbebex.pictorial.common.widget;

public abstract class SheetState {

    public static final class Idle extends com.dorbebex.pictorial.common.widget.SheetState {
        /**
         * The shared instance that IdleStateSupplier returns. Other instances made through the
         * implicit constructor still compare equal to it.
         */
        public static final com.dorbebex.pictorial.common.widget.SheetState.Idle instance = new com.dorbebex.pictorial.common.widget.SheetState.Idle();

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof com.dorbebex.pictorial.common.widget.SheetState.Idle)) {
                return false;
            }
            // Reached only for another instance of this subclass, which counts as equal.
            return true;
        }

        @Override
        public final int hashCode() {
            // Differs from SheetDragState.Idle's constant, but equality between the two Idle
            // classes is already ruled out by the instanceof check.
            return 538420196;
        }

        @Override
        public final String toString() {
            return "IDLE";
        }
    }

    public static final class Expanded extends com.dorbebex.pictorial.common.widget.SheetState {
        public static final com.dorbebex.pictorial.common.widget.SheetState.Expanded instance = new com.dorbebex.pictorial.common.widget.SheetState.Expanded();

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof com.dorbebex.pictorial.common.widget.SheetState.Expanded)) {
                return false;
            }
            // Any Expanded instance equals any other.
            return true;
        }

        @Override
        public final int hashCode() {
            // A fixed constant per class, consistent with the class-based equals above.
            return -883785527;
        }

        @Override
        public final String toString() {
            return "EXPANDED";
        }
    }

    public static final class HalfExpanded extends com.dorbebex.pictorial.common.widget.SheetState {
        public static final com.dorbebex.pictorial.common.widget.SheetState.HalfExpanded instance = new com.dorbebex.pictorial.common.widget.SheetState.HalfExpanded();

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof com.dorbebex.pictorial.common.widget.SheetState.HalfExpanded)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return 224445749;
        }

        @Override
        public final String toString() {
            // Uses an underscore between the two words, unlike the class name.
            return "HALF_EXPANDED";
        }
    }
}
