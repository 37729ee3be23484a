package unnamed

/** A state of the magazine's ads, as PictorialManager's ad-state flow carries it; no caller reads a member of it yet. */
interface IAdState
