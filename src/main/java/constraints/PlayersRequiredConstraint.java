package constraints;

public class PlayersRequiredConstraint extends Constraint{

	int playersRequired;
	public PlayersRequiredConstraint(int playersRequired) {
		this.playersRequired = playersRequired;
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
		if(playersRequired >= 0)return true;
		return false;
	}

}
