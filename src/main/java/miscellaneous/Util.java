package miscellaneous;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.bukkit.block.BlockState;
import org.bukkit.inventory.InventoryHolder;

public class Util {
	public static final int MINECRAFTTICK_PER_SECOND = 20;
	
	private Util() {}
	
	@SuppressWarnings("unchecked")
	public static <InvBlock extends InventoryHolder & BlockState> InvBlock getInvBlock(BlockState block) throws ClassCastException {
		return (InvBlock) block;
	}
	
	public static ArrayList<File> loadYmlFiles(File file) {
		ArrayList<File> result = new ArrayList<File>();
		// Recurses into every subdirectory; listFiles returns null if file is not a directory.
		for (File f : file.listFiles()) {
			if (f.isDirectory())
				result.addAll(loadYmlFiles(f));
			else {
				// Only the part after the last dot is checked, so "a.yml" and "a.b.yml" match but
				// "a.yml.bak" does not.
				String[] nameParts = f.getName().split("\\.");
				// files without an extension are skipped
				if (nameParts.length > 1 && nameParts[nameParts.length - 1].equalsIgnoreCase("yml"))
					result.add(f);
			}
		}
		return result;
	}
	
	public static File findSubFile(File file, String name) {
		Iterator<File> iterator = Arrays.asList(file.listFiles()).iterator();
		while (iterator.hasNext()) {
			File f = iterator.next();
			// Only direct children are searched; null means no match.
			if (f.getName().equals(name)) return f;
		}
		
		return null;
	}
}
