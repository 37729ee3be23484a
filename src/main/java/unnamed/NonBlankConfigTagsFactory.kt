/*
 * Splits the game-channel setting on ASCII or full-width commas and keeps non-blank entries
 * untrimmed.
 */
package unnamed

import com.dorbebex.pictorial.configuration.SystemParamsV2Manager

private val NonBlankConfigTagsFactory: () -> List<kotlin.String> = { SystemParamsV2Manager.staticGameChannels.value.split(",", "，").filter { it.isNotEmpty() && it.trim().isNotEmpty() } }
