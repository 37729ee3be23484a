/*
 * Returns true when an AdData's info is expired or its status is 2.
 */
package unnamed

internal object AdDataPredicate : Function1<Any?, Boolean> {
    override fun invoke(adData: Any?): Boolean {
        return AdRules.isExpired((adData as AdData).info) || adData.status == 2;
    }
}
