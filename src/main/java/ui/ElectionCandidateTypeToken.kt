/*
 * Captures ElectionCandidate as a full generic type for Gson deserialization.
 */
package ui

import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.model.election.ElectionCandidate

class ElectionCandidateTypeToken : TypeToken<ElectionCandidate>()
