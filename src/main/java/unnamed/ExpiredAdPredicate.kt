/*
 * Same test as AdDataPredicate: true when the info is expired or the status is 2.
 */
package unnamed

internal object ExpiredAdPredicate : Function1<Any?, Boolean> {
    override fun invoke(adData: Any?): Boolean {
        return AdRules.isExpired((adData as AdData).info) || adData.status == 2;
    }
}
