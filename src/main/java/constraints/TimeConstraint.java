package constraints;

public class TimeConstraint extends Constraint{

	int time;
	
	public TimeConstraint(int time) {
		this.time = time;
		errorMessage = "time should be larger than 0.";
	}

	/**
	 * This method contains the code for checking the constraint.<br>
	 * if the provided data does not satisfy the constraint, checkConstraint returns false and errorMessage gets set.<br>
	 * otherwise, checkConstraint returns true.
	 * @return (boolean) representing whether the constraint is satisfied
	 */
	@Override
	public boolean checkConstraint() {
		// The upper bound only rejects Integer.MAX_VALUE itself, since an int can never exceed it.
		if(time > 0 && time < Integer.MAX_VALUE) return true;
		return false;
	}
}
