// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;

public class Player extends Entity {

	private final String name;
	private EntityDamageEvent lastDamageCause;
	private ItemStack itemInHand;

	public Player(String name){
		super(EntityType.PLAYER);
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public EntityDamageEvent getLastDamageCause(){
		return lastDamageCause;
	}

	public void setLastDamageCause(EntityDamageEvent lastDamageCause){
		this.lastDamageCause = lastDamageCause;
	}

	public ItemStack getItemInHand(){
		// Null until set, where Bukkit gives an air item for an empty hand.
		return itemInHand;
	}

	public void setItemInHand(ItemStack itemInHand){
		this.itemInHand = itemInHand;
	}
}
