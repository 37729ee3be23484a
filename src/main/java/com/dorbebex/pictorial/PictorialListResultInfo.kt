package com.dorbebex.pictorial

/** The result of a detail-list refresh (PictorialManager.refreshDetailList); no caller reads a member of it yet. */
class PictorialListResultInfo
