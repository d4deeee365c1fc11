package tasks;

/**
 * Work done on a linked inventory, once or on a timer.
 */
public interface Task {
	void run();
}
