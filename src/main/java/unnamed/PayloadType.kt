package unnamed

/**
 * The partial-update payloads of the lists' ad-video rows, which their diff callbacks hand on and
 * their adapters' payload binds tell apart (their logs name them `PayloadType.OnMuteStateChanged`
 * and `PayloadType.OnPlayerStateChanged`): the row's mute state or its played state changed.
 */
sealed class PayloadType {
    object OnMuteStateChanged : PayloadType()
    object OnPlayerStateChanged : PayloadType()
}
