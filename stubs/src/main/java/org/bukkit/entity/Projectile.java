// Bukkit API stand-in.
package org.bukkit.entity;

public class Projectile extends Entity {

	private final Object shooter;

	public Projectile(EntityType type, Object shooter){
		super(type);
		this.shooter = shooter;
	}

	/**
	 * Typed Object here; Bukkit's getShooter returns a ProjectileSource.
	 */
	public Object getShooter(){
		return shooter;
	}
}
