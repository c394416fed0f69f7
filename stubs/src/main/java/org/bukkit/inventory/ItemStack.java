// Bukkit API stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private final ItemMeta meta;

	public ItemStack(Material type, String displayName){
		this.type = type;
		this.meta = displayName == null ? null : new ItemMeta(displayName);
	}

	public Material getType(){
		return type;
	}

	public boolean hasItemMeta(){
		return meta != null;
	}

	public ItemMeta getItemMeta(){
		// Null without a display name; Bukkit makes meta for non-air items.
		return meta;
	}
}
