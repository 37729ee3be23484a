/*
 * Maps a section entity to item type -99 when it is a header, otherwise -100.
 */
package com.hihonor.android.support.adapter.base.entity;

public abstract class JSectionEntity implements SectionEntity {
    @Override
    public int getItemType() {
        return isHeader() ? -99 : -100;
    }
}
