package tasks;

/**
 * A unit of work that produces a result when executed.
 */
public interface Task {
    /**
     * Runs the work and returns its result as a plain Object.
     */
    Object execute();
}
