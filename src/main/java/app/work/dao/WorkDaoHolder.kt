/*
 * Builds one insert adapter and two delete statements on a shared WorkDatabase_Impl and holds them
 * as fields for callers.
 */
package app.work.dao

import androidx.work.impl.WorkDatabase_Impl

class WorkDaoHolder(val database: WorkDatabase_Impl) {
  val insertAdapter: WorkEntryInsertAdapter = WorkEntryInsertAdapter(database)

  val deleteStatement: WorkEntryDeleteStatement = WorkEntryDeleteStatement(database)

  val deleteAllStatement: WorkEntryDeleteAllStatement = WorkEntryDeleteAllStatement(database)
}
