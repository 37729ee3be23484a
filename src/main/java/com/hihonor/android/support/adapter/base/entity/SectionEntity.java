package com.hihonor.android.support.adapter.base.entity;

/**
 * An item of a sectioned list: a section's header or one of its items, each with its view type.
 */
public interface SectionEntity {
    boolean isHeader();

    int getItemType();
}
