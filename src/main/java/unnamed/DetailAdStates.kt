package unnamed

/**
 * The detail screen's top game ad state (PictorialDetailViewModel.topGameAdState, handed to the
 * detail view). The first commit neither builds one nor reads a member of it.
 */
class TopGameAdState

/**
 * An ad's UI state that the detail and topic view models keep (adUiStateA/B, adLoader). The
 * first commit neither builds one nor reads a member of it.
 */
class AdUiState
