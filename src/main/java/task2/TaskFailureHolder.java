/*
 * Declares one abstract method through which subclasses report a failure Throwable.
 */
package task2;

public abstract class TaskFailureHolder {

  public abstract Throwable tryInternalFastPathGetFailure();
}
