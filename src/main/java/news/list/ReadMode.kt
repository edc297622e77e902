package news.list

/**
 * The mode of the read-history lists: NORMAL_MODE opens the news clicked, DEL_MODE selects rows to
 * delete, SINGLE_MODE selects one row to quote.
 */
enum class ReadMode {
    NORMAL_MODE,
    DEL_MODE,
    SINGLE_MODE
}
