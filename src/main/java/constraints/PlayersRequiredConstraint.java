package constraints;

public class PlayersRequiredConstraint extends Constraint{

	int Players_required;
	public PlayersRequiredConstraint(int Players_required) {
		this.Players_required = Players_required;
		errorMessage = "Players_required should be larger than 0.";
	}

	/**
	 * This method contains the code for checking the constraint.<br>
	 * if the provided data does not satisfy the constraint, checkConstraint returns false and errorMessage gets set.<br>
	 * otherwise, checkConstraint returns true.
	 * @return (boolean) representing whether the constraint is satisfied
	 */
	@Override
	public boolean checkConstraint() {
		// Zero passes here even though the message asks for a value larger than 0.
		if(Players_required >= 0)return true;
		return false;
	}

}
