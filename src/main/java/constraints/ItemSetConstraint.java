package constraints;

import input.ItemSetConfigManager;

/**
 * Checks that an item set with the given name is among the configs loaded by ItemSetConfigManager;
 * the message names the expected .yml file.
 */
public class ItemSetConstraint extends Constraint{

	private String itemSetName;
	
	public ItemSetConstraint(String itemSetName) {
		this.itemSetName = itemSetName;
		errorMessage = 	"Invalid itemset "
				+ itemSetName
				+". A corresponding file named "
				+ itemSetName 
				+".yml must exist in the ItemSets folder.";
	}
	/**
	 * This method contains the code for checking the constraint.<br>
	 * if the provided data does not satisfy the constraint, checkConstraint returns false and errorMessage gets set.<br>
	 * otherwise, checkConstraint returns true.
	 * @return (boolean) representing whether the constraint is satisfied
	 */
	@Override
	public boolean checkConstraint() {
		// A name with no loaded config maps to null, so the lookup fails and the preset
		// errorMessage applies.
		if(ItemSetConfigManager.getInstance().getItemSetConfigs().get(itemSetName) != null)
			return true;
		return false;
	}

}
