// Bukkit API stand-in.
package org.bukkit.entity;

public class Wolf extends Entity {

	private final Player owner;

	public Wolf(Player owner){
		super(EntityType.WOLF);
		this.owner = owner;
	}

	/**
	 * Returns Player here; Bukkit's getOwner returns an AnimalTamer.
	 */
	public Player getOwner(){
		return owner;
	}
}
