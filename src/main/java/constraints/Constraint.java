package constraints;

/**
 * One rule a loaded config must satisfy; a rule that fails gives its reason through
 * getErrorMessage.
 */
public abstract class Constraint {

	protected String errorMessage;

	/**
	 * @return (boolean) representing whether the constraint is satisfied
	 */
	public abstract boolean checkConstraint();

	public String getErrorMessage() {
		return errorMessage;
	}
}
