package app.news.db
import s4.*

class DeleteElectionNewsByType(private val type: Int) : (Any?) -> Unit {
    override fun invoke(db: Any?) {
        // The statement is closed in finally, so it is released even when execution throws.
        val _stmt = (db as s4.b_2).s0("DELETE FROM election_news where type =?")
        try {
            var _argIndex = 1
            _stmt.b(_argIndex, type.toLong())
            _stmt.q0()
        } finally {
            _stmt.close()
        }
    }
}
