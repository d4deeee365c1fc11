package constraints;

public class RandomnessConstraint extends Constraint{

	int time;
	int randomness;
	public RandomnessConstraint(int time,int randomness) {
		this.time = time;
		this.randomness = randomness;
		errorMessage = "Invalid randomness: randomness-time should be larger than 0.";
	}

	/**
	 * This method contains the code for checking the constraint.<br>
	 * if the provided data does not satisfy the constraint, checkConstraint returns false and errorMessage gets set.<br>
	 * otherwise, checkConstraint returns true.
	 * @return (boolean) representing whether the constraint is satisfied
	 */
	@Override
	public boolean checkConstraint() {
		// The lowest possible time, time minus randomness, must stay above 0. Example: time 10
		// with randomness 3 passes, randomness 10 fails.
		if(time-randomness > 0 && time+randomness < Integer.MAX_VALUE) return true;
		return false;
	}
}
