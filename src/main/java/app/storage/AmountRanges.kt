/*
 * Supplies eight amount-range labels paired with IDs "1" to "8" in ascending order; both functions
 * build a new mutable list per call, so one caller's changes never reach another.
 */
package app.storage

object AmountRanges {

/**
 * 创建金额区间列表
 * @return 金额区间列表（标签 to ID）
 */
fun createAmountRanges(): ArrayList<Pair<String, String>> {
    return arrayListOf(
        Pair("1千以下", "1"),
        Pair("1千-5千", "2"),
        Pair("5千-1万", "3"),
        Pair("1万-5万", "4"),
        Pair("5万-10万", "5"),
        Pair("10万-50万", "6"),
        Pair("50万-100万", "7"),
        Pair("不设上限", "8")
    )
}

fun getList(): ArrayList<Pair<String, String>> = createAmountRanges()
}
