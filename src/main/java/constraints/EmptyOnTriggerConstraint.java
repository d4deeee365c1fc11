package constraints;

/**
 * Holds the emptyOnTrigger flag; the check accepts either value, so this constraint never reports
 * an error and its message stays empty.
 */
public class EmptyOnTriggerConstraint extends Constraint{

	boolean emptyOnTrigger;
	
	public EmptyOnTriggerConstraint(boolean emptyOnTrigger) {
		this.emptyOnTrigger = emptyOnTrigger;
		errorMessage = "";
	}
	
	/**
	 * This method contains the code for checking the constraint.<br>
	 * if the provided data does not satisfy the constraint, checkConstraint returns false and errorMessage gets set.<br>
	 * otherwise, checkConstraint returns true.
	 * @return (boolean) representing whether the constraint is satisfied
	 */
	@Override
	public boolean checkConstraint() {
		return true;
	}

}
