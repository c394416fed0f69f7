// Bukkit API stand-in.
package org.bukkit.event.entity;

public class EntityDamageEvent {

	/**
	 * Bukkit's CUSTOM cause, among others, is missing here.
	 */
	public enum DamageCause {
		BLOCK_EXPLOSION,
		CONTACT,
		DROWNING,
		ENTITY_ATTACK,
		ENTITY_EXPLOSION,
		FALL,
		FALLING_BLOCK,
		FIRE,
		FIRE_TICK,
		LAVA,
		LIGHTNING,
		MAGIC,
		POISON,
		PROJECTILE,
		STARVATION,
		SUFFOCATION,
		SUICIDE,
		THORNS,
		VOID,
		WITHER,
	}

	private final DamageCause cause;

	public EntityDamageEvent(DamageCause cause){
		this.cause = cause;
	}

	public DamageCause getCause(){
		return cause;
	}
}
