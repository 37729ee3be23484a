package com.hihonor.android.support.utils.grid;

/**
 * A layout grid of equal columns with gutters between them and margins at both sides, in dp.
 */
public class ColumnSystem {
    private final int columns;
    private final int gutter;
    private final int margin;

    public ColumnSystem(int columns, int gutter, int margin) {
        this.columns = columns;
        this.gutter = gutter;
        this.margin = margin;
    }

    /** The width that count columns (and the gutters between them) take on a screen this wide. */
    public int width(int screenWidth, int count) {
        int span = Math.max(1, Math.min(count, columns));
        float column = (screenWidth - 2f * margin - (columns - 1) * gutter) / columns;
        return Math.round(span * column + (span - 1) * gutter);
    }
}
