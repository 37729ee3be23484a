package unnamed

/**
 * The game growth SDK's account listener that InitHelper keeps in PictorialSettings.accountListeners
 * with the app key it was set up with; nothing tells the listeners of an account change yet.
 */
class GameGrowthAccountListener(val appKey: String)
