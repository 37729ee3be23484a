/*
 * Normalizes a load-data flag and emits it, with its date and type keys, on the view model's
 * loadChannel.
 */
package unnamed

class DealLoadDataFlagJob(
    private val loadDataFlag: Int,
    private val viewModel: PictorialIssueCollectionActivityViewModel,
    private val dateKey: String,
    private val typeKey: String
) {
    suspend operator fun invoke() {
        val flag = loadDataFlag
        // Only -3, -2 and -1 pass through unchanged; any other value, such as 5, becomes 0.
        val v = if (flag != -3 && flag != -2 && flag != -1) {
            0
        } else {
            flag
        }
        val d = LoadDataFlag(v, dateKey, typeKey)
        viewModel.loadChannel.emit(d)
    }
}
