/*
 * Checks one item entry's chance, amount, material, damage and enchantment levels, and collects
 * every problem so a single call reports all of them. checkConstraint runs the field checks, adds
 * the results of checkEnchants, joins the messages with newlines into errorMessage, and returns
 * false when any message was added.
 */
package constraints;

import input.ItemData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class ItemsConstraint extends Constraint{

	private static final int MAX_ENCHANTLVL = 100;
	
	ItemData itemData;
	public ItemsConstraint(ItemData itemData) {
		this.itemData = itemData;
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
		ArrayList<String> errors = new ArrayList<String>();
		// Chance must lie in (0, 1]: 0.5 passes, while 0 and 1.2 fail.
		if(!(itemData.getChance() > 0 && itemData.getChance() <=1))errors.add("The item "+itemData.getName()+" Should have a chance between 0 and 1.");
		if(!(itemData.getAmount() > 0 && itemData.getAmount() < Integer.MAX_VALUE))errors.add("The item "+itemData.getName()+" Should have an amount larger than 0.");
		if(itemData.getMaterial() == null) errors.add("The item "+itemData.getName()+" Should have a valid item id.");
		else {
			// A max durability of 0 means the material has no durability, so only the lower bound
			// applies; with a max of 250, a dmg value of 260 fails.
			if((itemData.getDmgValue() > itemData.getMaterial().getMaxDurability() && itemData.getMaterial().getMaxDurability() != 0)|| itemData.getDmgValue() < 0)
				errors.add("The item "+itemData.getName()+" should have a dmg value "+itemData.getDmgValue()+" between 0 and the maximum durability "+itemData.getMaterial().getMaxDurability()+".");
			// The whole range dmgValue ± dmgRandomness must fit in [0, max]: dmg 10 with
			// randomness 15 reaches -5 and fails, and the message then gives min(10, |250-10|) =
			// 10.
			if((itemData.getDmgValue()+itemData.getDmgRandomness() > itemData.getMaterial().getMaxDurability() && itemData.getMaterial().getMaxDurability() != 0 )|| itemData.getDmgValue()-itemData.getDmgRandomness() < 0)
				errors.add("The item "+itemData.getName()+" should have a dmg_randomness value smaller than "+Math.min(itemData.getDmgValue(),Math.abs(itemData.getMaterial().getMaxDurability()-itemData.getDmgValue()))+".");
		}
		errors.addAll(checkEnchants());
		for(String err : errors){
			if(errorMessage != "")errorMessage += "\n";
			errorMessage += err;
		}
		if(!errorMessage.equals(""))return false;
		return true;
	}
	
	
	/**
	 * Adds one message per enchantment whose level is outside 1..MAX_ENCHANTLVL; the text does not
	 * name the enchantment, so two bad levels give two identical lines.
	 */
	private List<String> checkEnchants(){
		ArrayList<String> errors = new ArrayList<String>();
		for(Map.Entry<Enchantment, Integer> enchant : itemData.getEnchantments().entrySet()){
			if(!(enchant.getValue() > 0 && enchant.getValue() <= MAX_ENCHANTLVL)){
				errors.add("The item "+itemData.getName()+"Should have valid enchanting levels (Must be between 1 and "+MAX_ENCHANTLVL+").");	
			}
		}
		return errors;
	}
}
